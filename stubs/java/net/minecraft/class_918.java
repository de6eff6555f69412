/* Stand-in of Minecraft 1.21.1 (client.render.item.ItemRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.item.ItemRenderer */
public class class_918 {
    public class_1087 method_4019(class_1799 a0, class_1937 a1, class_1309 a2, int a3) { return null; } // getModel TODO-STUB
    public void method_23179(class_1799 a0, class_811 a1, boolean a2, class_4587 a3, class_4597 a4, int a5, int a6, class_1087 a7) {  } // renderItem TODO-STUB
}
