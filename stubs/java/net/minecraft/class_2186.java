/* Stand-in of Minecraft 1.21.1 (command.argument.EntityArgumentType) for running Daltevel here. */
package net.minecraft;


/** command.argument.EntityArgumentType */
public class class_2186 implements com.mojang.brigadier.arguments.ArgumentType<class_2300> {
    @Override public class_2300 parse(com.mojang.brigadier.StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException { return null; } // TODO-STUB
    public static class_2186 method_9305() { return null; } // player TODO-STUB
    public static class_3222 method_9315(com.mojang.brigadier.context.CommandContext a0, String a1) { return null; } // getPlayer TODO-STUB
}
