/* Stand-in of DataFixerUpper (com.mojang.datafixers.kinds) for running Daltevel here: marks a type that stands for a one-parameter container. */
package com.mojang.datafixers.kinds;

public interface K1 {
}
