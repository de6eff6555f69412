/* Stand-in of Minecraft 1.21.1 (text.ClickEvent) for running Daltevel here. */
package net.minecraft;

/** text.ClickEvent: an action and its value (a URL, a command, ...). */
public class class_2558 {
    private final class_2558.class_2559 action;
    private final String value;

    public class_2558(class_2558.class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    public class_2558.class_2559 method_10845() { return action; } // getAction
    public String method_10844() { return value; } // getValue

    @Override public boolean equals(Object o) {
        return o instanceof class_2558 c && c.action == action && java.util.Objects.equals(c.value, value);
    }
    @Override public int hashCode() { return action.hashCode() * 31 + java.util.Objects.hashCode(value); }
    @Override public String toString() { return "ClickEvent{action=" + action.method_15434() + ", value='" + value + "'}"; }

    /** text.ClickEvent$Action */
    public enum class_2559 implements class_3542 {
        /** OPEN_URL */ field_11749("open_url"),
        /** OPEN_FILE */ field_11746("open_file"),
        /** RUN_COMMAND */ field_11750("run_command"),
        /** SUGGEST_COMMAND */ field_11745("suggest_command"),
        /** CHANGE_PAGE */ field_11748("change_page"),
        /** COPY_TO_CLIPBOARD */ field_21462("copy_to_clipboard");

        private final String name;
        class_2559(String name) { this.name = name; }
        @Override public String method_15434() { return name; } // asString
    }
}
