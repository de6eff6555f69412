/* Stand-in of Minecraft 1.21.1 (client.render.entity.PaintingEntityRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.entity.PaintingEntityRenderer */
public class class_928 extends class_897<class_1534> {
    public void method_4075(class_1534 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) {  } // ? TODO-STUB
}
