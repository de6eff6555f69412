/* Stand-in of Minecraft 1.21.1 (command.argument.EntityArgumentType) for running Daltevel here. */
package net.minecraft;


/** command.argument.EntityArgumentType: a player name or a selector (@s, @p, @r, @a). */
public class class_2186 implements com.mojang.brigadier.arguments.ArgumentType<class_2300> {
    /** TOO_MANY_PLAYERS_EXCEPTION */
    public static final com.mojang.brigadier.exceptions.SimpleCommandExceptionType field_9860 =
            new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(class_2561.method_43471("argument.player.toomany"));
    /** PLAYER_NOT_FOUND_EXCEPTION */
    public static final com.mojang.brigadier.exceptions.SimpleCommandExceptionType field_9863 =
            new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(class_2561.method_43471("argument.player.unknown"));
    /** NOT_ALLOWED_EXCEPTION (a selector not allowed here) */
    public static final com.mojang.brigadier.exceptions.SimpleCommandExceptionType field_9864 =
            new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(class_2561.method_43471("argument.entity.selector.not_allowed"));

    private final boolean singleTarget;

    protected class_2186(boolean singleTarget) {
        this.singleTarget = singleTarget;
    }

    @Override public class_2300 parse(com.mojang.brigadier.StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char c = reader.canRead() ? reader.read() : ' ';
            // Only @s, @a, @p and @r are accepted here, and no bracketed options are read after
            // them. Minecraft also accepts @e and [options], and for a player argument it rejects
            // @e with its own message rather than the not-allowed one.
            if ("sapr".indexOf(c) < 0) {
                reader.setCursor(start);
                throw field_9864.createWithContext(reader);
            }
            if (singleTarget && c == 'a') {
                reader.setCursor(start);
                throw field_9860.createWithContext(reader);
            }
            return new class_2300(null, c);
        }
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor());
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw field_9863.createWithContext(reader);
        }
        return new class_2300(name, 'n');
    }

    @Override public <S> java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        // Every selector is suggested here. Minecraft suggests selectors only to a source with the
        // permission to use them.
        if (context.getSource() instanceof class_2172 source) {
            java.util.List<String> names = new java.util.ArrayList<>(source.method_9262());
            names.add("@s");
            names.add("@p");
            names.add("@r");
            if (!singleTarget) names.add("@a");
            return class_2172.method_9265(names, builder);
        }
        return com.mojang.brigadier.suggestion.Suggestions.empty();
    }

    public static class_2186 method_9305() { return new class_2186(true); } // player
    /** players */
    public static class_2186 method_9308() { return new class_2186(false); }

    public static class_3222 method_9315(com.mojang.brigadier.context.CommandContext a0, String a1) // getPlayer
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        @SuppressWarnings("unchecked")
        com.mojang.brigadier.context.CommandContext<class_2168> ctx = a0;
        return ctx.getArgument(a1, class_2300.class).method_9811(ctx.getSource());
    }

    /** getPlayers */
    public static java.util.Collection<class_3222> method_9312(com.mojang.brigadier.context.CommandContext<class_2168> context, String name)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        java.util.List<class_3222> list = context.getArgument(name, class_2300.class).method_9813(context.getSource());
        if (list.isEmpty()) throw field_9863.create();
        return list;
    }
}
