/* Stand-in of Minecraft 1.21.1 (server.command.CommandManager) for running Daltevel here. */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/**
 * server.command.CommandManager: the server's Brigadier dispatcher, filled with a few vanilla
 * commands (op, deop, gamemode, list) and, through Fabric's CommandRegistrationCallback, the mods'
 * commands; runs command lines and reports their errors to the source as the game does.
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
            source.method_9213(class_2561.method_43469("command.failed", msg));
            if (source.method_9211() != null) source.method_9211().logLine("Command exception: /" + command + ": " + e);
        }
        return 0;
    }

    private void registerVanilla() {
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
            gamemode.then(method_9247(mode.method_8381())
                    .executes(c -> setGameMode(c.getSource(), c.getSource().method_9207(), mode))
                    .then(method_9244("target", class_2186.method_9305())
                            .executes(c -> setGameMode(c.getSource(), class_2186.method_9315(c, "target"), mode))));
        }
        dispatcher.register(gamemode);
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
            player.method_43496(class_2561.method_43469("gameMode.changed", name));
            source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.other", player.method_5476(), name), true);
        }
        return 1;
    }

    /** server.command.CommandManager$RegistrationEnvironment: which kind of server the commands are built for. */
    public enum class_5364 {
        field_25419, // ALL
        field_25421, // DEDICATED
        field_25420; // INTEGRATED
    }
}
