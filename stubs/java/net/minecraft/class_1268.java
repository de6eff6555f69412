/* Stand-in of Minecraft 1.21.1 (util.Hand) for running Daltevel here. */
package net.minecraft;

/** util.Hand */
public enum class_1268 {
    /** MAIN_HAND */ field_5808,
    /** OFF_HAND */ field_5810;
}
