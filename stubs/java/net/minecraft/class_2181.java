/* Stand-in of Minecraft 1.21.1 (command.argument.DimensionArgumentType) for running Daltevel here. */
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** command.argument.DimensionArgumentType: a world's id, resolved to the server's world of that id. */
public class class_2181 implements com.mojang.brigadier.arguments.ArgumentType<class_2960> {
    private static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(class_2561.method_43471("argument.id.invalid"));

    /**
     * This stub reads every character up to the next space as the id, while Minecraft reads only
     * identifier characters. It also gives no suggestions, whereas Minecraft suggests the server's
     * world ids.
     */
    @Override public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id != null) return id;
        reader.setCursor(start);
        throw INVALID_ID.createWithContext(reader);
    }

    /** dimension */
    public static class_2181 method_9288() { return new class_2181(); }

    /** getDimensionArgument */
    public static class_3218 method_9289(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2960 id = context.getArgument(name, class_2960.class);
        class_3218 world = context.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) throw new SimpleCommandExceptionType(class_2561.method_43469("argument.dimension.invalid", id)).create();
        return world;
    }
}
