/* Stand-in of Minecraft 1.21.1 (client.network.PlayerListEntry) for running Daltevel here. */
package net.minecraft;


/** client.network.PlayerListEntry */
public class class_640 {
    public com.mojang.authlib.GameProfile method_2966() { return null; } // getProfile TODO-STUB
}
