/* Stand-in of Minecraft 1.21.1 (text.Text) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** text.Text: a content with a style and sibling texts appended after it. */
public interface class_2561 extends class_5348, com.mojang.brigadier.Message {
    class_2583 method_10866(); // getStyle
    class_7417 method_10851(); // getContent
    List<class_2561> method_10855(); // getSiblings

    /** getString: the content's string followed by each sibling's, depth first. */
    @Override default String getString() {
        StringBuilder b = new StringBuilder(method_10851().asString());
        for (class_2561 t : method_10855()) b.append(t.getString());
        return b.toString();
    }

    /** copyContentOnly */
    default class_5250 method_27662() { return class_5250.method_43477(method_10851()); }

    /** copy: same content, style and siblings, in a new mutable text. */
    default class_5250 method_27661() { return new class_5250(method_10851(), new ArrayList<>(method_10855()), method_10866()); }

    /** asOrderedText */
    default class_5481 method_30937() { return class_5481.Segments.of(this); }

    /** Hands each non-empty run of own text with its resolved style to out, depth first (helper). */
    default void visitStyled(class_2583 parent, BiConsumer<class_2583, String> out) {
        class_2583 style = method_10866().method_27702(parent);
        String own = method_10851().asString();
        if (!own.isEmpty()) out.accept(style, own);
        for (class_2561 t : method_10855()) t.visitStyled(style, out);
    }

    static class_5250 method_43470(String a0) { return class_5250.method_43477(class_8828.method_54155(a0)); } // literal
    static class_5250 method_43473() { return class_5250.method_43477(class_8828.field_46625); } // empty
    static class_5250 method_43471(String key) { return class_5250.method_43477(new class_2588(key, null, new Object[0])); } // translatable
    static class_5250 method_43469(String key, Object... args) { return class_5250.method_43477(new class_2588(key, null, args)); } // translatable
    static class_2561 method_30163(String s) { return s != null ? method_43470(s) : method_43473(); } // of
}
