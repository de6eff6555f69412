/* Stand-in of Minecraft 1.21.1 (text.TextContent) for running Daltevel here. */
package net.minecraft;

/** text.TextContent: the own content of a Text (literal string, translation, ...), without siblings. */
public interface class_7417 {
    /** The plain string this content renders as (helper; the game visits the content instead). */
    String asString();
}
