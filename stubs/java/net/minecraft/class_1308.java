/* Stand-in of Minecraft 1.21.1 (entity.mob.MobEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.mob.MobEntity: a mob with a target, an AI switch, persistence, babyhood and a leash.
 * Plain AI: a hostile mob (Monster) with AI targets through setTarget whoever last hurt it (the
 * game's revenge goal) or else, every 20 ticks, the nearest survival player in its follow range;
 * it walks toward the target and hits it when close.
 */
public abstract class class_1308 extends class_1309 implements class_9817 {
    private class_1309 target;
    private boolean aiDisabled;
    private boolean persistent;
    private boolean baby;
    private boolean attackingFlag;
    private class_1297 leashHolder;
    private int attackCooldown;
    private int revengeTime;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** initialize(spawnReason): called once when a mob is spawned from its type. */
    public void initialize(class_3730 reason) {}

    public void method_5971() { persistent = true; } // setPersistent
    /** isPersistent */
    public boolean method_17326() { return persistent; }
    public void method_5977(boolean a0) { aiDisabled = a0; } // setAiDisabled
    /** isAiDisabled */
    public boolean method_5987() { return aiDisabled; }

    public void method_5980(class_1309 a0) { target = a0; } // setTarget
    /** getTarget */
    public class_1309 method_5968() { return target; }
    public void method_19540(boolean a0) { attackingFlag = a0; } // setAttacking
    /** isAttacking */
    public boolean method_6510() { return attackingFlag; }

    public void method_7217(boolean a0) { // setBaby
        baby = a0;
        method_18382();
    }
    /** isBaby */
    public boolean method_6109() { return baby; }

    @Override public class_4048 method_18377(class_4050 pose) {
        class_4048 d = super.method_18377(pose);
        return baby ? d.method_19539(0.5F) : d;
    }

    @Override public class_1297 method_60965() { return leashHolder; } // getLeashHolder
    @Override public void setLeashHolder(class_1297 holder) { leashHolder = holder; }

    @Override public void method_6007() { // tickMovement
        class_243 input = new class_243(0, 0, 0);
        if (!aiDisabled && !method_29504() && !method_37908().field_9236) input = tickAi();
        if (aiDisabled) {
            class_243 v = method_18798();
            method_18800(0, v.field_1351, 0);
        }
        method_6091(input);
    }

    /** Plain AI for hostile mobs: finds, follows and hits its attacker or the nearest survival player. */
    protected class_243 tickAi() {
        if (!(this instanceof class_1569)) return new class_243(0, 0, 0);
        double range = method_45325(class_5134.field_23717);
        if (target != null && (!target.method_5805() || target.method_5858(this) > range * range
                || target instanceof class_1657 p && (p.method_7337() || p.method_7325()))) {
            method_5980(null);
            method_19540(false);
        }
        class_1309 attacker = method_6065();
        if (attacker != null && method_6117() != revengeTime && !(attacker instanceof class_1657 p && (p.method_7337() || p.method_7325()))) {
            revengeTime = method_6117();
            method_5980(attacker);
        }
        if (target == null && field_6012 % 20 == 0) {
            class_1657 nearest = null;
            double best = range * range;
            for (class_1657 p : method_37908().method_18456()) {
                if (p.method_7337() || p.method_7325() || !p.method_5805()) continue;
                double d = p.method_5858(this);
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            if (nearest != null) method_5980(nearest);
        }
        if (target == null) return new class_243(0, 0, 0);
        method_19540(true);
        double dx = target.method_23317() - method_23317(), dz = target.method_23321() - method_23321();
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        method_36456(yaw);
        method_5847(yaw);
        method_5636(yaw);
        if (attackCooldown > 0) attackCooldown--;
        double reach = method_17681() * 2.0F * method_17681() * 2.0F + target.method_17681();
        if (method_5858(target) <= reach + 1.0 && attackCooldown <= 0) {
            attackCooldown = 20;
            method_6104(class_1268.field_5808);
            if (target.method_5643(method_48923().method_48812(this), (float) method_45325(class_5134.field_23721))) {
                method_6114(target);
            }
            return new class_243(0, 0, 0);
        }
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-3) return new class_243(0, 0, 0);
        if (field_5976 && method_24828()) method_6043();
        double speed = method_45325(class_5134.field_23719) * (method_24828() ? 0.45 : 0.1);
        return new class_243(dx / len * speed, 0, dz / len * speed);
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
        if (baby) nbt.method_10556("IsBaby", true);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbtBool(nbt, "PersistenceRequired");
        aiDisabled = nbtBool(nbt, "NoAI");
        baby = nbtBool(nbt, "IsBaby");
    }
}
