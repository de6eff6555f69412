/* Stand-in of DataFixerUpper (com.mojang.serialization) for running Daltevel here: turns values into JSON and back, for real. */
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.codecs.PrimitiveCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Values are written as gson JsonElements. Decoding input of the wrong shape, or without a
 * required field, throws IllegalArgumentException.
 */
public interface Codec<A> {
    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        @Override
        public JsonElement encode(String value) {
            return new JsonPrimitive(value);
        }

        @Override
        public String decode(JsonElement json) {
            if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
                throw new IllegalArgumentException("Not a string: " + json);
            }
            return json.getAsString();
        }
    };

    JsonElement encode(A value);

    A decode(JsonElement json);

    /** A JSON array of this codec's elements; decodes to an unmodifiable list. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(List<A> value) {
                JsonArray array = new JsonArray();
                for (A a : value) array.add(element.encode(a));
                return array;
            }

            @Override
            public List<A> decode(JsonElement json) {
                if (json == null || !json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
                List<A> result = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray()) result.add(element.decode(e));
                return Collections.unmodifiableList(result);
            }
        };
    }

    /** A required field {@code name} of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                into.add(name, codec.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                if (!from.has(name)) throw new IllegalArgumentException("No key " + name + " in " + from);
                return codec.decode(from.get(name));
            }
        };
    }

    /**
     * A field {@code name} that decodes to {@code defaultValue} when missing or null, and is left
     * out when encoding a value equal to it.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                if (!Objects.equals(value, defaultValue)) into.add(name, codec.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                return json == null || json.isJsonNull() ? defaultValue : codec.decode(json);
            }
        };
    }
}
