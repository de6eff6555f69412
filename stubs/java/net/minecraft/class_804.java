/* Stand-in of Minecraft 1.21.1 (client.render.model.json.Transformation) for running Daltevel here. */
package net.minecraft;


/** client.render.model.json.Transformation */
public class class_804 {
    public org.joml.Vector3f field_4285; // scale 
    public org.joml.Vector3f field_4286; // translation 
}
