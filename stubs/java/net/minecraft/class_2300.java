/* Stand-in of Minecraft 1.21.1 (command.EntitySelector) for running Daltevel here. */
package net.minecraft;

/** command.EntitySelector */
public class class_2300 {
}
