/* Stand-in of Minecraft 1.21.1 (state.property.BooleanProperty) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** state.property.BooleanProperty */
public class class_2746 extends class_2769<java.lang.Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    protected class_2746(String name) { super(name, Boolean.class); }

    public static class_2746 of(String name) { return new class_2746(name); }

    @Override public List<Boolean> getValues() { return VALUES; }
    @Override public String name(Boolean value) { return value.toString(); }
}
