/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The codec registered for each payload id in one direction. */
public final class PayloadTypeRegistryImpl<B extends ByteBuf> implements PayloadTypeRegistry<B> {
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_C2S = new PayloadTypeRegistryImpl<>("play C2S");
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_S2C = new PayloadTypeRegistryImpl<>("play S2C");

    private final String name;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistryImpl(String name) {
        this.name = name;
    }

    @Override
    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        Objects.requireNonNull(codec, "codec");
        class_2960 key = id.comp_2242();
        if (codecs.putIfAbsent(key, codec) != null) {
            throw new IllegalArgumentException("Payload " + key + " is already registered for " + name);
        }
        return new class_8710.class_9155<>(id, codec);
    }

    /** The codec registered for id, or null. */
    public class_9139<? super B, ? extends class_8710> codec(class_2960 id) {
        return codecs.get(id);
    }

    /** The codec registered for id; throws when there is none. */
    public class_9139<? super B, ? extends class_8710> require(class_2960 id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for " + name);
        return codec;
    }

    /** The registered ids, sorted (helper for the stand-in game's console). */
    public java.util.List<class_2960> ids() {
        return codecs.keySet().stream().sorted(java.util.Comparator.comparing(class_2960::toString)).toList();
    }

    public String name() {
        return name;
    }
}
