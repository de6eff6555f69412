/* Stand-in of Minecraft 1.21.1 (client.render.entity.ItemEntityRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.entity.ItemEntityRenderer */
public class class_916 extends class_897<class_1542> {
    public void method_3996(class_1542 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) {  } // ? TODO-STUB
    public class_5819 field_4725; // random 
    public class_918 field_4726; // itemRenderer 
}
