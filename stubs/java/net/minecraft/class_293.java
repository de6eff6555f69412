/* Stand-in of Minecraft 1.21.1 (client.render.VertexFormat) for running Daltevel here. */
package net.minecraft;


/** client.render.VertexFormat */
public class class_293 {

    /** client.render.VertexFormat$DrawMode */
    public enum class_5596 {
        field_27379, field_27380, field_27381, field_27382;
    }
}
