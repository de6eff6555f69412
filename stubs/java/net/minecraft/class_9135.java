/* Stand-in of Minecraft 1.21.1 (network.codec.PacketCodecs) for running Daltevel here. */
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** network.codec.PacketCodecs: the basic codecs over a netty buffer. */
public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56438((v, b) -> b.writeBoolean(v), ByteBuf::readBoolean); // BOOL
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56438((v, b) -> class_2540.writeVarInt(b, v), class_2540::readVarInt); // VAR_INT
    class_9139<ByteBuf, Long> field_48551 = class_9139.method_56438((v, b) -> class_2540.writeVarLong(b, v), class_2540::readVarLong); // VAR_LONG
    class_9139<ByteBuf, Float> field_48552 = class_9139.method_56438((v, b) -> b.writeFloat(v), ByteBuf::readFloat); // FLOAT
    class_9139<ByteBuf, Double> field_48553 = class_9139.method_56438((v, b) -> b.writeDouble(v), ByteBuf::readDouble); // DOUBLE
    class_9139<ByteBuf, String> field_48554 = method_56364(32767); // STRING

    /** string: UTF-8 with a VarInt byte length, at most maxLength characters. */
    static class_9139<ByteBuf, String> method_56364(int maxLength) {
        return class_9139.method_56438((v, b) -> {
            // Every size check in these codecs throws IllegalArgumentException here; the game
            // throws netty's EncoderException when writing and DecoderException when reading.
            if (v.length() > maxLength) throw new IllegalArgumentException("String too big (was " + v.length() + " characters, max " + maxLength + ")");
            byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
            class_2540.writeVarInt(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            int n = class_2540.readVarInt(b);
            // Unlike the game, which rejects a negative length with its own error, a negative
            // length passes this check and fails when the array is made.
            if (n > maxLength * 3) throw new IllegalArgumentException("String too long: " + n + " bytes");
            byte[] bytes = new byte[n];
            b.readBytes(bytes);
            String s = new String(bytes, StandardCharsets.UTF_8);
            if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
            return s;
        });
    }

    /** byteArray: a VarInt length, then the bytes, at most maxSize. */
    static class_9139<ByteBuf, byte[]> method_56895(int maxSize) {
        return class_9139.method_56438((v, b) -> {
            if (v.length > maxSize) throw new IllegalArgumentException("ByteArray with size " + v.length + " is bigger than allowed " + maxSize);
            class_2540.writeVarInt(b, v.length);
            b.writeBytes(v);
        }, b -> {
            int n = class_2540.readVarInt(b);
            if (n > maxSize) throw new IllegalArgumentException("ByteArray with size " + n + " is bigger than allowed " + maxSize);
            byte[] out = new byte[n];
            b.readBytes(out);
            return out;
        });
    }

    /** toList: a VarInt count, then each element. */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return method_58000(Integer.MAX_VALUE);
    }

    /** toList with a maximum element count. */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_58000(int maxLength) {
        return codec -> collection(ArrayList::new, codec, maxLength);
    }

    /** A VarInt count, then each element, into a new collection. */
    private static <B extends ByteBuf, V, C extends Collection<V>> class_9139<B, C> collection(
            java.util.function.IntFunction<C> factory, class_9139<? super B, V> element, int maxLength) {
        return class_9139.method_56438((v, b) -> {
            if (v.size() > maxLength) throw new IllegalArgumentException(v.size() + " elements exceeded max size of: " + maxLength);
            class_2540.writeVarInt(b, v.size());
            for (V e : v) element.encode(b, e);
        }, b -> {
            int n = class_2540.readVarInt(b);
            if (n > maxLength) throw new IllegalArgumentException(n + " elements exceeded max size of: " + maxLength);
            C c = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) c.add(element.decode(b));
            return c;
        });
    }
}
