/* Stand-in of Minecraft 1.21.1 (entity.decoration.ArmorStandEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.decoration.ArmorStandEntity: holds equipment; may be small, show arms, have no base
 * plate, or be a marker (no box, no hits). A player's hit breaks it.
 */
public class class_1531 extends class_1309 {
    private static final class_4048 MARKER = new class_4048(0.0F, 0.0F, 0.0F, true);
    private boolean small, showArms, hideBasePlate, marker;

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    public class_1531(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6131, world);
        method_5814(x, y, z);
    }

    /** isSmall */
    public boolean method_6914() { return small; }

    /** Stand-in helper: an armor stand's tracked data adds its flags. */
    @Override public void writeTracked(class_9129 buf) {
        super.writeTracked(buf);
        buf.writeByte((small ? 1 : 0) | (showArms ? 4 : 0) | (hideBasePlate ? 8 : 0) | (marker ? 16 : 0));
    }

    @Override public void readTracked(class_9129 buf) {
        super.readTracked(buf);
        int flags = buf.readByte();
        method_6922((flags & 1) != 0);
        showArms = (flags & 4) != 0;
        hideBasePlate = (flags & 8) != 0;
        marker = (flags & 16) != 0;
    }
    /** setSmall */
    public void method_6922(boolean small) { this.small = small; method_18382(); }
    /** shouldShowArms */
    public boolean method_6929() { return showArms; }
    /** setShowArms */
    public void method_6913(boolean showArms) { this.showArms = showArms; }
    /** shouldHideBasePlate */
    public boolean method_6901() { return hideBasePlate; }
    /** setHideBasePlate */
    public void method_6907(boolean hide) { this.hideBasePlate = hide; }
    /** isMarker */
    public boolean method_6912() { return marker; }
    /** setMarker */
    public void method_6902(boolean marker) { this.marker = marker; method_18382(); }

    @Override public class_4048 method_18377(class_4050 pose) {
        if (marker) return MARKER;
        class_4048 d = method_5864().method_18386();
        return small ? d.method_19539(0.5F) : d;
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_31481() || method_37908().field_9236 || marker || method_5655() && !"genericKill".equals(source.method_5525())) return false;
        if ("outOfWorld".equals(source.method_5525()) || "genericKill".equals(source.method_5525())) {
            breakStand();
            return true;
        }
        // In this stub one player hit breaks the stand and drops only its equipment. In the game a
        // survival player needs a second hit within 5 ticks, and the stand also drops itself as an
        // item.
        if (source.method_5529() instanceof class_1657) {
            for (class_1304 slot : class_1304.values()) {
                class_1799 s = method_6118(slot);
                if (!s.method_7960()) class_2248.dropStack(method_37908(), method_24515(), s);
                method_5673(slot, class_1799.field_8037);
            }
            breakStand();
            return true;
        }
        return false;
    }

    private void breakStand() { method_5650(class_1297.class_5529.field_26998); }

    @Override protected boolean movesOnServer() { return !marker; }

    /**
     * Only the four flags are saved here. The game also saves Invisible, DisabledSlots and the
     * Pose of the head and limbs.
     */
    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Small", small);
        nbt.method_10556("ShowArms", showArms);
        nbt.method_10556("NoBasePlate", hideBasePlate);
        if (marker) nbt.method_10556("Marker", true);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        small = nbtBool(nbt, "Small");
        showArms = nbtBool(nbt, "ShowArms");
        hideBasePlate = nbtBool(nbt, "NoBasePlate");
        marker = nbtBool(nbt, "Marker");
    }
}
