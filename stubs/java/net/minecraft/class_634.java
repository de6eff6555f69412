/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayNetworkHandler) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.impl.networking.PayloadTransport;

/**
 * client.network.ClientPlayNetworkHandler: the client's end of the play connection. Packets it
 * sends go to the connection (whose hook the stand-in game installs); the server's packets, handed
 * to onPacket, build and change the client's world and player: the join and each respawn (a new
 * world and player), chunks and blocks, entities, the player's own state and inventory, containers,
 * time and weather, the player list, titles, messages, sounds and mods' payloads.
 */
public class class_634 {
    private final class_310 client;
    private final class_2535 connection;
    private final com.mojang.authlib.GameProfile profile;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private class_2561 title, subtitle;
    private int titleTicks;
    private class_2561 disconnectReason;
    private boolean showDeathScreen = true;

    public class_634(class_310 client, class_2535 connection, com.mojang.authlib.GameProfile profile) {
        this.client = client;
        this.connection = connection;
        this.profile = profile;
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

    // sendChatMessage: a slash makes it a command, anything else is chat
    public void method_45729(String message) {
        // The game's handler sends any text as chat, because its chat screen splits off the slash;
        // here a leading slash makes a command.
        if (message.startsWith("/")) method_45730(message.substring(1));
        else method_52787(new class_2797(message));
    }

    // getPlayerList
    public Collection<class_640> method_2880() {
        return Collections.unmodifiableCollection(new ArrayList<>(playerList.values()));
    }

    // getPlayerListEntry(uuid)
    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    // getPlayerListEntry(name)
    public class_640 method_2874(String name) {
        for (class_640 e : playerList.values()) if (e.method_2966().getName().equals(name)) return e;
        return null;
    }

    /** The title and subtitle on screen now (null when none), and the ticks they stay. */
    public class_2561 title() { return titleTicks > 0 ? title : null; }
    public class_2561 subtitle() { return titleTicks > 0 ? subtitle : null; }

    public void tick() {
        if (titleTicks > 0) titleTicks--;
    }

    /** A server-to-client packet arrives (the stand-in game's client connection hook calls this). */
    public void onPacket(class_2596<?> packet) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        if (packet instanceof class_2678 p) {
            showDeathScreen = p.showDeathScreen();
            client.joinWorld(this, p);
        } else if (packet instanceof class_2724 p) {
            client.changeWorld(p);
        } else if (world == null) {
            onWorldlessPacket(packet);
        } else if (packet instanceof class_2672 p) {
            world.loadChunk(p.method_11523(), p.method_11524(), p.method_38598());
        } else if (packet instanceof class_2666 p) {
            world.unloadChunk(p.chunkX(), p.chunkZ());
        } else if (packet instanceof class_2626 p) {
            world.method_8652(p.method_11309(), p.method_11308(), 19);
        } else if (packet instanceof class_2604 p) {
            spawn(world, p);
        } else if (packet instanceof class_2716 p) {
            for (int id : p.ids()) {
                class_1297 e = world.method_8469(id);
                if (e != null && e != player) {
                    world.removeEntity(e);
                    e.method_31745(class_1297.class_5529.field_26999);
                }
            }
        } else if (packet instanceof class_2777 p) {
            class_1297 e = world.method_8469(p.id());
            if (e != null && e != player) {
                // The entity moves here at once, while the game interpolates tracked entities
                // toward the new position over a few ticks.
                e.method_5808(p.x(), p.y(), p.z(), p.yaw(), p.pitch());
                e.method_24830(p.onGround());
            }
        } else if (packet instanceof class_2726 p) {
            class_1297 e = world.method_8469(p.id());
            if (e != null) e.method_5847(p.headYaw());
        } else if (packet instanceof class_2739 p) {
            class_1297 e = world.method_8469(p.id());
            if (e != null) e.readTracked(new class_9129(io.netty.buffer.Unpooled.wrappedBuffer(p.data()), null));
        } else if (packet instanceof class_2744 p) {
            if (world.method_8469(p.id()) instanceof class_1309 e && e != player) p.equipment().forEach(e::method_5673);
        } else if (packet instanceof class_2616 p) {
            // Every id but 3 swings the main hand here; the game swings the main hand only for 0
            // and uses 2, 4 and 5 for waking and crit particles.
            if (world.method_8469(p.id()) instanceof class_1309 e) e.method_23667(p.animation() == 3 ? class_1268.field_5810 : class_1268.field_5808, false);
        } else if (packet instanceof class_2663 p) {
            if (world.method_8469(p.id()) instanceof class_1309 e) {
                if (p.status() == 2) {
                    e.field_6254 = 10;
                    e.field_6235 = 10;
                } else if (p.status() == 3) {
                    e.method_6033(0.0F);
                }
            }
        } else if (packet instanceof class_2743 p) {
            class_1297 e = world.method_8469(p.method_11818());
            if (e != null) e.method_18800(p.method_11815(), p.method_11816(), p.method_11819());
        } else if (packet instanceof class_2761 p) {
            world.setTime(p.time(), p.timeOfDay(), p.tickDayTime());
        } else if (packet instanceof class_2759 p) {
            world.setSpawnPos(p.pos(), p.angle());
        } else if (packet instanceof class_2668 p) {
            switch (p.reason()) {
                case 3 -> client.field_1761.method_2907(class_1934.method_8384((int) p.value()));
                case 7 -> world.setRainGradient(p.value());
                case 8 -> world.setThunderGradient(p.value());
                // Other reasons are ignored here, including immediate respawn, which in the game
                // also updates whether the death screen shows.
                default -> { }
            }
        } else if (player != null) {
            onPlayerPacket(packet, player);
        }
    }

    /** A packet before the join, or between worlds: a disconnect, a message, the player list or a payload. */
    private void onWorldlessPacket(class_2596<?> packet) {
        if (packet instanceof class_7439 p) {
            if (!p.comp_764()) client.addMessage(p.comp_763());
        } else {
            onCommonPacket(packet);
        }
    }

    /** What a packet changes of the client player and what the client shows. */
    private void onPlayerPacket(class_2596<?> packet, class_746 player) {
        if (packet instanceof class_8038<?> bundle) {
            for (class_2596<?> p : bundle.method_48324()) onPacket(p);
        } else if (packet instanceof class_2708 p) {
            // All coordinates are taken as absolute here and no teleport confirmation goes back,
            // unlike the game, which applies the packet's relative flags and confirms the
            // teleport.
            player.method_5808(p.method_11734(), p.method_11735(), p.method_11738(), p.method_11736(), p.method_11739());
            player.method_18800(0, 0, 0);
            player.markSent();
        } else if (packet instanceof class_2696 p) {
            class_1656 a = player.method_31549();
            a.field_7480 = p.method_11696();
            a.field_7479 = p.method_11690();
            a.field_7478 = p.method_11699();
            a.field_7477 = p.method_11695();
        } else if (packet instanceof class_2749 p) {
            player.method_6033(p.health());
            player.method_7344().method_7580(p.food());
            player.method_7344().method_7581(p.saturation());
        } else if (packet instanceof class_2748 p) {
            player.field_7510 = p.progress();
            player.field_7495 = p.total();
            player.field_7520 = p.level();
        } else if (packet instanceof class_2783 p) {
            player.method_6092(p.effect());
        } else if (packet instanceof class_2718 p) {
            player.method_6016(p.effect());
        } else if (packet instanceof class_2735 p) {
            player.method_31548().field_7545 = p.slot();
            client.field_1761.selectedByServer(p.slot());
        } else if (packet instanceof class_3944 p) {
            class_1707 handler = new class_1707(p.syncId(), player.method_31548(), new class_1277(p.rows() * 9), p.rows());
            player.field_7512 = handler;
            client.method_1507(new class_476(handler, player.method_31548(), p.name()));
        } else if (packet instanceof class_2645 p) {
            if (player.field_7512.field_7763 == p.syncId() && player.field_7512 != player.field_7498) player.closeScreen();
        } else if (packet instanceof class_2649 p) {
            class_1703 handler = p.syncId() == 0 ? player.field_7498 : player.field_7512;
            if (handler.field_7763 != p.syncId()) return;
            for (int i = 0; i < Math.min(p.contents().size(), handler.field_7761.size()); i++) handler.field_7761.get(i).setStack(p.contents().get(i));
            handler.method_34254(p.cursorStack());
        } else if (packet instanceof class_2653 p) {
            // A syncId of -2, which the game uses for a player inventory slot, matches no handler
            // here and is dropped.
            if (p.syncId() == -1) {
                player.field_7512.method_34254(p.stack());
                return;
            }
            class_1703 handler = p.syncId() == 0 ? player.field_7498 : player.field_7512;
            if (handler.field_7763 == p.syncId() && p.slot() >= 0 && p.slot() < handler.field_7761.size()) handler.field_7761.get(p.slot()).setStack(p.stack());
        } else if (packet instanceof class_5892 p) {
            // The death screen, or at once back when the server respawns players immediately.
            if (showDeathScreen) client.method_1507(new class_418(p.message()));
            else method_52787(new class_2799(class_2799.class_2800.field_12774));
        } else if (packet instanceof class_5904 p) {
            title = p.method_34238();
            // Every title lasts 100 ticks here, while the game uses the fade times from the last
            // TitleFade packet, with 10, 70 and 20 as defaults.
            titleTicks = 10 + 70 + 20;
        } else if (packet instanceof class_5903 p) {
            subtitle = p.method_34234();
        } else if (packet instanceof class_5905 p) {
            // The remaining ticks are set even when no title shows, which can bring back an
            // expired title; the game resets only the timer of a title still showing.
            titleTicks = p.method_34240() + p.method_34241() + p.method_34242();
        } else if (packet instanceof class_2664 p) {
            player.method_5762(p.method_11472(), p.method_11473(), p.method_11474());
        } else if (packet instanceof class_7439 p) {
            player.method_7353(p.comp_763(), p.comp_764());
        } else if (packet instanceof class_2767 p) {
            client.method_1483().method_4873(new class_1109(p.method_11460(), p.method_11461(), p.volume(), p.pitch(),
                    class_1113.method_43221(), p.x(), p.y(), p.z()));
        } else {
            onCommonPacket(packet);
        }
    }

    /** The packets of any moment: the player list, mods' payloads and the disconnect. */
    private void onCommonPacket(class_2596<?> packet) {
        if (packet instanceof class_2703 p) {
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
        } else if (packet instanceof class_7828 p) {
            playerList.keySet().removeAll(p.profileIds());
        } else if (packet instanceof class_2658 p) {
            if (p.id().equals(PayloadTransport.REGISTER)) PayloadTransport.registerServerChannels(p.data());
            else PayloadTransport.receiveOnClient(p.id(), p.data());
        } else if (packet instanceof class_2661 p) {
            disconnectReason = p.comp_2275();
            client.disconnected(disconnectReason);
        }
    }

    /** An entity came into view: made by its type (another player from its player list entry) where the server put it. */
    private void spawn(class_638 world, class_2604 p) {
        class_1297 e;
        if (p.type() == class_1299.field_6097) {
            class_640 entry = playerList.get(p.uuid());
            // A player the list does not know is spawned here under the name ?, while the game
            // skips the spawn and logs a warning.
            e = new class_745(world, entry != null ? entry.method_2966() : new com.mojang.authlib.GameProfile(p.uuid(), "?"));
        } else {
            e = p.type().method_5883(world);
            if (e == null) return;
        }
        e.method_5838(p.id());
        e.method_5826(p.uuid());
        e.method_5808(p.x(), p.y(), p.z(), p.yaw(), p.pitch());
        e.method_5847(p.headYaw());
        e.method_18799(p.velocity());
        world.method_8649(e);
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
