/* Stand-in of Minecraft 1.21.1 (client.render.OverlayTexture) for running Daltevel here. */
package net.minecraft;


/** client.render.OverlayTexture */
public class class_4608 {
    public static int field_21444; // DEFAULT_UV 
}
