/* Stand-in of Minecraft 1.21.1 (text.TextContent) for running Daltevel here. */
package net.minecraft;


/** text.TextContent */
public interface class_7417 {
}
