/* Stand-in of Minecraft 1.21.1 (server.PlayerManager) for running Daltevel here. */
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.impl.networking.PayloadTransport;

/**
 * server.PlayerManager: the online players (by name and UUID), operators and their levels (ops.json),
 * the ban list (banned-players.json), joining, leaving and respawning players, broadcasting messages
 * and packets, and the player data files (world/playerdata/&lt;uuid&gt;.dat).
 */
public abstract class class_3324 {
    private final net.minecraft.server.MinecraftServer server;
    private final java.util.List<class_3222> players = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.Map<java.util.UUID, class_3222> playerMap = new java.util.concurrent.ConcurrentHashMap<>();
    private final class_3331<com.mojang.authlib.GameProfile, Operator> operators;
    private final class_3335 bannedProfiles;
    private final java.util.Map<java.util.UUID, class_3442> statisticsMap = new java.util.concurrent.ConcurrentHashMap<>();
    protected final int maxPlayers;

    protected class_3324(net.minecraft.server.MinecraftServer server, int maxPlayers) {
        this.server = server;
        this.maxPlayers = maxPlayers;
        this.bannedProfiles = new class_3335(server.getRunDirectory().resolve("banned-players.json").toFile());
        this.operators = new class_3331<>(server.getRunDirectory().resolve("ops.json").toFile()) {
            @Override protected Operator fromJson(com.google.gson.JsonObject json) { return new Operator(json); }
            @Override protected String method_14634(com.mojang.authlib.GameProfile profile) { return String.valueOf(profile.getId()); }
        };
        loadUserBanList();
    }

    /** Stand-in helper (the dedicated server's loadUserBanList and loadOpList): reads banned-players.json and ops.json. */
    private void loadUserBanList() {
        try {
            bannedProfiles.load();
            operators.load();
        } catch (java.io.IOException e) {
            server.logLine("Failed to load user banlist or ops: " + e);
        }
    }

    /** Stand-in helper (the game's OperatorEntry): an entry of ops.json: uuid, name, level, bypassesPlayerLimit. */
    private static final class Operator extends class_3330<com.mojang.authlib.GameProfile> {
        private final int level;

        Operator(com.mojang.authlib.GameProfile profile, int level) {
            super(profile);
            this.level = level;
        }

        Operator(com.google.gson.JsonObject json) {
            this(profile(json), json.has("level") ? json.get("level").getAsInt() : 0);
        }

        @Override protected void write(com.google.gson.JsonObject json) {
            json.addProperty("uuid", method_14626().getId().toString());
            json.addProperty("name", method_14626().getName());
            json.addProperty("level", level);
            // Unlike the game, which keeps the bypassesPlayerLimit flag it reads from ops.json,
            // this stub ignores that field when reading and always writes false.
            json.addProperty("bypassesPlayerLimit", false);
        }
    }

    /** getServer */
    public net.minecraft.server.MinecraftServer method_14561() { return server; }

    // ------------------------------------------------------------------ lookups

    public java.util.List<class_3222> method_14571() { return players; } // getPlayerList

    public class_3222 method_14566(String a0) { // getPlayer(name)
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(a0)) return p;
        return null;
    }

    public class_3222 method_14602(java.util.UUID a0) { return a0 == null ? null : playerMap.get(a0); } // getPlayer(uuid)

    /** getPlayerNames */
    public String[] method_14580() {
        return players.stream().map(p -> p.method_7334().getName()).toArray(String[]::new);
    }

    /** getCurrentPlayerCount */
    public int method_14574() { return players.size(); }
    /** getMaxPlayerCount */
    public int method_14592() { return maxPlayers; }
    /** getViewDistance */
    public int method_14568() { return 10; }

    public class_3335 method_14563() { return bannedProfiles; } // getUserBanList

    // ------------------------------------------------------------------ operators

    /** addToOperators: at the server's operator level. */
    public void method_14582(com.mojang.authlib.GameProfile profile) { setOperator(profile, server.method_3798()); }
    /** removeFromOperators */
    public void method_14604(com.mojang.authlib.GameProfile profile) { operators.method_14635(profile); }
    /** isOperator */
    public boolean method_14569(com.mojang.authlib.GameProfile profile) { return operators.method_14640(profile) != null; }
    /** Stand-in helper: makes the profile an operator of the given level (0 removes it). */
    public void setOperator(com.mojang.authlib.GameProfile profile, int level) {
        if (level <= 0) operators.method_14635(profile);
        else operators.method_14633(new Operator(profile, Math.min(level, 4)));
    }
    /** Stand-in helper: the profile's operator level, 0 for others. */
    public int getOperatorLevel(com.mojang.authlib.GameProfile profile) {
        Operator op = profile == null || profile.getId() == null ? null : operators.method_14640(profile);
        return op == null ? 0 : op.level;
    }

    // ------------------------------------------------------------------ joining and leaving

    /** checkCanJoin(address, profile): why the profile may not join, or null. */
    public class_2561 method_14586(java.net.SocketAddress address, com.mojang.authlib.GameProfile profile) {
        class_3336 ban = bannedProfiles.method_14640(profile);
        if (ban != null) {
            class_5250 text = class_2561.method_43469("multiplayer.disconnect.banned.reason", ban.method_14503());
            if (ban.method_14502() != null) {
                text.method_10852(class_2561.method_43469("multiplayer.disconnect.banned.expiration", String.valueOf(ban.method_14502())));
            }
            return text;
        }
        // Unlike the game, this stub checks no whitelist and no IP bans here, and it lets every
        // operator join a full server, where the game asks the operator entry's
        // bypassesPlayerLimit flag.
        if (players.size() >= maxPlayers && getOperatorLevel(profile) == 0) return class_2561.method_43471("multiplayer.disconnect.server_full");
        return null;
    }

    /** disconnectDuplicateLogins: kicks players with the same UUID; true when there were some. */
    public boolean method_14596(com.mojang.authlib.GameProfile profile) {
        boolean any = false;
        for (class_3222 p : players) {
            if (p.method_5667().equals(profile.getId())) {
                any = true;
                if (p.field_13987 != null) p.field_13987.method_52396(class_2561.method_43471("multiplayer.disconnect.duplicate_login"));
            }
        }
        return any;
    }

    /**
     * onPlayerConnect(connection, player): loads the player's saved data, makes its play handler
     * (Fabric INIT), announces it, adds it to its world and the lists, sends the TAB list and fires
     * Fabric JOIN.
     */
    public void method_14570(class_2535 connection, class_3222 player) {
        com.mojang.authlib.GameProfile profile = player.method_7334();
        class_2487 saved = method_14600(player);
        class_3218 world = server.method_30002();
        if (saved != null && saved.method_10541().contains("Dimension")) {
            class_2960 id = class_2960.method_12829(saved.method_10558("Dimension"));
            class_3218 w = id == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, id));
            if (w != null) world = w;
        }
        player.method_51468(world);
        player.readGameModeNbt(saved);
        if (saved == null) {
            class_2338 spawn = world.method_43126();
            int y = Math.max(spawn.method_10264(), world.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260()));
            player.method_5808(spawn.method_10263() + 0.5, y, spawn.method_10260() + 0.5, 0.0F, 0.0F);
        }
        class_3244 handler = new class_3244(server, connection, player, 0);
        connection.setPacketListener(handler);
        // Fabric's channel registration (the game's configuration phase) comes before the join.
        handler.method_14364(new class_2658(PayloadTransport.REGISTER, PayloadTransport.channels(true)));
        handler.method_14364(new class_2678(player.method_5628(), world.method_27983().method_29177(), world.method_8597().getId(),
                player.field_13974.method_14257(), method_14568(), !world.method_8450().method_8355(class_1928.DO_IMMEDIATE_RESPAWN)));
        player.method_7355();
        class_2561 joined = class_2561.method_43469("multiplayer.player.joined", player.method_5476()).method_27692(class_124.field_1054);
        method_43514(joined, false);
        handler.method_14363(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        players.add(player);
        playerMap.put(player.method_5667(), player);
        method_14581(class_2703.method_43886(java.util.List.of(player)));
        handler.method_14364(class_2703.method_43886(players));
        world.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, PayloadTransport.serverSender(player), server);
    }

    /** remove(player): saves it and takes it out of its world and the lists. */
    public void method_14611(class_3222 player) {
        method_14577(player);
        for (class_3222 p : players) if (p != player && p.field_13987 != null) p.field_13987.method_14364(new class_7828(java.util.List.of(player.method_5667())));
        player.method_5848();
        if (!player.method_31481()) player.method_31745(class_1297.class_5529.field_27001);
        net.fabricmc.fabric.impl.networking.EntityTracking.forget(player);
        players.remove(player);
        if (playerMap.get(player.method_5667()) == player) {
            playerMap.remove(player.method_5667());
            statisticsMap.remove(player.method_5667());
        }
    }

    /**
     * respawnPlayer(player, alive): a new player object at the respawn target, copying from the old
     * one (attachments moved, Fabric COPY_FROM), put into its world; Fabric AFTER_RESPAWN.
     */
    public class_3222 method_14556(class_3222 player, boolean alive) {
        players.remove(player);
        if (!player.method_31481()) player.method_31745(class_1297.class_5529.field_26999);
        class_5454 target = player.method_60590(!alive, class_5454.field_52245);
        class_3218 world = target.comp_2820();
        class_3222 fresh = new class_3222(server, world, player.method_7334());
        fresh.field_13987 = player.field_13987;
        if (fresh.field_13987 != null) fresh.field_13987.field_14140 = fresh;
        fresh.method_14203(player, alive);
        fresh.method_5838(player.method_5628());
        if (!target.comp_2825()) {
            fresh.method_26284(player.method_26281(), player.method_26280(), player.method_30631(), player.method_26282(), false);
        }
        for (String tag : player.method_5752()) fresh.method_5780(tag);
        class_243 pos = target.comp_2821();
        fresh.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, target.comp_2823(), target.comp_2824());
        while (fresh.isInsideWall() && fresh.method_23318() < world.method_31600()) {
            fresh.method_5814(fresh.method_23317(), fresh.method_23318() + 1.0, fresh.method_23321());
        }
        if (fresh.field_13987 != null) {
            fresh.field_13987.method_14364(new class_2724(world.method_27983(), world.method_8597().getId(), fresh.field_13974.method_14257(), (byte) (alive ? 1 : 0)));
            fresh.field_13987.method_14363(fresh.method_23317(), fresh.method_23318(), fresh.method_23321(), fresh.method_36454(), fresh.method_36455());
        }
        fresh.method_7355();
        world.method_8649(fresh);
        players.add(fresh);
        playerMap.put(fresh.method_5667(), fresh);
        fresh.method_6033(fresh.method_6032());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, fresh, alive);
        return fresh;
    }

    // ------------------------------------------------------------------ messages and packets

    /** broadcast(message, overlay): Fabric ALLOW_GAME_MESSAGE, then the console and every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        if (!ServerMessageEvents.ALLOW_GAME_MESSAGE.invoker().allowGameMessage(server, message, overlay)) return;
        server.method_43496(message);
        for (class_3222 p : players) p.method_7353(message, overlay);
    }

    /** broadcast(message, sender, params): a chat message (Fabric ALLOW_CHAT_MESSAGE before, CHAT_MESSAGE after). */
    public void method_43512(class_7471 message, class_3222 sender, class_2556.class_7602 params) {
        if (!ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(message, sender, params)) return;
        // Unlike the game, which sends each player a signed chat message, this stub turns the chat
        // into one plain chat.type.text line and sends it to the console and to each player as a
        // game message.
        class_2561 line = class_2561.method_43469("chat.type.text", sender.method_5476(), message.method_46291());
        server.method_43496(line);
        for (class_3222 p : players) p.method_7353(line, false);
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(message, sender, params);
    }

    /** sendToAll(packet) */
    public void method_14581(class_2596<?> packet) {
        for (class_3222 p : players) if (p.field_13987 != null) p.field_13987.method_14364(packet);
    }

    /** sendToDimension(packet, world) */
    public void method_14589(class_2596<?> packet, class_5321<class_1937> world) {
        for (class_3222 p : players) if (p.method_37908().method_27983() == world && p.field_13987 != null) p.field_13987.method_14364(packet);
    }

    /** disconnectAllPlayers */
    public void method_14597() {
        for (class_3222 p : players) {
            if (p.field_13987 != null) p.field_13987.method_52396(class_2561.method_43471("multiplayer.disconnect.server_shutdown"));
        }
    }

    // ------------------------------------------------------------------ player data

    /** createStatHandler(player): the player's stats, read from world/stats/&lt;uuid&gt;.json the first time. */
    public class_3442 method_14583(class_1657 player) {
        return statisticsMap.computeIfAbsent(player.method_5667(), id -> new class_3442(server,
                server.method_27050(class_5218.field_24188).resolve("stats").resolve(id + ".json").toFile()));
    }

    private java.nio.file.Path dataFile(class_3222 player) {
        return server.method_27050(class_5218.field_24188).resolve("playerdata").resolve(player.method_5845() + ".dat");
    }

    /** loadPlayerData: reads the saved player into it; the saved data, or null for a new player. */
    public class_2487 method_14600(class_3222 player) {
        java.nio.file.Path file = dataFile(player);
        if (!java.nio.file.Files.isRegularFile(file)) return null;
        try {
            class_2487 nbt = class_2507.method_30613(file, class_2505.method_53898());
            if (nbt == null) return null;
            player.method_5651(nbt);
            return nbt;
        } catch (Exception e) {
            server.logLine("Failed to load player data for " + player.method_7334().getName() + ": " + e);
            return null;
        }
    }

    /** savePlayerData */
    protected void method_14577(class_3222 player) {
        class_3442 stats = statisticsMap.get(player.method_5667());
        if (stats != null) stats.method_14912();
        try {
            class_2487 nbt = player.method_5647(new class_2487());
            nbt.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
            java.nio.file.Path file = dataFile(player);
            java.nio.file.Files.createDirectories(file.getParent());
            class_2507.method_30614(nbt, file);
        } catch (Exception e) {
            server.logLine("Failed to save player data for " + player.method_7334().getName() + ": " + e);
        }
    }

    /** saveAllPlayerData */
    public void method_14617() {
        for (class_3222 p : players) method_14577(p);
    }
}
