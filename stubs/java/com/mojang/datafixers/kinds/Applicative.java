/* Stand-in of DataFixerUpper (com.mojang.datafixers.kinds) for running Daltevel here: combines containers of kind F. */
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;

public interface Applicative<F extends K1, Mu> {
    /** A container of {@code function} applied to what {@code a} and {@code b} hold. */
    <A, B, R> App<F, R> apply2(BiFunction<A, B, R> function, App<F, A> a, App<F, B> b);
}
