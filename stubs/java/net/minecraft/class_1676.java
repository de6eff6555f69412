/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_1676 extends class_1297 implements class_8046 {
    public void method_7432(class_1297 a0) {  } // setOwner TODO-STUB
    public void method_7485(double a0, double a1, double a2, float a3, float a4) {  } // setVelocity TODO-STUB
    public void method_24919(class_1297 a0, float a1, float a2, float a3, float a4, float a5) {  } // setVelocity TODO-STUB
}
