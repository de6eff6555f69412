/* Stand-in of Minecraft 1.21.1 (text.TranslatableTextContent) for running Daltevel here. */
package net.minecraft;

import java.util.Arrays;

/**
 * text.TranslatableTextContent: a translation key with arguments. It renders the Language's
 * template for the key (or the fallback, or the key itself when untranslated) with %s and %n$s
 * replaced by the arguments (a Text argument by its string) and %% by %.
 */
public class class_2588 implements class_7417 {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args != null ? args : new Object[0];
    }

    public String method_11022() { return key; } // getKey
    public Object[] method_11023() { return args; } // getArgs
    public String method_48322() { return fallback; } // getFallback

    @Override public String asString() {
        class_2477 lang = class_2477.method_10517();
        String template = lang.method_4678(key) ? lang.method_48307(key, key) : fallback != null ? fallback : key;
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            if (c != '%' || i + 1 >= template.length()) { out.append(c); continue; }
            char d = template.charAt(i + 1);
            if (d == '%') { out.append('%'); i++; continue; }
            if (d == 's') { out.append(arg(next++)); i++; continue; }
            int j = i + 1;
            while (j < template.length() && Character.isDigit(template.charAt(j))) j++;
            if (j > i + 1 && template.startsWith("$s", j)) {
                out.append(arg(Integer.parseInt(template.substring(i + 1, j)) - 1));
                i = j + 1;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    private String arg(int i) {
        if (i < 0 || i >= args.length) return "";
        Object a = args[i];
        return a instanceof class_2561 t ? t.getString() : String.valueOf(a);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2588 t && t.key.equals(key) && java.util.Objects.equals(t.fallback, fallback)
                && Arrays.equals(t.args, args);
    }
    @Override public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
