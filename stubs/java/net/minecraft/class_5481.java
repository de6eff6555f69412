/* Stand-in of Minecraft 1.21.1 (text.OrderedText) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** text.OrderedText: styled code points handed one by one to a visitor. */
@FunctionalInterface
public interface class_5481 {
    class_5481 field_26385 = new class_5481.Segments(List.of(), List.of()); // EMPTY

    boolean accept(class_5224 visitor);

    /** styledForwardsVisitedString: the string's code points, all in one style. */
    static class_5481 method_30747(String a0, class_2583 a1) {
        return new class_5481.Segments(List.of(a0), List.of(a1));
    }

    /**
     * Styled runs of text (helper implementation). Its toString is the plain string, so code that
     * only needs the characters can use String.valueOf.
     */
    final class Segments implements class_5481 {
        private final List<String> texts;
        private final List<class_2583> styles;

        public Segments(List<String> texts, List<class_2583> styles) {
            this.texts = List.copyOf(texts);
            this.styles = List.copyOf(styles);
        }

        /** The runs of a Text tree, each with its style resolved against its parents. */
        public static Segments of(class_2561 text) {
            List<String> t = new ArrayList<>();
            List<class_2583> s = new ArrayList<>();
            text.visitStyled(class_2583.field_24360, (style, str) -> { t.add(str); s.add(style); });
            return new Segments(t, s);
        }

        @Override public boolean accept(class_5224 visitor) {
            for (int k = 0; k < texts.size(); k++) {
                String str = texts.get(k);
                for (int i = 0; i < str.length(); ) {
                    int cp = str.codePointAt(i);
                    if (!visitor.accept(i, styles.get(k), cp)) return false;
                    i += Character.charCount(cp);
                }
            }
            return true;
        }

        @Override public String toString() { return String.join("", texts); }
    }
}
