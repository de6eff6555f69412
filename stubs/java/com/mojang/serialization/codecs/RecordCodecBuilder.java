/* Stand-in of DataFixerUpper (com.mojang.serialization.codecs) for running Daltevel here: builds a JSON-object codec for a record from its fields. */
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** How to write part of an O into a JSON object, and how to read an F back from one. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {
    }

    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>((o, json) -> codec.encode(getter.apply(o), json), codec::decode);
    }

    /** A codec that writes an O as a JSON object of the fields grouped by {@code builder}. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new Codec<>() {
            @Override
            public JsonElement encode(O value) {
                JsonObject json = new JsonObject();
                record.encoder.accept(value, json);
                return json;
            }

            @Override
            public O decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) {
                    throw new IllegalArgumentException("Not an object: " + json);
                }
                return record.decoder.apply(json.getAsJsonObject());
            }
        };
    }

    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> {
        }

        private Instance() {
        }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1,
                                                                          App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        /** Writes both fields; reads both and builds the result with {@code function}. */
        @Override
        public <A, B, R> App<RecordCodecBuilder.Mu<O>, R> apply2(BiFunction<A, B, R> function,
                                                               App<RecordCodecBuilder.Mu<O>, A> a,
                                                               App<RecordCodecBuilder.Mu<O>, B> b) {
            RecordCodecBuilder<O, A> first = unbox(a);
            RecordCodecBuilder<O, B> second = unbox(b);
            return new RecordCodecBuilder<>((o, json) -> {
                first.encoder.accept(o, json);
                second.encoder.accept(o, json);
            }, json -> function.apply(first.decoder.apply(json), second.decoder.apply(json)));
        }
    }
}
