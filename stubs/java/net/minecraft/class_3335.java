/* Stand-in of Minecraft 1.21.1 (server.BannedPlayerList) for running Daltevel here. */
package net.minecraft;


/** server.BannedPlayerList: bans by profile id. */
public class class_3335 extends class_3331<com.mojang.authlib.GameProfile,class_3336> {
    public class_3335(java.io.File file) { super(file); }

    @Override protected class_3336 fromJson(com.google.gson.JsonObject json) { return new class_3336(json); }

    @Override protected String method_14634(com.mojang.authlib.GameProfile profile) {
        return profile.getId() != null ? profile.getId().toString() : profile.getName().toLowerCase(java.util.Locale.ROOT);
    }

    public boolean method_14650(com.mojang.authlib.GameProfile a0) { return method_14644(a0); } // contains
}
