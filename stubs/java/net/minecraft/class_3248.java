/* Stand-in of Minecraft 1.21.1 (server.network.ServerLoginNetworkHandler) for running Daltevel here. */
package net.minecraft;


/**
 * server.network.ServerLoginNetworkHandler: the login of one connection (offline mode). onHello
 * runs on the network thread and takes the name; the next server tick checks bans and room and
 * then joins the player through the player manager.
 */
public class class_3248 implements class_2911 {
    private enum State { HELLO, VERIFYING, ACCEPTED }

    final class_2535 field_14158; // connection
    final net.minecraft.server.MinecraftServer field_14162; // server
    private volatile State state = State.HELLO;
    private volatile com.mojang.authlib.GameProfile profile;
    private String profileName;
    private int loginTicks;

    public class_3248(net.minecraft.server.MinecraftServer server, class_2535 connection) {
        this.field_14162 = server;
        this.field_14158 = connection;
    }

    /** The connection. */
    public class_2535 connection() { return field_14158; }
    /** The profile being logged in, once the hello arrived. */
    public com.mojang.authlib.GameProfile profile() { return profile; }

    private static boolean isValidName(String name) {
        if (name == null || name.isEmpty() || name.length() > 16) return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= 127) return false;
        }
        return true;
    }

    @Override public void method_12641(class_2915 a0) { // onHello
        if (state != State.HELLO) throw new IllegalStateException("Unexpected hello packet");
        if (!isValidName(a0.comp_765())) throw new IllegalStateException("Invalid characters in username");
        profileName = a0.comp_765();
        profile = new com.mojang.authlib.GameProfile(class_4844.method_43344(profileName), profileName);
        state = State.VERIFYING;
    }

    /** Stand-in helper: the client's channel registration as it logs in (the game's configuration phase). */
    public void onCustomPayload(class_2817 a0) {
        if (a0.id().equals(net.fabricmc.fabric.impl.networking.PayloadTransport.REGISTER)) {
            net.fabricmc.fabric.impl.networking.PayloadTransport.registerClientChannels(field_14158, a0.data());
        }
    }

    public void method_14380(class_2561 a0) { // disconnect
        field_14158.method_10752(new class_2661(a0), null);
        field_14158.method_10747(a0);
    }

    /** tick: lets a verified player in, or times the login out. */
    public void method_18784() {
        if (state == State.VERIFYING) tickVerify();
        if (state != State.ACCEPTED && loginTicks++ == 600) method_14380(class_2561.method_43471("multiplayer.disconnect.slow_login"));
    }

    private void tickVerify() {
        class_3324 players = field_14162.method_3760();
        class_2561 deny = players.method_14586(field_14158.method_10755(), profile);
        if (deny != null) {
            method_14380(deny);
            return;
        }
        players.method_14596(profile);
        state = State.ACCEPTED;
        class_3222 player = new class_3222(field_14162, field_14162.method_30002(), profile);
        players.method_14570(field_14158, player);
    }

    /** onDisconnected(reason) */
    public void method_10839(class_2561 reason) {
        field_14162.logLine("Disconnecting " + (profileName == null ? String.valueOf(field_14158.method_10755()) : profileName)
                + ": " + reason.getString());
    }

    @Override public String toString() { return "LoginHandler[" + (profileName == null ? field_14158.method_10755() : profileName) + ", " + state + "]"; }
}
