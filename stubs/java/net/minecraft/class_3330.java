/* Stand-in of Minecraft 1.21.1 (server.ServerConfigEntry) for running Daltevel here. */
package net.minecraft;


/** server.ServerConfigEntry: one entry of a server list (bans, operators), keyed by K. */
public abstract class class_3330<T> {
    private final T key;

    protected class_3330(T key) {
        this.key = key;
    }

    /** getKey */
    public T method_14626() { return key; }

    /** isInvalid: an expired entry. */
    public boolean method_14627() { return false; }

    /** Stand-in helper: the profile of an entry of a player list's file (uuid and name), or null. */
    protected static com.mojang.authlib.GameProfile profile(com.google.gson.JsonObject json) {
        return json.has("uuid") && json.has("name")
                ? new com.mojang.authlib.GameProfile(java.util.UUID.fromString(json.get("uuid").getAsString()), json.get("name").getAsString()) : null;
    }

    /** Stand-in helper (the game's write): the entry as its list's file holds it. */
    protected abstract void write(com.google.gson.JsonObject json);
}
