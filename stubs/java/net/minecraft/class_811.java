/* Stand-in of Minecraft 1.21.1 (client.render.model.json.ModelTransformationMode) for running Daltevel here. */
package net.minecraft;


/** client.render.model.json.ModelTransformationMode */
public enum class_811 implements class_3542 {
    field_4318;
}
