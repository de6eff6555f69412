/* Stand-in of Minecraft 1.21.1 (nbt.NbtElement) for running Daltevel here. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

/**
 * nbt.NbtElement: a value of the game's binary tag format. Type ids: 1 byte, 2 short, 3 int,
 * 4 long, 5 float, 6 double, 7 byte array, 8 string, 9 list, 10 compound, 11 int array, 12 long
 * array (0 ends a compound; 99 in contains(key, type) means any number).
 */
public interface class_2520 {
    byte method_10711(); // getType
    class_2520 method_10707(); // copy
    void method_10713(DataOutput out) throws IOException; // write (the payload, without type and name)

    /** asString: the SNBT form (a string tag gives its plain value). */
    default String method_10714() { return toString(); }

    /** SNBT string literal (helper). */
    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
