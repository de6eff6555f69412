/* Stand-in of Minecraft 1.21.1 (util.ActionResult) for running Daltevel here. */
package net.minecraft;

/** util.ActionResult: the outcome of using an item or block, in the game's order. */
public enum class_1269 {
    /** SUCCESS */ field_5812,
    /** SUCCESS_NO_ITEM_USED */ field_52422,
    /** CONSUME */ field_21466,
    /** CONSUME_PARTIAL */ field_21467,
    /** PASS */ field_5811,
    /** FAIL */ field_5814;

    /** isAccepted: any success or consume. */
    public boolean method_23665() { return ordinal() <= field_21467.ordinal(); }
    /** shouldSwingHand */
    public boolean method_23666() { return this == field_5812 || this == field_52422; }
    /** shouldIncrementStat */
    public boolean method_36360() { return this == field_5812 || this == field_21466; }
    /** success(swingHand): SUCCESS when the hand swings, else CONSUME. */
    public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : field_21466; }
}
