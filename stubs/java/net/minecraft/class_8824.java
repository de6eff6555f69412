/* Stand-in of Minecraft 1.21.1 (text.TextCodecs) for running Daltevel here. */
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * text.TextCodecs: a text on the wire, as the game's packet codec carries it: its content (a
 * literal string, or a translation key with its fallback and arguments), its style and its siblings.
 */
public final class class_8824 {
    private class_8824() {
    }

    /** Stand-in helper: the texts' packet codec (the game's REGISTRY_PACKET_CODEC). */
    public static final class_9139<ByteBuf, class_2561> PACKET_CODEC = class_9139.method_56438(class_8824::write, class_8824::read);

    private static void write(class_2561 text, ByteBuf buf) {
        if (text.method_10851() instanceof class_2588 t) {
            buf.writeByte(1);
            class_9135.field_48554.encode(buf, t.method_11022());
            buf.writeBoolean(t.method_48322() != null);
            if (t.method_48322() != null) class_9135.field_48554.encode(buf, t.method_48322());
            class_2540.writeVarInt(buf, t.method_11023().length);
            for (Object arg : t.method_11023()) {
                buf.writeBoolean(arg instanceof class_2561);
                if (arg instanceof class_2561 a) write(a, buf);
                else class_9135.field_48554.encode(buf, String.valueOf(arg));
            }
        } else {
            buf.writeByte(0);
            class_9135.field_48554.encode(buf, text.method_10851().asString());
        }
        text.method_10866().write(buf);
        class_2540.writeVarInt(buf, text.method_10855().size());
        for (class_2561 sibling : text.method_10855()) write(sibling, buf);
    }

    private static class_2561 read(ByteBuf buf) {
        class_5250 text;
        if (buf.readByte() == 1) {
            String key = class_9135.field_48554.decode(buf);
            String fallback = buf.readBoolean() ? class_9135.field_48554.decode(buf) : null;
            Object[] args = new Object[class_2540.readVarInt(buf)];
            for (int i = 0; i < args.length; i++) args[i] = buf.readBoolean() ? read(buf) : class_9135.field_48554.decode(buf);
            text = class_5250.method_43477(new class_2588(key, fallback, args));
        } else {
            text = class_2561.method_43470(class_9135.field_48554.decode(buf));
        }
        text.method_10862(class_2583.read(buf));
        for (int i = class_2540.readVarInt(buf); i > 0; i--) text.method_10852(read(buf));
        return text;
    }
}
