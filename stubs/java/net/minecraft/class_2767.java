/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlaySoundS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlaySoundS2CPacket: a sound the client plays at a position. */
public class class_2767 implements class_2596<Object> {
    private final class_3414 sound;
    private final class_3419 category;
    private final double x, y, z;
    private final float volume, pitch;

    public class_2767(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** Stand-in helper: the packet's codec; the sound goes by its id, and the receiver takes its own registered one. */
    public static final class_9139<class_9129, class_2767> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeId(p.sound.comp_3319());
        buf.writeEnum(p.category);
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeFloat(p.volume);
        buf.writeFloat(p.pitch);
    }, buf -> {
        class_2960 id = buf.readId();
        class_3414 sound = class_7923.field_41172.method_10250(id) ? class_7923.field_41172.method_10223(id) : class_3414.method_47908(id);
        return new class_2767(sound, buf.readEnum(class_3419.class), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
    });

    /** getSound */
    public class_3414 method_11460() { return sound; }
    /** getCategory */
    public class_3419 method_11461() { return category; }
    /** Stand-in helpers (client side): where the sound plays, its volume and pitch. */
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public float volume() { return volume; }
    public float pitch() { return pitch; }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "PlaySound[%s, %s, %.1f, %.1f, %.1f, volume=%.2f, pitch=%.2f]",
                sound, category, x, y, z, volume, pitch);
    }
}
