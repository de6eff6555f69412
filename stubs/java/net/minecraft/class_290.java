/* Stand-in of Minecraft 1.21.1 (client.render.VertexFormats) for running Daltevel here. */
package net.minecraft;

/** client.render.VertexFormats */
public class class_290 {
    public static final class_293 field_1575 = new class_293("position_texture_color", true, true); // POSITION_TEXTURE_COLOR
    public static final class_293 field_1576 = new class_293("position_color", false, true); // POSITION_COLOR
    public static final class_293 field_1585 = new class_293("position_texture", true, false); // POSITION_TEXTURE
    /** The format of entity, item and text geometry drawn through render layers (helper). */
    public static final class_293 ENTITY_FORMAT = new class_293("position_color_texture_overlay_light_normal", true, true);
}
