/* Stand-in of Minecraft 1.21.1 (text.StringVisitable) for running Daltevel here. */
package net.minecraft;

/** text.StringVisitable: something that can be read out as plain text. */
public interface class_5348 {
    String getString();
}
