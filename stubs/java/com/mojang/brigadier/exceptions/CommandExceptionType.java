/* Stand-in of Brigadier (com.mojang.brigadier) for running Daltevel here: the kind of a syntax error. */
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
