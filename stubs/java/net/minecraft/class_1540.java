/* Stand-in of Minecraft 1.21.1 (entity.FallingBlockEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.FallingBlockEntity: a block that falls (0.04 per tick), is placed where it lands when
 * the spot can take it, and drops as an item otherwise; it may hurt what it lands on.
 */
public class class_1540 extends class_1297 {
    private class_2680 blockState = class_2246.field_10124.method_9564();

    /** Stand-in helper: a falling block's tracked data adds its block (the game's spawn data). */
    @Override public void writeTracked(class_9129 buf) {
        super.writeTracked(buf);
        class_2540.writeVarInt(buf, class_2248.field_10651.method_10206(blockState));
    }

    @Override public void readTracked(class_9129 buf) {
        super.readTracked(buf);
        blockState = class_2248.field_10651.method_10200(class_2540.readVarInt(buf));
    }
    public int field_7192; // timeFalling
    public boolean field_7193 = true; // dropItem
    private boolean hurtEntities;
    private int fallHurtMax = 40;
    private float fallHurtAmount;

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
        super(type, world);
    }

    private class_1540(class_1937 world, double x, double y, double z, class_2680 state) {
        this(class_1299.field_6089, world);
        this.blockState = state;
        method_5814(x, y, z);
        method_22862();
        method_18800(0, 0, 0);
    }

    /** spawnFromBlock(world, pos, state): turns the block at pos into a falling one. */
    public static class_1540 method_40005(class_1937 a0, class_2338 a1, class_2680 a2) {
        class_1540 e = new class_1540(a0, a1.method_10263() + 0.5, a1.method_10264(), a1.method_10260() + 0.5, a2);
        // Any fluid leaves water behind, and the state falls unchanged. The game leaves the
        // fluid's own block and strips waterlogging from the falling state.
        class_2680 left = a2.method_26227().method_15769() ? class_2246.field_10124.method_9564() : class_2246.field_10382.method_9564();
        a0.method_8652(a1, left, 3);
        a0.method_8649(e);
        return e;
    }

    public void method_6965(float a0, int a1) { // setHurtEntities
        hurtEntities = true;
        fallHurtAmount = a0;
        fallHurtMax = a1;
    }

    /** getBlockState */
    public class_2680 method_6962() { return blockState; }

    @Override protected double method_7490() { return 0.04; }

    @Override public void method_5773() {
        if (blockState.method_26215()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (method_31481() || method_37908().field_9236) return;
        field_7192++;
        float fell = field_6017;
        applyGravityAndMove(0.98);
        if (method_24828()) {
            land(fell + (float) -Math.min(0.0, method_18798().field_1351));
        } else if (field_7192 > 600 || method_23318() < method_37908().method_31607()) {
            if (field_7193 && field_7192 > 600) class_2248.dropStack(method_37908(), method_24515(), new class_1799(blockState.method_26204()));
            method_31472();
        }
    }

    private void land(float fallDistance) {
        class_1937 w = method_37908();
        class_2338 pos = method_24515();
        class_2680 there = w.method_8320(pos);
        if (hurtEntities && fallDistance > 0.0F) {
            // The game scales ceil(fallDistance - 1) instead, so a 3-block fall at 2 per block
            // deals 4 there but 6 here.
            int damage = Math.min(class_3532.method_15357(fallDistance * fallHurtAmount), fallHurtMax);
            if (damage > 0) {
                for (class_1297 e : w.method_8333(this, method_5829(), x -> x instanceof class_1309 && x.method_5805())) {
                    e.method_5643(new class_1282("fallingBlock", java.util.Set.of(), 0.0F, this, null, null), damage);
                }
            }
        }
        if ((there.method_26215() || there.method_45474()) && blockState.method_26184(w, pos)) {
            w.method_8652(pos, blockState, 3);
        } else if (field_7193) {
            class_2248.dropStack(w, pos, new class_1799(blockState.method_26204()));
        }
        method_31472();
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("BlockStateId", class_2248.getRawIdFromState(blockState));
        nbt.method_10569("Time", field_7192);
        nbt.method_10556("DropItem", field_7193);
        nbt.method_10556("HurtEntities", hurtEntities);
        nbt.method_10548("FallHurtAmount", fallHurtAmount);
        nbt.method_10569("FallHurtMax", fallHurtMax);
    }

    @Override protected void method_5749(class_2487 nbt) {
        if (nbt.method_10541().contains("BlockStateId")) {
            class_2680 s = class_2248.method_9531(nbt.method_10550("BlockStateId"));
            if (s != null) blockState = s;
        }
        field_7192 = nbt.method_10550("Time");
        field_7193 = !nbt.method_10541().contains("DropItem") || nbtBool(nbt, "DropItem");
        hurtEntities = nbtBool(nbt, "HurtEntities");
        fallHurtAmount = nbt.method_10583("FallHurtAmount");
        if (nbt.method_10541().contains("FallHurtMax")) fallHurtMax = nbt.method_10550("FallHurtMax");
    }

    @Override public String toString() { return "FallingBlock[" + blockState + "]" + super.toString().substring(super.toString().indexOf('[')); }
}
