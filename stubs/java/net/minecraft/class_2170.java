/* Stand-in of Minecraft 1.21.1 (server.command.CommandManager) for running Daltevel here. */
package net.minecraft;


/** server.command.CommandManager */
public class class_2170 {
    public static <T> com.mojang.brigadier.builder.RequiredArgumentBuilder<class_2168, T> method_9244(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) { // argument
        return com.mojang.brigadier.builder.RequiredArgumentBuilder.argument(name, type);
    }

    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168> method_9247(String name) { // literal
        return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(name);
    }

    /** server.command.CommandManager$RegistrationEnvironment: which kind of server the commands are built for. */
    public enum class_5364 {
        field_25419, // ALL
        field_25421, // DEDICATED
        field_25420; // INTEGRATED
    }
}
