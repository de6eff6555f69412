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
        this.modifiedStacks = modifiedStacks;
    }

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
