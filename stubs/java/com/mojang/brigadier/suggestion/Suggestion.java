/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: one completion, the text that replaces a span of the line. */
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    /** The input with this suggestion's span replaced by its text. */
    public String apply(String input) {
        int end = Math.min(range.getEnd(), input.length());
        return input.substring(0, range.getStart()) + text + input.substring(end);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && s.range.equals(range) && s.text.equals(text);
    }

    @Override
    public int hashCode() {
        return 31 * range.hashCode() + text.hashCode();
    }

    @Override
    public String toString() {
        return text + "@" + range;
    }
}
