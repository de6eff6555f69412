/* Stand-in of Minecraft 1.21.1 (client.network.PlayerListEntry) for running Daltevel here. */
package net.minecraft;

/** client.network.PlayerListEntry: one row of the player list (profile, game mode, latency, name). */
public class class_640 {
    private final com.mojang.authlib.GameProfile profile;
    private class_1934 gameMode = class_1934.field_9215;
    private int latency;
    private class_2561 displayName;
    private boolean listed = true;

    public class_640(com.mojang.authlib.GameProfile profile, boolean secureChatEnforced) {
        // The secure chat flag is ignored here; the game uses it to set up chat verification.
        this.profile = profile;
    }

    // getProfile
    public com.mojang.authlib.GameProfile method_2966() {
        return profile;
    }

    // getGameMode
    public class_1934 method_2958() {
        return gameMode;
    }

    // setGameMode
    public void method_2963(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    // getLatency
    public int method_2959() {
        return latency;
    }

    // setLatency
    public void method_2970(int latency) {
        this.latency = latency;
    }

    // getDisplayName
    public class_2561 method_2971() {
        return displayName;
    }

    // setDisplayName
    public void method_2962(class_2561 displayName) {
        this.displayName = displayName;
    }

    public boolean isListed() {
        return listed;
    }

    public void setListed(boolean listed) {
        this.listed = listed;
    }

    // getSkinTextures
    public class_8685 method_52810() {
        // Always the default skin for the UUID here, where the game can fetch the profile's own
        // skin.
        return class_8685.defaultFor(profile.getId());
    }

    @Override
    public String toString() {
        return profile.getName() + "[" + gameMode + ", " + latency + "ms]";
    }
}
