/* Stand-in of Minecraft 1.21.1 (network.PacketByteBuf) for running Daltevel here. */
package net.minecraft;

import io.netty.buffer.ByteBuf;

/** network.PacketByteBuf: a netty buffer view with the game's VarInt and string encodings. */
@SuppressWarnings("deprecation")
public class class_2540 extends io.netty.buffer.DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    public static long readVarLong(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new RuntimeException("VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10804(int value) { writeVarInt(this, value); return this; } // writeVarInt
    public int method_10816() { return readVarInt(this); } // readVarInt
    public class_2540 method_10814(String value) { class_9135.field_48554.encode(this, value); return this; } // writeString
    public String method_19772() { return class_9135.field_48554.decode(this); } // readString
    public class_2540 method_52940(double value) { writeDouble(value); return this; } // writeDouble
    public class_2540 method_52964(boolean value) { writeBoolean(value); return this; } // writeBoolean
    public class_2540 method_53002(int value) { writeInt(value); return this; } // writeInt

    /** Stand-in helpers for the packets' codecs: a block position, an identifier, a text, a UUID, an enum constant (by ordinal). */
    public void writePos(class_2338 pos) { class_2338.field_48404.encode(this, pos); }
    public class_2338 readPos() { return class_2338.field_48404.decode(this); }
    public void writeId(class_2960 id) { class_2960.field_48267.encode(this, id); }
    public class_2960 readId() { return class_2960.field_48267.decode(this); }
    public void writeText(class_2561 text) { class_8824.PACKET_CODEC.encode(this, text); }
    public class_2561 readText() { return class_8824.PACKET_CODEC.decode(this); }
    public void writeUuid(java.util.UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); }
    public java.util.UUID readUuid() { return new java.util.UUID(readLong(), readLong()); }
    public void writeEnum(Enum<?> value) { writeVarInt(this, value.ordinal()); }
    public <E extends Enum<E>> E readEnum(Class<E> type) { return type.getEnumConstants()[readVarInt(this)]; }
    public void writeByteArray(byte[] bytes) { writeVarInt(this, bytes.length); writeBytes(bytes); }
    /**
     * Takes the length as read, without the game's check against the bytes left, which throws a
     * DecoderException for a longer length; a negative length fails at the array allocation.
     */
    public byte[] readByteArray() { byte[] bytes = new byte[readVarInt(this)]; readBytes(bytes); return bytes; }
}
