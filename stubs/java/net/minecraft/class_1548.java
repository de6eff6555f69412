/* Stand-in of Minecraft 1.21.1 (entity.mob.CreeperEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.CreeperEntity */
public class class_1548 extends class_1308 implements class_1569 {
    public void method_7005(int a0) {  } // setFuseSpeed TODO-STUB
}
