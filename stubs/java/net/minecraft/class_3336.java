/* Stand-in of Minecraft 1.21.1 (server.BannedPlayerEntry) for running Daltevel here. */
package net.minecraft;


/** server.BannedPlayerEntry */
public class class_3336 extends class_3330<com.mojang.authlib.GameProfile> {
    public class_3336(com.mojang.authlib.GameProfile profile, java.util.Date created, String source, java.util.Date expiry, String reason) {} // TODO-STUB
}
