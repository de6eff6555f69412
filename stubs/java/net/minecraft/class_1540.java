/* Stand-in of Minecraft 1.21.1 (entity.FallingBlockEntity) for running Daltevel here. */
package net.minecraft;


/** entity.FallingBlockEntity */
public class class_1540 extends class_1297 {
    public void method_6965(float a0, int a1) {  } // setHurtEntities TODO-STUB
    public static class_1540 method_40005(class_1937 a0, class_2338 a1, class_2680 a2) { return null; } // spawnFromBlock TODO-STUB
}
