/* Stand-in of Minecraft 1.21.1 (text.HoverEvent) for running Daltevel here. */
package net.minecraft;

/** text.HoverEvent: an action and its contents (a Text for show_text). */
public class class_2568 {
    private final class_2568.class_5247<?> action;
    private final Object contents;

    public <T> class_2568(class_2568.class_5247<T> action, T contents) {
        this.action = action;
        this.contents = contents;
    }

    public class_2568.class_5247<?> method_10892() { return action; } // getAction

    /** getValue: the contents when the action is the given one, else null. */
    @SuppressWarnings("unchecked")
    public <T> T method_10891(class_2568.class_5247<T> a0) { return action == a0 ? (T) contents : null; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2568 h && h.action == action && java.util.Objects.equals(h.contents, contents);
    }
    @Override public int hashCode() { return action.hashCode() * 31 + java.util.Objects.hashCode(contents); }
    @Override public String toString() { return "HoverEvent{action=" + action + ", value='" + contents + "'}"; }

    /** text.HoverEvent$Action */
    public static class class_5247<T> implements class_3542 {
        public static final class_2568.class_5247 field_24342 = new class_5247<class_2561>("show_text"); // SHOW_TEXT

        private final String name;
        private class_5247(String name) { this.name = name; }
        @Override public String method_15434() { return name; } // asString
        @Override public String toString() { return "<action " + name + ">"; }
    }
}
