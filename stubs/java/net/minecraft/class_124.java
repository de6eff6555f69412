/* Stand-in of Minecraft 1.21.1 (util.Formatting) for running Daltevel here. */
package net.minecraft;


/** util.Formatting */
public enum class_124 implements class_3542 {
    field_1065, field_1080, field_1063, field_1078, field_1060, field_1075, field_1061, field_1076, field_1054, field_1068, field_1067;
}
