/* Stand-in of Minecraft 1.21.1 (nbt.NbtIo) for running Daltevel here. */
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * nbt.NbtIo: the game's binary format (type byte, modified-UTF-8 name, payload; big-endian), plain
 * or gzip-compressed. The root of a file is a compound with an empty name.
 */
public class class_2507 {
    /** readCompressed(Path, tracker) */
    public static class_2487 method_30613(Path a0, class_2505 a1) throws IOException {
        try (InputStream in = Files.newInputStream(a0)) {
            return method_10629(in, a1);
        }
    }

    /** readCompressed(InputStream, tracker) */
    public static class_2487 method_10629(InputStream in, class_2505 tracker) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        return readCompound(data, tracker);
    }

    /** writeCompressed(compound, Path) */
    public static void method_30614(class_2487 a0, Path a1) throws IOException {
        try (OutputStream out = Files.newOutputStream(a1)) {
            method_10634(a0, out);
        }
    }

    /** writeCompressed(compound, OutputStream) */
    public static void method_10634(class_2487 nbt, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        method_10628(nbt, data);
        data.flush();
        data.close();
    }

    /** write(compound, DataOutput): the root with an empty name, uncompressed. */
    public static void method_10628(class_2487 nbt, DataOutput out) throws IOException {
        out.writeByte(nbt.method_10711());
        out.writeUTF("");
        nbt.method_10713(out);
    }

    /** Reads an uncompressed root compound (helper). */
    public static class_2487 readCompound(DataInput in, class_2505 tracker) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag, was type " + type);
        in.readUTF();
        // A bad payload ends here as an IOException; the game wraps such errors in an unchecked
        // crash-report exception.
        return (class_2487) readPayload(type, in, tracker);
    }

    /** Reads one payload of the given type (helper). */
    public static class_2520 readPayload(byte type, DataInput in, class_2505 tracker) throws IOException {
        switch (type) {
            case 1: tracker.method_53897(9); return class_2481.method_23233(in.readByte());
            case 2: tracker.method_53897(10); return class_2516.method_23254(in.readShort());
            case 3: tracker.method_53897(12); return class_2497.method_23247(in.readInt());
            case 4: tracker.method_53897(16); return class_2503.method_23251(in.readLong());
            case 5: tracker.method_53897(12); return class_2494.method_23244(in.readFloat());
            case 6: tracker.method_53897(16); return class_2489.method_23241(in.readDouble());
            case 7: {
                int n = in.readInt();
                tracker.method_53897(24 + n);
                byte[] a = new byte[n];
                in.readFully(a);
                return new class_2479(a);
            }
            case 8: {
                String s = in.readUTF();
                tracker.method_53897(36 + 2L * s.length());
                return class_2519.method_23256(s);
            }
            case 9: {
                tracker.method_53895();
                byte held = in.readByte();
                int n = in.readInt();
                if (held == 0 && n > 0) throw new IOException("Missing type on ListTag");
                tracker.method_53897(37 + 4L * n);
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(readPayload(held, in, tracker));
                tracker.method_53896();
                return list;
            }
            case 10: {
                tracker.method_53895();
                tracker.method_53897(48);
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    tracker.method_53897(36 + 2L * key.length());
                    c.method_10566(key, readPayload(t, in, tracker));
                }
                tracker.method_53896();
                return c;
            }
            case 11: {
                int n = in.readInt();
                tracker.method_53897(24 + 4L * n);
                int[] a = new int[n];
                for (int i = 0; i < n; i++) a[i] = in.readInt();
                return new class_2495(a);
            }
            case 12: {
                int n = in.readInt();
                tracker.method_53897(24 + 8L * n);
                long[] a = new long[n];
                for (int i = 0; i < n; i++) a[i] = in.readLong();
                return new class_2501(a);
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
