/* Stand-in of Minecraft 1.21.1 (client.render.entity.EntityRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.entity.EntityRenderer */
public abstract class class_897<T extends class_1297> {
    public void method_3936(class_1297 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) {  } // render TODO-STUB
    public int method_24087(class_1297 a0, class_2338 a1) { return 0; } // getBlockLight TODO-STUB
}
