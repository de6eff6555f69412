/* Stand-in of Minecraft 1.21.1 (util.WorldSavePath) for running Daltevel here. */
package net.minecraft;


/** util.WorldSavePath */
public class class_5218 {
    public static class_5218 field_24188; // ROOT 
}
