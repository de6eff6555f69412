/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ClientCommandC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ClientCommandC2SPacket: sneaking, sprinting, gliding keys of the client. */
public class class_2848 implements class_2596<class_2792> {
    private final int entityId;
    private final class_2848.class_2849 mode;

    public class_2848(class_1297 entity, class_2848.class_2849 mode) {
        this(entity.method_5628(), mode);
    }

    private class_2848(int entityId, class_2848.class_2849 mode) {
        this.entityId = entityId;
        this.mode = mode;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2848> CODEC = class_9139.method_56438((p, buf) -> {
        // The game's packet also carries a mount jump height, written as a trailing varint; this
        // stub has no such field, so the encoding holds only the entity id and mode.
        class_2540.writeVarInt(buf, p.entityId);
        buf.writeEnum(p.mode);
    }, buf -> new class_2848(class_2540.readVarInt(buf), buf.readEnum(class_2849.class)));

    /** getMode */
    public class_2848.class_2849 method_12365() { return mode; }
    /** getEntityId */
    public int entityId() { return entityId; }

    @Override public void method_11054(class_2792 listener) { listener.method_12045(this); }

    @Override public String toString() { return "ClientCommand[" + mode + "]"; }

    /** network.packet.c2s.play.ClientCommandC2SPacket$Mode */
    public enum class_2849 {
        field_12979("PRESS_SHIFT_KEY"),
        field_12984("RELEASE_SHIFT_KEY"),
        field_12986("STOP_SLEEPING"),
        field_12981("START_SPRINTING"),
        field_12985("STOP_SPRINTING"),
        field_12987("START_RIDING_JUMP"),
        field_12980("STOP_RIDING_JUMP"),
        field_12988("OPEN_INVENTORY"),
        field_12982("START_FALL_FLYING");

        private final String label;

        class_2849(String label) { this.label = label; }

        @Override public String toString() { return label; }
    }
}
