/* Stand-in of Minecraft 1.21.1 (client.render.VertexFormats) for running Daltevel here. */
package net.minecraft;


/** client.render.VertexFormats */
public class class_290 {
    public static class_293 field_1575; // POSITION_TEXTURE_COLOR 
    public static class_293 field_1576; // POSITION_COLOR 
    public static class_293 field_1585; // POSITION_TEXTURE 
}
