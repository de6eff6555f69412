/* Stand-in of DataFixerUpper (com.mojang.datafixers) for running Daltevel here: the groups that instance.group(...) returns. */
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;

import java.util.function.BiFunction;

public interface Products {
    /** Two fields of kind F, combined into one value by {@link #apply}. */
    final class P2<F extends K1, T1, T2> implements Products {
        private final App<F, T1> t1;
        private final App<F, T2> t2;

        public P2(App<F, T1> t1, App<F, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> function) {
            return instance.apply2(function, t1, t2);
        }
    }
}
