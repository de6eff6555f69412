/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.InventoryScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.ingame.InventoryScreen */
public class class_490 extends class_465<class_1703> {
    public static void method_48472(class_332 a0, float a1, float a2, float a3, org.joml.Vector3f a4, org.joml.Quaternionf a5, org.joml.Quaternionf a6, class_1309 a7) {  } // drawEntity TODO-STUB
}
