/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: the command tree, which parses and runs typed lines. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final char ARGUMENT_SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** How far a line was read: the last node matched, the arguments read, and the first error met. */
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor,
                            CommandSyntaxException error) {
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Adds the literal's tree under the root. An existing literal of the same name keeps its own
     * requirement and gets the new children merged in; the returned node is the one now in the
     * tree.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    /**
     * Parses {@code input} (no leading slash) for {@code source} and runs the command it ends on,
     * returning that command's result. An unknown or incomplete line, an argument that does not
     * parse, or a node whose requirement the source fails is a CommandSyntaxException.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, input, 0, source, Map.of());
        if (parse.cursor() < input.length()) {
            if (parse.error() != null) throw parse.error();
            throw error(parse.node() == root ? "Unknown command" : "Incorrect argument for command",
                    input, parse.cursor());
        }
        Command<S> command = parse.node().getCommand();
        if (command == null) throw error("Unknown or incomplete command", input, input.length());
        return command.run(new CommandContext<>(source, input, parse.arguments(), command));
    }

    /**
     * Completions for the token being typed at the end of {@code input}, from every child the
     * source may use at that point.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<Suggestions> found = new ArrayList<>();
        suggest(root, input, 0, source, Map.of(), found);
        return CompletableFuture.completedFuture(Suggestions.merge(input, found));
    }

    /**
     * Depth first from {@code node}, already matched up to {@code cursor}. The first path that
     * reads the whole line wins; otherwise the first path that went furthest into a child, else
     * this node with the first argument error met here.
     */
    private Parse<S> parse(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> arguments) {
        if (cursor >= input.length()) return new Parse<>(node, arguments, cursor, null);
        int start = node == root ? cursor : cursor + 1;
        if (start >= input.length()) return new Parse<>(node, arguments, cursor, null);
        Parse<S> partial = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : relevant(node, input, start)) {
            if (!child.canUse(source)) continue;
            int end;
            Map<String, Object> next = arguments;
            if (child instanceof LiteralCommandNode<S> literal) {
                end = start + literal.getLiteral().length();
            } else {
                ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
                StringReader reader = new StringReader(input);
                reader.setCursor(start);
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR) {
                        throw error("Expected whitespace to end one argument, but found trailing data",
                                input, reader.getCursor());
                    }
                    next = with(arguments, argument.getName(), value);
                    end = reader.getCursor();
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                    continue;
                }
            }
            Parse<S> sub = parse(child, input, end, source, next);
            if (sub.cursor() == input.length()) return sub;
            if (partial == null) partial = sub;
        }
        return partial != null ? partial : new Parse<>(node, arguments, cursor, error);
    }

    /** The literal child named by the word at {@code start} if there is one, else the argument children. */
    private List<CommandNode<S>> relevant(CommandNode<S> node, String input, int start) {
        int space = input.indexOf(ARGUMENT_SEPARATOR, start);
        String word = input.substring(start, space < 0 ? input.length() : space);
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode) return List.of(literal);
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode) result.add(child);
        }
        return result;
    }

    /**
     * Collects suggestions from the children of {@code node} for the token at {@code start}, and
     * goes down into children whose token is complete and followed by a space.
     */
    private void suggest(CommandNode<S> node, String input, int start, S source, Map<String, Object> arguments,
                         List<Suggestions> found) {
        List<CommandNode<S>> relevant = start < input.length() ? relevant(node, input, start) : List.of();
        boolean lastToken = input.indexOf(ARGUMENT_SEPARATOR, start) < 0;
        CommandContext<S> context = new CommandContext<>(source, input, arguments, null);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            int end = -1;
            Map<String, Object> next = arguments;
            if (child instanceof LiteralCommandNode<S> literal) {
                if (input.startsWith(literal.getLiteral(), start)) end = start + literal.getLiteral().length();
            } else {
                ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
                StringReader reader = new StringReader(input);
                reader.setCursor(start);
                try {
                    Object value = argument.getType().parse(reader);
                    next = with(arguments, argument.getName(), value);
                    end = reader.getCursor();
                } catch (CommandSyntaxException e) {
                    end = -1;
                }
            }
            if (end >= 0 && end < input.length() && input.charAt(end) == ARGUMENT_SEPARATOR) {
                if (relevant.contains(child)) suggest(child, input, end + 1, source, next, found);
            } else if (end == input.length() || lastToken) {
                found.add(suggestionsOf(child, context, new SuggestionsBuilder(input, start)));
            }
        }
    }

    private Suggestions suggestionsOf(CommandNode<S> child, CommandContext<S> context, SuggestionsBuilder builder) {
        if (child instanceof LiteralCommandNode<S> literal) {
            if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(literal.getLiteral());
            }
            return builder.build();
        }
        ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
        SuggestionProvider<S> provider = argument.getCustomSuggestions();
        try {
            return (provider != null ? provider.getSuggestions(context, builder)
                    : argument.getType().listSuggestions(context, builder)).join();
        } catch (CommandSyntaxException e) {
            return builder.build();
        }
    }

    private static Map<String, Object> with(Map<String, Object> arguments, String name, Object value) {
        Map<String, Object> result = new LinkedHashMap<>(arguments);
        result.put(name, value);
        return result;
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        return new CommandSyntaxException(new SimpleCommandExceptionType(new LiteralMessage(message)),
                new LiteralMessage(message), input, cursor);
    }
}
