/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayNetworkHandler) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * client.network.ClientPlayNetworkHandler: the client's end of the play connection. Packets it
 * sends go to the connection (whose hook the stand-in game installs); server packets the game
 * hands to onPacket are applied (teleports, abilities, player list, titles, velocity, explosion
 * knockback). The player list also follows the players of the linked in-process server.
 */
public class class_634 {
    private final class_310 client;
    private final class_2535 connection;
    private final com.mojang.authlib.GameProfile profile;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private final List<class_2596<?>> received = new ArrayList<>();
    private class_3222 serverPlayer;
    private class_2561 title, subtitle;
    private int titleTicks;
    private class_2561 disconnectReason;

    public class_634(class_310 client, class_2535 connection, com.mojang.authlib.GameProfile profile) {
        this.client = client;
        this.connection = connection;
        this.profile = profile;
    }

    /** Links the server player this client mirrors (the same process runs the server). */
    public void link(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** The linked server player, or null. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    // getConnection
    public class_2535 method_48296() {
        return connection;
    }

    // getProfile
    public com.mojang.authlib.GameProfile method_2879() {
        return profile;
    }

    // getWorld
    public class_638 method_2890() {
        return client.field_1687;
    }

    // sendPacket
    public void method_52787(class_2596<?> packet) {
        if (connection != null) connection.method_10743(packet);
    }

    // sendChatCommand: the command line, without the slash, to the server
    public void method_45730(String command) {
        method_52787(new class_7472(command));
    }

    // sendChatMessage: a slash makes it a command here; plain chat has no packet in this stand-in
    public void method_45729(String message) {
        if (message.startsWith("/")) method_45730(message.substring(1));
        else client.addMessage(class_2561.method_43470("<" + profile.getName() + "> " + message));
    }

    private void refreshPlayerList() {
        if (serverPlayer == null || serverPlayer.method_5682() == null) return;
        List<class_3222> players = serverPlayer.method_5682().method_3760().method_14571();
        Set<UUID> present = new HashSet<>();
        for (class_3222 p : players) {
            UUID id = p.method_5667();
            present.add(id);
            class_640 e = playerList.computeIfAbsent(id, u -> new class_640(p.method_7334(), false));
            e.method_2963(p.field_13974.method_14257());
        }
        playerList.keySet().retainAll(present);
    }

    // getPlayerList
    public Collection<class_640> method_2880() {
        refreshPlayerList();
        return Collections.unmodifiableCollection(new ArrayList<>(playerList.values()));
    }

    // getPlayerListEntry(uuid)
    public class_640 method_2871(UUID uuid) {
        refreshPlayerList();
        return playerList.get(uuid);
    }

    // getPlayerListEntry(name)
    public class_640 method_2874(String name) {
        refreshPlayerList();
        for (class_640 e : playerList.values()) if (e.method_2966().getName().equals(name)) return e;
        return null;
    }

    /** The title and subtitle on screen now (null when none), and the ticks they stay. */
    public class_2561 title() { return titleTicks > 0 ? title : null; }
    public class_2561 subtitle() { return titleTicks > 0 ? subtitle : null; }

    public void tick() {
        if (titleTicks > 0) titleTicks--;
    }

    /** Every server packet handed to onPacket, in order. */
    public List<class_2596<?>> received() {
        return Collections.unmodifiableList(received);
    }

    /** A server-to-client packet arrives (the stand-in game's client connection hook calls this). */
    public void onPacket(class_2596<?> packet) {
        received.add(packet);
        class_746 player = client.field_1724;
        if (packet instanceof class_8038<?> bundle) {
            for (class_2596<?> p : bundle.method_48324()) onPacket(p);
        } else if (packet instanceof class_2708 p) {
            if (player != null) {
                player.method_5808(p.method_11734(), p.method_11735(), p.method_11738(), p.method_11736(), p.method_11739());
                player.method_18800(0, 0, 0);
                player.markSent();
            }
        } else if (packet instanceof class_2696 p) {
            if (player != null) {
                class_1656 a = player.method_31549();
                a.field_7480 = p.method_11696();
                a.field_7479 = p.method_11690();
                a.field_7478 = p.method_11699();
                a.field_7477 = p.method_11695();
            }
        } else if (packet instanceof class_2703 p) {
            for (class_2703.class_2705 e : p.method_46329()) {
                class_640 entry = playerList.get(e.comp_1106());
                if (p.method_46327().contains(class_2703.class_5893.field_29136) && entry == null) {
                    entry = new class_640(e.comp_1107(), false);
                    playerList.put(e.comp_1106(), entry);
                }
                if (entry == null) continue;
                if (p.method_46327().contains(class_2703.class_5893.field_29137) && e.comp_1110() != null) entry.method_2963(e.comp_1110());
                if (p.method_46327().contains(class_2703.class_5893.field_29138)) entry.method_2970(e.comp_1109());
                if (p.method_46327().contains(class_2703.class_5893.field_29139)) entry.method_2962(e.comp_1111());
                if (p.method_46327().contains(class_2703.class_5893.field_40700)) entry.setListed(e.comp_1108());
            }
        } else if (packet instanceof class_5904 p) {
            title = p.method_34238();
            titleTicks = 10 + 70 + 20;
        } else if (packet instanceof class_5903 p) {
            subtitle = p.method_34234();
        } else if (packet instanceof class_5905 p) {
            titleTicks = p.method_34240() + p.method_34241() + p.method_34242();
        } else if (packet instanceof class_2743 p) {
            if (player != null && p.method_11818() == player.method_5628()) {
                player.method_18800(p.method_11815(), p.method_11816(), p.method_11819());
            }
        } else if (packet instanceof class_2664 p) {
            if (player != null) player.method_5762(p.method_11472(), p.method_11473(), p.method_11474());
        } else if (packet instanceof class_7439 p) {
            if (player != null) player.method_7353(p.comp_763(), p.comp_764());
            else if (!p.comp_764()) client.addMessage(p.comp_763());
        } else if (packet instanceof class_2767 p) {
            client.method_1483().method_4873(new class_1109(p.method_11460(), p.method_11461(), p.volume(), p.pitch(),
                    class_1113.method_43221(), p.x(), p.y(), p.z()));
        } else if (packet instanceof class_2661 p) {
            disconnectReason = p.comp_2275();
            if (disconnectReason != null) client.addMessage(disconnectReason);
            client.method_18099();
        }
    }

    /** Why the server closed the connection (null while connected or when it gave none). */
    public class_2561 disconnectReason() {
        return disconnectReason;
    }

    /** Ends the connection (leaving the server). */
    public void close() {
        if (connection != null && connection.method_10758()) connection.method_10747(class_2561.method_43471("disconnect.quitting"));
    }
}
