/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: a text carried by a syntax error. */
package com.mojang.brigadier;

public interface Message {
    String getString();
}
