/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: a whole-number argument within bounds. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /** Reads an integer; one outside [minimum, maximum] is an error pointing at its start. */
    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        String problem = result < minimum ? "Integer must not be less than " + minimum + ", found " + result
                : result > maximum ? "Integer must not be more than " + maximum + ", found " + result
                : null;
        if (problem != null) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage(problem)).createWithContext(reader);
        }
        return result;
    }

    /**
     * Always prints both bounds, while Brigadier prints integer() or integer(min) when the bounds
     * are left at their defaults.
     */
    @Override
    public String toString() {
        return "integer(" + minimum + ", " + maximum + ")";
    }
}
