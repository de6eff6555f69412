/* Stand-in of Minecraft 1.21.1 (entity.passive.BatEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.BatEntity */
public class class_1420 extends class_1308 {
    public void method_6449(boolean a0) {  } // setRoosting TODO-STUB
}
