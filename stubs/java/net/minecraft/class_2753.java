/* Stand-in of Minecraft 1.21.1 (state.property.DirectionProperty) for running Daltevel here. */
package net.minecraft;

import java.util.Arrays;
import java.util.List;

/** state.property.DirectionProperty */
public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, List<class_2350> values) { super(name, class_2350.class, values); }

    public static class_2753 of(String name, class_2350... values) { return new class_2753(name, Arrays.asList(values)); }

    /** The four horizontal directions: north, south, west, east. */
    public static class_2753 horizontal(String name) {
        return of(name, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    }
}
