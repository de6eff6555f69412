/* Stand-in of Minecraft 1.21.1 (client.network.ServerAddress) for running Daltevel here. */
package net.minecraft;


/** client.network.ServerAddress */
public class class_639 {
    public static class_639 method_2950(String a0) { return null; } // parse TODO-STUB
}
