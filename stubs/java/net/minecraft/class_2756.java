/* Stand-in of Minecraft 1.21.1 (block.enums.DoubleBlockHalf) for running Daltevel here. */
package net.minecraft;

/** block.enums.DoubleBlockHalf: field_12609 upper, field_12607 lower. */
public enum class_2756 implements class_3542 {
    field_12609("upper"), field_12607("lower");

    private final String name;
    class_2756(String name) { this.name = name; }

    @Override public String method_15434() { return name; }

    /** The direction from this half to the other half. */
    public class_2350 getOtherHalfDirection() { return this == field_12607 ? class_2350.field_11036 : class_2350.field_11033; }
}
