/* Stand-in of Minecraft 1.21.1 (util.ActionResult) for running Daltevel here. */
package net.minecraft;


/** util.ActionResult */
public enum class_1269 {
    field_5812, field_5811, field_5814;
    public boolean method_23665() { return false; } // isAccepted TODO-STUB
}
