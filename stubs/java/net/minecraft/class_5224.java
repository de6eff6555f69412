/* Stand-in of Minecraft 1.21.1 (text.CharacterVisitor) for running Daltevel here. */
package net.minecraft;

/** text.CharacterVisitor: receives each code point of an OrderedText with its style; false stops. */
@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
