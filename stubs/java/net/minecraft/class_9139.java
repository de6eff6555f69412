/* Stand-in of Minecraft 1.21.1 (network.codec.PacketCodec) for running Daltevel here. */
package net.minecraft;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import java.util.function.BiFunction;
import java.util.function.Function;

/** network.codec.PacketCodec: a pair of reader and writer over a buffer. */
public interface class_9139<B, V> extends class_9141<B, V> {
    /** The writer; named as in the game's PacketEncoder (buffer first). */
    void encode(B buf, V value);

    /** unit: writes nothing, always reads the given value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return method_56438((v, b) -> {
            if (!v.equals(value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
        }, b -> value);
    }

    /** of: a codec from a value-first writer and a reader. */
    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.decode(buf); }
            public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }

    /** collect: wraps this codec with a function such as a list codec. */
    default <O> class_9139<B, O> method_56433(class_9139.class_9140<B, V, O> function) {
        return function.apply(this);
    }

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> c1, Function<C, T1> g1,
            Function<T1, C> to) {
        return method_56438((v, b) -> c1.encode(b, g1.apply(v)), b -> to.apply(c1.decode(b)));
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> to) {
        return method_56438((v, b) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); },
                b -> { T1 a = c1.decode(b); T2 c = c2.decode(b); return to.apply(a, c); });
    }

    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, class_9139<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> to) {
        return method_56438((v, b) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v)); },
                b -> { T1 a = c1.decode(b); T2 c = c2.decode(b); T3 d = c3.decode(b); return to.apply(a, c, d); });
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, class_9139<? super B, T3> c3, Function<C, T3> g3,
            class_9139<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> to) {
        return method_56438((v, b) -> {
                    c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v)); c4.encode(b, g4.apply(v));
                }, b -> { T1 a = c1.decode(b); T2 c = c2.decode(b); T3 d = c3.decode(b); T4 e = c4.decode(b);
                    return to.apply(a, c, d, e); });
    }

    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, class_9139<? super B, T3> c3, Function<C, T3> g3,
            class_9139<? super B, T4> c4, Function<C, T4> g4, class_9139<? super B, T5> c5, Function<C, T5> g5,
            Function5<T1, T2, T3, T4, T5, C> to) {
        return method_56438((v, b) -> {
                    c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v));
                    c4.encode(b, g4.apply(v)); c5.encode(b, g5.apply(v));
                }, b -> { T1 a = c1.decode(b); T2 c = c2.decode(b); T3 d = c3.decode(b); T4 e = c4.decode(b);
                    T5 f = c5.decode(b); return to.apply(a, c, d, e, f); });
    }

    static <B, C, T1, T2, T3, T4, T5, T6> class_9139<B, C> method_58025(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, class_9139<? super B, T3> c3, Function<C, T3> g3,
            class_9139<? super B, T4> c4, Function<C, T4> g4, class_9139<? super B, T5> c5, Function<C, T5> g5,
            class_9139<? super B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> to) {
        return method_56438((v, b) -> {
                    c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v));
                    c4.encode(b, g4.apply(v)); c5.encode(b, g5.apply(v)); c6.encode(b, g6.apply(v));
                }, b -> { T1 a = c1.decode(b); T2 c = c2.decode(b); T3 d = c3.decode(b); T4 e = c4.decode(b);
                    T5 f = c5.decode(b); T6 g = c6.decode(b); return to.apply(a, c, d, e, f, g); });
    }

    /** network.codec.PacketCodec$ResultFunction: turns a codec into another. */
    @FunctionalInterface
    interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }
}
