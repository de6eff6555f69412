/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2754<T extends java.lang.Enum<T> & class_3542> extends class_2769<T> {
}
