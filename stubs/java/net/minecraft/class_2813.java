/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ClickSlotC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ClickSlotC2SPacket: a click on a slot of an open screen handler. */
public class class_2813 implements class_2596<class_2792> {
    private final int syncId, revision, slot, button;
    private final class_1713 actionType;
    private final class_1799 stack;
    private final it.unimi.dsi.fastutil.ints.Int2ObjectMap<class_1799> modifiedStacks;

    public class_2813(int syncId, int revision, int slot, int button, class_1713 actionType, class_1799 stack,
            it.unimi.dsi.fastutil.ints.Int2ObjectMap<class_1799> modifiedStacks) {
        this.syncId = syncId;
        this.revision = revision;
        this.slot = slot;
        this.button = button;
        this.actionType = actionType;
        this.stack = stack;
        // Minecraft wraps this map as an unmodifiable view; this stub keeps the caller's map
        // itself, so later changes by the caller show through the getter.
        this.modifiedStacks = modifiedStacks;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2813> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.syncId);
        class_2540.writeVarInt(buf, p.revision);
        buf.writeShort(p.slot);
        buf.writeByte(p.button);
        buf.writeEnum(p.actionType);
        class_2540.writeVarInt(buf, p.modifiedStacks.size());
        p.modifiedStacks.forEach((slot, stack) -> {
            buf.writeShort(slot);
            class_1799.field_49268.encode(buf, stack);
        });
        class_1799.field_49268.encode(buf, p.stack);
    }, buf -> {
        int syncId = class_2540.readVarInt(buf), revision = class_2540.readVarInt(buf), slot = buf.readShort(), button = buf.readByte();
        class_1713 type = buf.readEnum(class_1713.class);
        it.unimi.dsi.fastutil.ints.Int2ObjectMap<class_1799> modified = new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>();
        // This loop reads any count of changed slots, unlike Minecraft's codec for this map, which
        // rejects a count above 128 while decoding.
        for (int n = class_2540.readVarInt(buf); n > 0; n--) modified.put(buf.readShort(), class_1799.field_49268.decode(buf));
        return new class_2813(syncId, revision, slot, button, type, class_1799.field_49268.decode(buf), modified);
    });

    /** getSyncId */
    public int method_12194() { return syncId; }
    /** getRevision */
    public int method_37440() { return revision; }
    /** getSlot */
    public int method_12192() { return slot; }
    /** getButton */
    public int method_12193() { return button; }
    /** getActionType */
    public class_1713 method_12195() { return actionType; }
    /** getStack */
    public class_1799 method_12190() { return stack; }
    /** getModifiedStacks */
    public it.unimi.dsi.fastutil.ints.Int2ObjectMap<class_1799> method_34678() { return modifiedStacks; }

    @Override public void method_11054(class_2792 listener) { listener.method_12076(this); }

    @Override public String toString() {
        return "ClickSlot[sync=" + syncId + ", slot=" + slot + ", button=" + button + ", " + actionType + "]";
    }
}
