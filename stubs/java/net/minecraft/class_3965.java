/* Stand-in of Minecraft 1.21.1 (util.hit.BlockHitResult) for running Daltevel here. */
package net.minecraft;


/** util.hit.BlockHitResult */
public class class_3965 extends class_239 {
    public class_2338 method_17777() { return null; } // getBlockPos TODO-STUB
    public class_2350 method_17780() { return null; } // getSide TODO-STUB
}
