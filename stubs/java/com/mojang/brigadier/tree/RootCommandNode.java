/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: the nameless top of a dispatcher's tree. */
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String toString() {
        return "<root>";
    }
}
