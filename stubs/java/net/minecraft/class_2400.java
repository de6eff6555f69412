/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
}
