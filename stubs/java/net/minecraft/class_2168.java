/* Stand-in of Minecraft 1.21.1 (server.command.ServerCommandSource) for running Daltevel here. */
package net.minecraft;


/**
 * server.command.ServerCommandSource: who runs a command (an entity or the console), where, in
 * which world, with which permission level; feedback goes to its output.
 */
public class class_2168 implements class_2172 {
    /** REQUIRES_PLAYER_EXCEPTION */
    public static final com.mojang.brigadier.exceptions.SimpleCommandExceptionType field_9823 =
            new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player"));
    /** REQUIRES_ENTITY_EXCEPTION */
    public static final com.mojang.brigadier.exceptions.SimpleCommandExceptionType field_9822 =
            new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.entity"));

    private final class_2165 output;
    private final class_243 position;
    private final float yaw, pitch;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_2561 displayName;
    private final net.minecraft.server.MinecraftServer server;
    private final boolean silent;
    private final class_1297 entity;

    public class_2168(class_2165 output, class_243 pos, float yaw, float pitch, class_3218 world, int level, String name,
            class_2561 displayName, net.minecraft.server.MinecraftServer server, class_1297 entity) {
        this(output, pos, yaw, pitch, world, level, name, displayName, server, entity, false);
    }

    private class_2168(class_2165 output, class_243 pos, float yaw, float pitch, class_3218 world, int level, String name,
            class_2561 displayName, net.minecraft.server.MinecraftServer server, class_1297 entity, boolean silent) {
        this.output = output;
        this.position = pos;
        this.yaw = yaw;
        this.pitch = pitch;
        this.world = world;
        this.level = level;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** withLevel */
    public class_2168 method_9206(int newLevel) {
        return new class_2168(output, position, yaw, pitch, world, newLevel, name, displayName, server, entity, silent);
    }
    /** withSilent */
    public class_2168 method_9217() {
        return new class_2168(output, position, yaw, pitch, world, level, name, displayName, server, entity, true);
    }
    /** withWorld: in another world, the position scaled by the two worlds' coordinate scales. */
    public class_2168 method_9227(class_3218 newWorld) {
        if (newWorld == world) return this;
        double d = world.method_8597().coordinateScale() / newWorld.method_8597().coordinateScale();
        class_243 pos = new class_243(position.field_1352 * d, position.field_1351, position.field_1350 * d);
        return new class_2168(output, pos, yaw, pitch, newWorld, level, name, displayName, server, entity, silent);
    }
    /** withOutput */
    public class_2168 method_36321(class_2165 newOutput) {
        return new class_2168(newOutput, position, yaw, pitch, world, level, name, displayName, server, entity, silent);
    }

    public class_3222 method_9207() throws com.mojang.brigadier.exceptions.CommandSyntaxException { // getPlayerOrThrow
        if (entity instanceof class_3222 p) return p;
        throw field_9823.create();
    }

    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; } // getPlayer
    /** getEntity */
    public class_1297 method_9228() { return entity; }
    /** getEntityOrThrow */
    public class_1297 method_9229() throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (entity == null) throw field_9822.create();
        return entity;
    }
    /** isExecutedByPlayer */
    public boolean method_43737() { return entity instanceof class_3222; }
    public net.minecraft.server.MinecraftServer method_9211() { return server; } // getServer
    /** getWorld */
    public class_3218 method_9225() { return world; }
    /** getPosition */
    public class_243 method_9222() { return position; }
    /** getRotation: pitch and yaw. */
    public float[] rotation() { return new float[] {pitch, yaw}; }
    public String method_9214() { return name; } // getName
    /** getDisplayName */
    public class_2561 method_9223() { return displayName; }
    /** getLevel */
    public int level() { return level; }

    @Override public boolean method_9259(int a0) { return level >= a0; } // hasPermissionLevel
    @Override public java.util.Collection<String> method_9262() { // getPlayerNames
        // A null server gives an empty list here; the game reads the server's player names with no
        // such check.
        return server == null ? java.util.List.of() : java.util.Arrays.asList(server.method_3858());
    }

    public void method_9226(java.util.function.Supplier<class_2561> a0, boolean a1) { // sendFeedback
        boolean toSelf = output.method_9200() && !silent;
        boolean toOps = a1 && output.method_9201() && !silent;
        if (!toSelf && !toOps) return;
        class_2561 text = a0.get();
        if (toSelf) output.method_43496(text);
        if (toOps) sendToOps(text);
    }

    private void sendToOps(class_2561 message) {
        class_5250 line = class_2561.method_43469("chat.type.admin", displayName, message).method_27695(class_124.field_1080, class_124.field_1056);
        // Unlike the game, no game rules are read here: the game sends to operators only when
        // sendCommandFeedback is on, and to the server console only when logAdminCommands is on.
        if (server == null) return;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p != output && server.method_3760().method_14569(p.method_7334())) p.method_43496(line);
        }
        if (output != server) server.method_43496(line);
    }

    public void method_9213(class_2561 a0) { // sendError
        if (output.method_9202() && !silent) output.method_43496(class_2561.method_43473().method_10852(a0).method_27692(class_124.field_1061));
    }

    /** sendMessage */
    public void method_45068(class_2561 message) {
        if (!silent) output.method_43496(message);
    }

    @Override public String toString() { return "CommandSource[" + name + ", level " + level + "]"; }
}
