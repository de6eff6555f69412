/* Stand-in of Minecraft 1.21.1 (block.BedBlock) for running Daltevel here. */
package net.minecraft;


/** block.BedBlock */
public class class_2244 extends class_2383 {
    public static java.util.Optional<class_243> method_9484(class_1299<?> a0, class_1941 a1, class_2338 a2, class_2350 a3, float a4) { return null; } // findWakeUpPosition TODO-STUB
    public static class_2350 method_24163(class_2680 a0) { return null; } // getOppositePartDirection TODO-STUB
}
