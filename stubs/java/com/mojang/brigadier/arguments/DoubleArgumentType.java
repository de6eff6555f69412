/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: a decimal-number argument within bounds. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;
    private final double maximum;

    private DoubleArgumentType(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static DoubleArgumentType doubleArg() {
        return doubleArg(-Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    /** Reads a number; one outside [minimum, maximum] is an error pointing at its start. */
    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double result = reader.readDouble();
        String problem = result < minimum ? "Double must not be less than " + minimum + ", found " + result
                : result > maximum ? "Double must not be more than " + maximum + ", found " + result
                : null;
        if (problem != null) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage(problem)).createWithContext(reader);
        }
        return result;
    }

    /**
     * Always prints both bounds, while Brigadier prints double() or double(min) when the bounds
     * are left at their defaults.
     */
    @Override
    public String toString() {
        return "double(" + minimum + ", " + maximum + ")";
    }
}
