/* Stand-in of DataFixerUpper (com.mojang.datafixers.kinds) for running Daltevel here: a value of container kind F holding A. */
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
