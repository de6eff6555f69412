/* Stand-in of Minecraft 1.21.1 (text.MutableText) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

/** text.MutableText: a Text whose style and siblings can be changed; the changers return this. */
public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings;
    private class_2583 style;

    public class_5250(class_7417 content, List<class_2561> siblings, class_2583 style) {
        this.content = content;
        this.siblings = siblings;
        this.style = style;
    }

    /** of */
    public static class_5250 method_43477(class_7417 content) { return new class_5250(content, new ArrayList<>(), class_2583.field_24360); }

    @Override public class_7417 method_10851() { return content; } // getContent
    @Override public List<class_2561> method_10855() { return siblings; } // getSiblings
    @Override public class_2583 method_10866() { return style; } // getStyle

    public class_5250 method_10862(class_2583 a0) { style = a0; return this; } // setStyle
    public class_5250 method_10852(class_2561 a0) { siblings.add(a0); return this; } // append
    public class_5250 method_27693(String a0) { return a0.isEmpty() ? this : method_10852(class_2561.method_43470(a0)); } // append
    public class_5250 method_27694(UnaryOperator<class_2583> a0) { return method_10862(a0.apply(style)); } // styled
    public class_5250 method_27696(class_2583 a0) { return method_10862(a0.method_27702(style)); } // fillStyle
    public class_5250 method_27692(class_124 a0) { return method_10862(style.method_27706(a0)); } // formatted
    public class_5250 method_27695(class_124... a0) { return method_10862(style.method_27705(a0)); } // formatted
    public class_5250 method_54663(int a0) { return method_10862(style.method_36139(a0)); } // withColor

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && t.content.equals(content) && t.style.equals(style) && t.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(content, style, siblings); }

    /** The plain string, for logs and the console. */
    @Override public String toString() { return getString(); }
}
