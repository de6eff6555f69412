/* Stand-in of Minecraft 1.21.1 (command.CommandSource) for running Daltevel here. */
package net.minecraft;


/** command.CommandSource */
public interface class_2172 {
    static java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> method_9253(String[] candidates, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) { // suggestMatching
        return method_9265(java.util.Arrays.asList(candidates), builder);
    }
    boolean method_9259(int a0); // hasPermissionLevel
    /** getPlayerNames: the names to suggest for player arguments. */
    default java.util.Collection<String> method_9262() { return java.util.List.of(); }
    static java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> method_9265(Iterable<String> candidates, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) { // suggestMatching
        String rest = builder.getRemainingLowerCase();
        for (String c : candidates) if (c.toLowerCase(java.util.Locale.ROOT).startsWith(rest)) builder.suggest(c);
        return builder.buildFuture();
    }
}
