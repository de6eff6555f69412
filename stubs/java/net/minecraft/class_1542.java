/* Stand-in of Minecraft 1.21.1 (entity.ItemEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.ItemEntity: a dropped stack. Falls and slides to a stop, burns in fire and lava, goes
 * after 5 minutes, and is picked up by a player touching it once its pickup delay ran out.
 */
public class class_1542 extends class_1297 implements class_8046 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;

    /** Stand-in helper: an item entity's tracked data adds its stack. */
    @Override public void writeTracked(class_9129 buf) {
        super.writeTracked(buf);
        class_1799.field_49268.encode(buf, stack);
    }

    @Override public void readTracked(class_9129 buf) {
        super.readTracked(buf);
        stack = class_1799.field_49268.decode(buf);
    }
    private int health = 5;
    private java.util.UUID throwerUuid;
    private java.util.UUID ownerUuid;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
        method_36456(random.method_43057() * 360.0F);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, world.field_9229.method_43058() * 0.2 - 0.1, 0.2, world.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_22862();
        method_18800(vx, vy, vz);
        method_6979(stack);
    }

    public class_1799 method_6983() { return stack; } // getStack
    /** setStack */
    public void method_6979(class_1799 stack) { this.stack = stack == null ? class_1799.field_8037 : stack; }
    public int method_6985() { return itemAge; } // getItemAge
    public void method_6982(int a0) { pickupDelay = a0; } // setPickupDelay
    public void method_6988() { pickupDelay = 10; } // setToDefaultPickupDelay
    /** cannotPickup */
    public boolean method_6977() { return pickupDelay > 0; }
    /** setPickupDelayInfinite */
    public void method_6975() { pickupDelay = 32767; }
    /** setThrower */
    public void setThrower(class_1297 thrower) { throwerUuid = thrower == null ? null : thrower.method_5667(); }
    /** setOwner: only this player may pick it up. */
    public void method_48349(java.util.UUID owner) { ownerUuid = owner; }

    @Override public class_1297 method_24921() { // getOwner
        if (throwerUuid != null && method_37908() instanceof class_3218 w) return w.method_14190(throwerUuid);
        return null;
    }

    @Override protected double method_7490() { return 0.04; }

    @Override public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (method_31481() || method_37908().field_9236) return;
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        // Items here only fall with drag. The game's items also float up in water and lava, slide
        // by the block's slipperiness on the ground, and merge with matching stacks nearby.
        applyGravityAndMove(0.98);
        if (itemAge != -32768) itemAge++;
        if (itemAge >= 6000) {
            method_31472();
            return;
        }
        if (pickupDelay == 0) {
            class_238 reach = method_5829().method_1009(1.0, 0.5, 1.0);
            for (class_1657 p : method_37908().method_18456()) {
                if (intersects(p.method_5829(), reach)) {
                    method_5694(p);
                    if (method_31481()) break;
                }
            }
        }
    }

    /** onPlayerCollision(player): the player picks up as much of the stack as fits. */
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || pickupDelay != 0 || !player.method_5805() || player.method_7325()) return;
        if (ownerUuid != null && !ownerUuid.equals(player.method_5667())) return;
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) method_31472();
    }

    /**
     * No stack is spared here. In the game a nether star ignores explosions, and a stack whose
     * item resists the damage type, such as netherite in fire, takes none.
     */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        if (method_37908().field_9236) return true;
        health = (int) (health - amount);
        if (health <= 0) method_5650(class_1297.class_5529.field_26998);
        return true;
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Health", health);
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
        if (throwerUuid != null) nbt.method_25927("Thrower", throwerUuid);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        // With no server the stack is left out, and reading such data then discards the entity.
        // The game takes the registries from the world instead.
        if (!stack.method_7960() && method_5682() != null) nbt.method_10566("Item", stack.method_57358(method_5682().method_30611()));
    }

    @Override protected void method_5749(class_2487 nbt) {
        java.util.Set<String> keys = nbt.method_10541();
        if (keys.contains("Health")) health = nbt.method_10550("Health");
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
        if (keys.contains("Thrower")) throwerUuid = nbt.method_25926("Thrower");
        if (keys.contains("Owner")) ownerUuid = nbt.method_25926("Owner");
        if (keys.contains("Item")) {
            stack = class_1799.method_57359(method_5682() == null ? null : method_5682().method_30611(), nbt.method_10562("Item"));
        }
        if (stack.method_7960()) method_31472();
    }

    @Override public String toString() { return "Item[" + stack + "]" + super.toString().substring(super.toString().indexOf('[')); }
}
