/* Stand-in of Minecraft 1.21.1 (server.command.CommandManager) for running Daltevel here. */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/**
 * server.command.CommandManager: the server's Brigadier dispatcher, filled with a few vanilla
 * commands (op, deop, gamemode, list; time set, weather clear, execute in ... run and tp with a
 * location and rotation, in the forms the mod's development tools send) and, through Fabric's
 * CommandRegistrationCallback, the mods' commands; runs command lines and reports their errors to
 * the source as the game does.
 */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_2170.class_5364 environment, class_7157 registryAccess) {
        registerVanilla();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static <T> com.mojang.brigadier.builder.RequiredArgumentBuilder<class_2168, T> method_9244(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) { // argument
        return com.mojang.brigadier.builder.RequiredArgumentBuilder.argument(name, type);
    }
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168> method_9247(String name) { // literal
        return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(name);
    }

    /** getDispatcher */
    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    /** executeWithPrefix(source, command): runs a command line, with or without its leading slash. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        method_9249(source, line);
    }

    /** execute(source, command): errors go to the source in red, with where the input went wrong. */
    public int method_9249(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 t ? t : class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                class_5250 where = class_2561.method_43473().method_27692(class_124.field_1080);
                if (i > 10) where.method_27693("...");
                where.method_27693(e.getInput().substring(Math.max(0, i - 10), i));
                if (i < e.getInput().length()) {
                    where.method_10852(class_2561.method_43470(e.getInput().substring(i)).method_27695(class_124.field_1061, class_124.field_1073));
                }
                where.method_10852(class_2561.method_43471("command.context.here").method_27695(class_124.field_1061, class_124.field_1056));
                source.method_9213(where);
            }
        } catch (RuntimeException e) {
            String msg = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
            // The game sends command.failed with no argument and shows the exception text on
            // hover; this stub passes the text as an argument to the translation.
            source.method_9213(class_2561.method_43469("command.failed", msg));
            if (source.method_9211() != null) source.method_9211().logLine("Command exception: /" + command + ": " + e);
        }
        return 0;
    }

    private void registerVanilla() {
        // The game's op takes game profiles, so several or offline players, and fails on one who
        // is already op; this stub takes one online player and has no already-op check.
        dispatcher.register(method_9247("op").requires(s -> s.method_9259(3))
                .then(method_9244("targets", class_2186.method_9305()).executes(c -> {
                    class_3222 p = class_2186.method_9315(c, "targets");
                    c.getSource().method_9211().method_3760().method_14582(p.method_7334());
                    c.getSource().method_9226(() -> class_2561.method_43469("commands.op.success", p.method_7334().getName()), true);
                    return 1;
                })));
        dispatcher.register(method_9247("deop").requires(s -> s.method_9259(3))
                .then(method_9244("targets", class_2186.method_9305()).executes(c -> {
                    class_3222 p = class_2186.method_9315(c, "targets");
                    c.getSource().method_9211().method_3760().method_14604(p.method_7334());
                    c.getSource().method_9226(() -> class_2561.method_43469("commands.deop.success", p.method_7334().getName()), true);
                    return 1;
                })));
        com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168> gamemode = method_9247("gamemode").requires(s -> s.method_9259(2));
        for (class_1934 mode : class_1934.values()) {
            // The game's target here takes several players; this stub takes one.
            gamemode.then(method_9247(mode.method_8381())
                    .executes(c -> setGameMode(c.getSource(), c.getSource().method_9207(), mode))
                    .then(method_9244("target", class_2186.method_9305())
                            .executes(c -> setGameMode(c.getSource(), class_2186.method_9315(c, "target"), mode))));
        }
        dispatcher.register(gamemode);
        dispatcher.register(method_9247("time").requires(s -> s.method_9259(2)).then(method_9247("set")
                .then(method_9244("time", IntegerArgumentType.integer(0, Integer.MAX_VALUE)).executes(c -> {
                    int time = IntegerArgumentType.getInteger(c, "time");
                    for (class_3218 w : c.getSource().method_9211().method_3738()) w.method_29199(time);
                    c.getSource().method_9226(() -> class_2561.method_43469("commands.time.set", time), true);
                    return (int) (c.getSource().method_9225().method_8532() % 24000L);
                }))));
        dispatcher.register(method_9247("weather").requires(s -> s.method_9259(2)).then(method_9247("clear").executes(c -> {
            // The game's clear weather lasts 12000 to 180000 ticks; every world shares the overworld's weather.
            int duration = 12000 + c.getSource().method_9225().field_9229.method_43048(168001);
            for (class_3218 w : c.getSource().method_9211().method_3738()) w.method_27910(duration, 0, false, false);
            c.getSource().method_9226(() -> class_2561.method_43471("commands.weather.set.clear"), true);
            return duration;
        })));
        // The game's execute redirects run back to the dispatcher root; here the rest of the line
        // is parsed again as a new command, so a syntax error in it is reported against that inner
        // string.
        dispatcher.register(method_9247("execute").requires(s -> s.method_9259(2)).then(method_9247("in")
                .then(method_9244("dimension", class_2181.method_9288()).then(method_9247("run")
                        .then(method_9244("command", StringArgumentType.greedyString()).executes(c -> dispatcher.execute(
                                StringArgumentType.getString(c, "command"), c.getSource().method_9227(class_2181.method_9289(c, "dimension")))))))));
        // The game's tp also accepts a location without rotation, an entity destination and other
        // forms; only targets, location and rotation are registered here.
        dispatcher.register(method_9247("tp").requires(s -> s.method_9259(2)).then(method_9244("targets", class_2186.method_9308())
                .then(method_9244("location", new Coordinates(3)).then(method_9244("rotation", new Coordinates(2)).executes(c -> {
                    class_2168 s = c.getSource();
                    double[] l = c.getArgument("location", double[].class), r = c.getArgument("rotation", double[].class);
                    class_243 at = s.method_9222();
                    double x = l[0] + l[3] * at.field_1352, y = l[1] + l[4] * at.field_1351, z = l[2] + l[5] * at.field_1350;
                    float yaw = class_3532.method_15393((float) (r[0] + r[2] * s.rotation()[1]));
                    float pitch = class_3532.method_15393((float) (r[1] + r[3] * s.rotation()[0]));
                    java.util.Collection<class_3222> targets = class_2186.method_9312(c, "targets");
                    for (class_3222 p : targets) p.method_14251(s.method_9225(), x, y, z, yaw, pitch);
                    String fx = String.format(java.util.Locale.ROOT, "%f", x), fy = String.format(java.util.Locale.ROOT, "%f", y),
                            fz = String.format(java.util.Locale.ROOT, "%f", z);
                    s.method_9226(() -> targets.size() == 1
                            ? class_2561.method_43469("commands.teleport.success.location.single", targets.iterator().next().method_5476(), fx, fy, fz)
                            : class_2561.method_43469("commands.teleport.success.location.multiple", targets.size(), fx, fy, fz), true);
                    return targets.size();
                })))));
        dispatcher.register(method_9247("list").executes(c -> {
            String[] names = c.getSource().method_9211().method_3760().method_14580();
            c.getSource().method_9226(() -> class_2561.method_43469("commands.list.players", names.length,
                    c.getSource().method_9211().method_3760().method_14592(), String.join(", ", names)), false);
            return names.length;
        }));
    }

    private static int setGameMode(class_2168 source, class_3222 player, class_1934 mode) {
        if (!player.method_7336(mode)) return 0;
        class_2561 name = mode.method_32763();
        if (source.method_9228() == player) {
            source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.self", name), true);
        } else {
            // The game tells the target only when the sendCommandFeedback game rule is on; this
            // stub always does.
            player.method_43496(class_2561.method_43469("gameMode.changed", name));
            source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.other", player.method_5476(), name), true);
        }
        return 1;
    }

    /**
     * The game's Vec3ArgumentType (n 3; an integer x or z is the block's centre) and
     * RotationArgumentType (n 2, yaw then pitch): each coordinate a number or ~ / ~N relative to
     * the source. The values, then for each a 1 when relative.
     */
    private record Coordinates(int n) implements com.mojang.brigadier.arguments.ArgumentType<double[]> {
        private static final com.mojang.brigadier.exceptions.SimpleCommandExceptionType INCOMPLETE =
                new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(class_2561.method_43471("argument.pos3d.incomplete"));

        @Override public double[] parse(com.mojang.brigadier.StringReader reader) throws CommandSyntaxException {
            double[] out = new double[2 * n];
            for (int i = 0; i < n; i++) {
                if (i > 0 && (!reader.canRead() || reader.read() != ' ')) throw INCOMPLETE.createWithContext(reader);
                // The ^ local coordinates that the game accepts are not parsed here.
                boolean relative = reader.canRead() && reader.peek() == '~';
                if (relative) reader.skip();
                int start = reader.getCursor();
                out[i] = relative && (!reader.canRead() || reader.peek() == ' ') ? 0 : reader.readDouble();
                if (n == 3 && i != 1 && !relative && !reader.getString().substring(start, reader.getCursor()).contains(".")) out[i] += 0.5;
                out[n + i] = relative ? 1 : 0;
            }
            return out;
        }
    }

    /** server.command.CommandManager$RegistrationEnvironment: which kind of server the commands are built for. */
    public enum class_5364 {
        field_25419, // ALL
        field_25421, // DEDICATED
        field_25420; // INTEGRATED
    }
}
