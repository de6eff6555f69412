/* Stand-in of Minecraft 1.21.1 (entity.LivingEntity) for running Daltevel here. */
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * entity.LivingEntity: health and attributes (from the type's default container), status effects,
 * equipment, damage with armor, hurt time and invulnerability frames, death (the Fabric
 * ALLOW_DAMAGE / ALLOW_DEATH / AFTER_DEATH events fire where the game fires them), item use,
 * hand swing, and plain movement for the entities the server moves itself (not players).
 */
public abstract class class_1309 extends class_1297 {
    private static final java.util.Set<String> BYPASSES_ARMOR = java.util.Set.of("drown", "fall", "flyIntoWall",
            "freeze", "inWall", "starve", "magic", "genericKill", "outOfWorld", "outsideBorder", "sonic_boom",
            "onFire", "wither", "dryout", "cramming");

    private final java.util.Map<class_6880<class_1320>, class_1324> attributes = new java.util.LinkedHashMap<>();
    private final java.util.Map<class_6880<class_1291>, class_1293> activeStatusEffects = new java.util.LinkedHashMap<>();
    private final java.util.EnumMap<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);
    private final class_1283 damageTracker = new class_1283(this);
    private float health;
    private float absorptionAmount;
    protected boolean dead; // field_6272
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1657 attackingPlayer;
    private int playerHitTimer;
    private class_1309 attacking;
    private class_1282 lastDamageSource;
    private long lastDamageTime = Long.MIN_VALUE;
    protected float lastDamageTaken;
    public int field_6008; // timeUntilRegen
    public int field_6273; // handSwingTicks
    public class_1268 field_6266; // preferredHand
    protected class_1799 activeItemStack = class_1799.field_8037;
    protected int itemUseTimeLeft;
    private class_1268 activeHand;
    protected boolean jumping; // field_6282
    private boolean fallFlying;
    private int riptideTicks;
    private class_2338 sleepingPosition;

    public int field_6213; // deathTime
    public float field_6220; // prevBodyYaw
    public float field_6229; // lastHandSwingProgress
    public int field_6235; // hurtTime
    public float field_6241; // headYaw
    public float field_6251; // handSwingProgress
    public boolean field_6252; // handSwinging
    public int field_6254; // maxHurtTime
    public float field_6259; // prevHeadYaw
    public float field_6283; // bodyYaw
    public class_8080 field_42108 = new class_8080(); // limbAnimator

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        if (class_5135.method_26875(type)) {
            class_5132 defaults = class_5135.method_26873(type);
            for (class_6880<class_1320> a : defaults.attributes()) {
                class_1324 inst = new class_1324(a, this::onAttributeUpdated);
                inst.method_6192(defaults.method_26864(a));
                attributes.put(a, inst);
            }
        }
        this.health = method_6063();
        this.method_18382();
        this.field_6241 = method_36454();
    }

    // ------------------------------------------------------------------ attributes and health

    public class_1324 method_5996(class_6880<class_1320> a0) { return attributes.get(a0); } // getAttributeInstance
    /** The attribute instances this entity has. */
    public java.util.Collection<class_1324> attributeInstances() { return attributes.values(); }

    public double method_45325(class_6880<class_1320> a0) { // getAttributeValue
        class_1324 inst = attributes.get(a0);
        // An attribute this entity lacks gives the attribute's default value here, where the
        // game's attribute container throws an IllegalArgumentException.
        return inst != null ? inst.method_6194() : a0.comp_349().method_6228();
    }

    /** getAttributeBaseValue */
    public double method_26826(class_6880<class_1320> a0) {
        class_1324 inst = attributes.get(a0);
        return inst != null ? inst.method_6201() : a0.comp_349().method_6228();
    }

    private void onAttributeUpdated(class_1324 inst) {
        if (inst.method_6198() == class_5134.field_23716 && health > method_6063()) health = method_6063();
    }

    public float method_6032() { return health; } // getHealth
    public void method_6033(float a0) { health = Math.max(0.0F, Math.min(a0, method_6063())); } // setHealth
    public float method_6063() { return (float) method_45325(class_5134.field_23716); } // getMaxHealth

    /** Stand-in helper: a living entity's tracked data adds its health, its maximum and absorption (the game's health attribute goes in its own packet). */
    @Override public void writeTracked(class_9129 buf) {
        super.writeTracked(buf);
        buf.writeFloat(method_6063());
        buf.writeFloat(health);
        buf.writeFloat(absorptionAmount);
    }

    @Override public void readTracked(class_9129 buf) {
        super.readTracked(buf);
        method_5996(class_5134.field_23716).method_6192(buf.readFloat());
        health = buf.readFloat();
        absorptionAmount = buf.readFloat();
    }
    public void method_6025(float a0) { if (health > 0.0F) method_6033(health + a0); } // heal
    public boolean method_29504() { return health <= 0.0F; } // isDead
    @Override public boolean method_5805() { return !method_31481() && health > 0.0F; } // isAlive
    public int method_6096() { return class_3532.method_15357(method_45325(class_5134.field_23724)); } // getArmor
    public float method_6067() { return absorptionAmount; } // getAbsorptionAmount
    /** setAbsorptionAmount */
    public void method_6073(float amount) { absorptionAmount = Math.max(0.0F, amount); }
    public class_1306 method_6068() { return class_1306.field_6183; } // getMainArm

    // ------------------------------------------------------------------ equipment

    public class_1799 method_6118(class_1304 a0) { return equipment.getOrDefault(a0, class_1799.field_8037); } // getEquippedStack
    public void method_5673(class_1304 a0, class_1799 a1) { equipment.put(a0, a1 == null ? class_1799.field_8037 : a1); } // equipStack

    public class_1799 method_5998(class_1268 a0) { return method_6118(handSlot(a0)); } // getStackInHand
    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(handSlot(hand), stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack

    protected static class_1304 handSlot(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    /** getArmorItems: feet, legs, chest, head. */
    public java.util.List<class_1799> method_5661() {
        return java.util.List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172),
                method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    public class_1304 method_32326(class_1799 a0) { // getPreferredEquipmentSlot
        if (a0.method_7960()) return class_1304.field_6173;
        // The slot is guessed from the item id's path here, where the game takes it from the
        // item's equipment data; an unmatched path gives the main hand.
        class_2960 id = class_7923.field_41178.method_10221(a0.method_7909());
        String path = id == null ? "" : id.method_12832();
        if (path.endsWith("_helmet") || path.endsWith("_head") || path.endsWith("_skull") || path.equals("carved_pumpkin"))
            return class_1304.field_6169;
        if (path.endsWith("_chestplate") || path.equals("elytra")) return class_1304.field_6174;
        if (path.endsWith("_leggings")) return class_1304.field_6172;
        if (path.endsWith("_boots")) return class_1304.field_6166;
        if (path.equals("shield")) return class_1304.field_6171;
        if (path.endsWith("_horse_armor") || path.equals("wolf_armor")) return class_1304.field_48824;
        return class_1304.field_6173;
    }

    // ------------------------------------------------------------------ status effects

    public boolean method_6092(class_1293 a0) { return method_37222(a0, null); } // addStatusEffect

    /** addStatusEffect(effect, source) */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        if (!method_6049(effect)) return false;
        class_1293 old = activeStatusEffects.get(effect.method_5579());
        if (old == null) {
            activeStatusEffects.put(effect.method_5579(), effect);
            onStatusEffectApplied(effect);
            return true;
        }
        if (old.method_5590(effect)) {
            onStatusEffectRemoved(old);
            onStatusEffectApplied(old);
            return true;
        }
        return false;
    }

    /** canHaveStatusEffect */
    public boolean method_6049(class_1293 effect) { return true; }

    public boolean method_6016(class_6880<class_1291> a0) { // removeStatusEffect
        class_1293 removed = activeStatusEffects.remove(a0);
        if (removed == null) return false;
        onStatusEffectRemoved(removed);
        return true;
    }

    public boolean method_6012() { // clearStatusEffects
        if (activeStatusEffects.isEmpty()) return false;
        for (class_1293 e : new java.util.ArrayList<>(activeStatusEffects.values())) method_6016(e.method_5579());
        return true;
    }

    public java.util.Collection<class_1293> method_6026() { return activeStatusEffects.values(); } // getStatusEffects
    /** getActiveStatusEffects */
    public java.util.Map<class_6880<class_1291>, class_1293> method_6088() { return activeStatusEffects; }
    public boolean method_6059(class_6880<class_1291> a0) { return activeStatusEffects.containsKey(a0); } // hasStatusEffect
    public class_1293 method_6112(class_6880<class_1291> a0) { return activeStatusEffects.get(a0); } // getStatusEffect

    protected void onStatusEffectApplied(class_1293 effect) {
        class_1294.applyModifiers(this, effect, true);
        if (effect.method_5579() == class_1294.field_5912) method_5834(true);
    }

    protected void onStatusEffectRemoved(class_1293 effect) {
        class_1294.applyModifiers(this, effect, false);
        if (effect.method_5579() == class_1294.field_5912) method_5834(false);
    }

    /** tickStatusEffects */
    protected void method_6050() {
        java.util.Iterator<class_1293> it = activeStatusEffects.values().iterator();
        java.util.List<class_1293> expired = new java.util.ArrayList<>();
        while (it.hasNext()) {
            class_1293 e = it.next();
            // The takeover callback is empty here, where the game reapplies the attribute
            // modifiers of the effect that takes over.
            if (!e.method_5585(this, () -> {})) {
                it.remove();
                expired.add(e);
            }
        }
        for (class_1293 e : expired) onStatusEffectRemoved(e);
    }

    // ------------------------------------------------------------------ damage and death

    @Override public boolean method_5643(class_1282 a0, float a1) { // damage
        if (method_5679(a0)) return false;
        if (method_37908().field_9236) return false;
        if (method_29504()) return false;
        if (class_1297.isFireSource(a0) && method_6059(class_1294.field_5918)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, a0, a1)) return false;
        if (method_6113()) method_18400();
        // No shield block and no helmet cut for damage from falling blocks happen here, where the
        // game's damage applies them before the hurt frames.
        float amount = Math.max(0.0F, a1);
        field_42108.method_48567(1.5F);
        boolean fresh = true;
        if (field_6008 > 10.0F) {
            if (amount <= lastDamageTaken) return false;
            method_6074(a0, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fresh = false;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            method_6074(a0, amount);
            field_6254 = 10;
            field_6235 = field_6254;
            // The hurt is told with entity status 2, where the game sends an entity damage packet.
            if (method_37908() instanceof class_3218 sw) sw.method_8421(this, (byte) 2);
        }
        class_1297 by = a0.method_5529();
        if (by instanceof class_1309 living && by != this) method_6015(living);
        if (by instanceof class_1657 player) {
            playerHitTimer = 100;
            attackingPlayer = player;
        }
        if (fresh) {
            class_243 from = a0.method_5510();
            if (from != null && !a0.method_48789(class_8103.field_42249) && by != null) {
                double dx = from.field_1352 - method_23317(), dz = from.field_1350 - method_23321();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }
                method_6005(0.4, dx, dz);
            }
            field_6037 = true;
        }
        // A death that a mod cancels skips only the death: the damage is done.
        if (method_29504() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, a0, amount)) method_6078(a0);
        lastDamageSource = a0;
        lastDamageTime = method_37908().method_8510();
        return true;
    }

    /** applyDamage: armor (unless the kind bypasses it), absorption, then health. */
    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) return;
        // Armor is skipped by the source's name against a fixed set, where the game asks the
        // damage type's armor-bypass tag.
        if (!BYPASSES_ARMOR.contains(source.method_5525())) {
            float armor = method_6096();
            float toughness = (float) method_45325(class_5134.field_23725);
            float f = 2.0F + toughness / 4.0F;
            float g = Math.max(0.0F, Math.min(armor - amount / f, 20.0F));
            g = Math.max(armor * 0.2F, g);
            amount = amount * (1.0F - Math.min(g, 20.0F) / 25.0F);
        }
        // Resistance and protection enchantments are not applied between armor and absorption
        // here, unlike the game's applyDamage.
        float after = Math.max(amount - absorptionAmount, 0.0F);
        method_6073(absorptionAmount - (amount - after));
        if (after != 0.0F) {
            damageTracker.method_5547(source, after);
            method_6033(health - after);
            onDamaged(source, after);
        }
    }

    /** After health was lowered by damage (players add exhaustion). */
    protected void onDamaged(class_1282 source, float amount) {}

    public void method_6005(double a0, double a1, double a2) { // takeKnockback
        a0 *= 1.0 - method_45325(class_5134.field_23718);
        if (a0 <= 0.0) return;
        field_6037 = true;
        class_243 v = method_18798();
        double len = Math.sqrt(a1 * a1 + a2 * a2);
        double kx = a1 / len * a0, kz = a2 / len * a0;
        method_18800(v.field_1352 / 2.0 - kx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + a0) : v.field_1351,
                v.field_1350 / 2.0 - kz);
    }

    public class_1309 method_6065() { return attacker; } // getAttacker
    /** getLastAttackedTime: the age at which the attacker last hurt this entity. */
    public int method_6117() { return lastAttackedTime; }
    /** setAttacker */
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }
    /** getAttacking */
    public class_1309 method_6052() { return attacking; }
    /** onAttacking */
    public void method_6114(class_1297 target) { if (target instanceof class_1309 l) attacking = l; }
    public class_1283 method_6066() { return damageTracker; } // getDamageTracker

    public class_1282 method_6081() { // getRecentDamageSource
        if (lastDamageSource != null && method_37908().method_8510() - lastDamageTime > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    public class_1309 method_6124() { // getPrimeAdversary
        if (attackingPlayer != null) return attackingPlayer;
        if (attacker != null) return attacker;
        return damageTracker.method_5541();
    }

    public void method_6078(class_1282 a0) { // onDeath
        if (method_31481() || dead) return;
        dead = true;
        if (method_37908() instanceof class_3218 sw) sw.method_8421(this, (byte) 3);
        if (!method_37908().field_9236) {
            method_16080(a0);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, a0);
        }
        method_18380(class_4050.field_18082);
    }

    /** drop(source): equipment and inventory. */
    protected void method_16080(class_1282 source) {
        // Only the inventory drops here: no loot table or experience, unlike the game's drop.
        method_16078();
    }

    public void method_16078() {} // dropInventory

    /** updatePostDeath: removed 20 ticks after death. */
    protected void method_6108() {
        field_6213++;
        if (field_6213 >= 20 && !method_31481()) method_5650(class_1297.class_5529.field_26998);
    }

    @Override public void method_5768() { method_5643(method_48923().method_51847(), Float.MAX_VALUE); } // kill

    @Override protected void method_5825() { method_5643(method_48923().method_48838(), 4.0F); } // tickInVoid

    @Override public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { // handleFallDamage
        int jump = method_6059(class_1294.field_5913) ? method_6112(class_1294.field_5913).method_5578() + 1 : 0;
        int damage = (int) Math.ceil((fallDistance - 3.0F - jump) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    @Override protected void fall(double heightDifference, boolean landed) {
        if (method_6101() || method_6059(class_1294.field_5906) && heightDifference < 0 || method_6059(class_1294.field_5902)) {
            field_6017 = 0.0F;
        }
        super.fall(heightDifference, landed);
    }

    // ------------------------------------------------------------------ state queries

    public boolean method_6101() { // isClimbing
        if (method_7325()) return false;
        class_2680 s = method_37908().method_8320(method_24515());
        // A fixed block list stands in for the game's climbable tag, and a trapdoor over a ladder
        // never counts here.
        return s.method_27852(class_2246.field_9983) || s.method_27852(class_2246.field_10597)
                || s.method_27852(class_2246.field_16492) || s.method_27852(class_2246.field_22123)
                || s.method_27852(class_2246.field_22124) || s.method_27852(class_2246.field_23078)
                || s.method_27852(class_2246.field_23079) || s.method_27852(class_2246.field_28675)
                || s.method_27852(class_2246.field_28676);
    }

    public boolean method_6113() { return sleepingPosition != null; } // isSleeping
    /** sleep(pos) */
    public void method_18403(class_2338 pos) {
        // The bed is not marked occupied and a ridden vehicle is not left here, which the game's
        // sleep does.
        sleepingPosition = pos;
        method_18380(class_4050.field_18078);
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
        method_18800(0, 0, 0);
    }
    /** wakeUp */
    public void method_18400() {
        // The entity stays where it lay, where the game's wakeUp frees the bed and moves it to a
        // spot beside it.
        sleepingPosition = null;
        method_18380(class_4050.field_18076);
    }
    /** getSleepingPosition */
    public java.util.Optional<class_2338> method_18398() { return java.util.Optional.ofNullable(sleepingPosition); }

    public boolean method_6123() { return riptideTicks > 0; } // isUsingRiptide
    public boolean method_6128() { return fallFlying; } // isFallFlying
    /** Stand-in helper: starts or stops gliding. */
    public void setFallFlying(boolean flying) {
        fallFlying = flying;
    }
    /** setJumping */
    public void method_6100(boolean jumping) { this.jumping = jumping; }

    // ------------------------------------------------------------------ item use

    public boolean method_6115() { return !activeItemStack.method_7960() && itemUseTimeLeft > 0; } // isUsingItem
    public int method_6048() { // getItemUseTime
        return method_6115() ? activeItemStack.method_7935(this) - itemUseTimeLeft : 0;
    }
    /** getItemUseTimeLeft */
    public int method_6014() { return itemUseTimeLeft; }
    /** getActiveItem */
    public class_1799 method_6030() { return activeItemStack; }
    /** getActiveHand */
    public class_1268 method_6058() { return activeHand; }

    /** setCurrentHand(hand): starts using the stack in that hand for its use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItemStack = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7935(this);
        // A stack with no use time is finished at once here; the game's setCurrentHand never
        // finishes the stack itself.
        if (itemUseTimeLeft <= 0) method_6040();
    }

    /** consumeItem: finishes using the active stack. */
    protected void method_6040() {
        if (activeItemStack.method_7960() || activeHand == null) return;
        class_1799 result = activeItemStack.finishUsing(method_37908(), this);
        if (result != activeItemStack) method_6122(activeHand, result);
        method_6021();
    }

    /** clearActiveItem */
    public void method_6021() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
        activeHand = null;
    }

    /** stopUsingItem: the use key let go; the active stack learns it (a bow shoots). */
    public void method_6075() {
        if (!activeItemStack.method_7960()) activeItemStack.onStoppedUsing(method_37908(), this, itemUseTimeLeft);
        method_6021();
    }

    private void tickActiveItemStack() {
        if (!method_6115()) {
            if (!activeItemStack.method_7960()) method_6021();
            return;
        }
        // The hand must hold the very same stack object, where the game compares items; the game's
        // per-tick usage call on the stack is never made here.
        if (activeHand != null && method_5998(activeHand) != activeItemStack) {
            method_6021();
            return;
        }
        if (--itemUseTimeLeft <= 0) method_6040();
    }

    // ------------------------------------------------------------------ hand swing

    /** swingHand(hand) */
    public void method_6104(class_1268 hand) { method_23667(hand, false); }

    /** swingHand(hand, fromServerPlayer) */
    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        // The swing always lasts 6 ticks here (so 3 is its half), where the game shortens it with
        // haste and lengthens it with mining fatigue.
        if (!field_6252 || field_6273 >= 3 || field_6273 < 0) {
            field_6273 = -1;
            field_6252 = true;
            field_6266 = hand;
            if (method_37908() instanceof class_3218 sw) {
                // The swing is shown to the players that see this entity (to the swinging player too when the server swung it).
                class_2616 packet = new class_2616(method_5628(), hand == class_1268.field_5808 ? 0 : 3);
                sw.method_14178().method_18751(this, packet);
                if (fromServerPlayer && this instanceof class_3222 self && self.field_13987 != null) self.field_13987.method_14364(packet);
            }
        }
    }

    /** tickHandSwing */
    protected void method_6119() {
        field_6229 = field_6251;
        if (field_6252) {
            if (++field_6273 >= 6) {
                field_6273 = 0;
                field_6252 = false;
            }
        } else {
            field_6273 = 0;
        }
        field_6251 = field_6273 / 6.0F;
    }

    // ------------------------------------------------------------------ rotation

    @Override public float method_5791() { return field_6241; } // getHeadYaw
    @Override public void method_5847(float a0) { field_6241 = a0; } // setHeadYaw
    @Override public float method_43078() { return field_6283; } // getBodyYaw
    @Override public void method_5636(float a0) { field_6283 = a0; } // setBodyYaw

    // ------------------------------------------------------------------ dimensions

    public class_4048 method_55694(class_4050 a0) { return method_5864().method_18386(); } // getBaseDimensions
    @Override public class_4048 method_18377(class_4050 pose) { // getDimensions
        // The base size is not multiplied by the scale attribute here, unlike the game.
        if (pose == class_4050.field_18078) return new class_4048(0.2F, 0.2F, 0.2F, true);
        return method_55694(pose);
    }

    // ------------------------------------------------------------------ ticking

    @Override public void method_5773() { // tick
        super.method_5773();
        if (method_37908().field_9236) return;
        field_6220 = field_6283;
        field_6259 = field_6241;
        tickActiveItemStack();
        method_6050();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (method_29504() && method_37908() != null) method_6108();
        if (playerHitTimer > 0 && --playerHitTimer == 0) attackingPlayer = null;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        if (attacking != null && !attacking.method_5805()) attacking = null;
        if (riptideTicks > 0) riptideTicks--;
        tickAir();
        if (method_32314() && field_6012 % 40 == 0 && method_5805()) method_5643(method_48923().method_48836(), 1.0F);
        double px = method_23317(), pz = method_23321();
        method_6007();
        method_6119();
        double dx = method_23317() - px, dz = method_23321() - pz;
        field_42108.method_48568(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 1.0F), 0.4F);
        damageTracker.method_5539();
    }

    private void tickAir() {
        if (!method_5805()) return;
        if (method_5869() && !method_6059(class_1294.field_5923) && !method_6059(class_1294.field_5900) && !canBreatheInWater()) {
            // Air drops by one every tick here, with no oxygen bonus chance to keep it and no
            // bubble-column exemption as in the game.
            method_5855(method_5669() - 1);
            if (method_5669() <= -20) {
                method_5855(0);
                method_5643(method_48923().method_48824(), 2.0F);
            }
        } else if (method_5669() < method_5748()) {
            method_5855(Math.min(method_5669() + 4, method_5748()));
        }
    }

    /** canBreatheInWater */
    public boolean canBreatheInWater() { return false; }

    /** tickMovement: entities the server moves itself travel with gravity and drag. */
    public void method_6007() {
        if (!movesOnServer()) return;
        method_6091(new class_243(0, 0, 0));
    }

    /** Whether this kind keeps itself in the air (bats, blazes, ghasts, phantoms, vexes, ...). */
    protected boolean flies() {
        class_1299<?> t = method_5864();
        return t == class_1299.field_6107 || t == class_1299.field_6078 || t == class_1299.field_6099 || t == class_1299.field_6059
                || t == class_1299.field_6119 || t == class_1299.field_6116 || t == class_1299.field_38384 || t == class_1299.field_20346
                || t == class_1299.field_6108;
    }

    /** Whether the server moves this entity (players are moved by their client's packets). */
    protected boolean movesOnServer() { return true; }

    /** travel(movementInput): plain gravity, levitation, slow falling, climbing, water drag. */
    public void method_6091(class_243 movementInput) {
        class_243 v = method_18798();
        double vy = v.field_1351;
        if (method_5740() || flies()) {
            vy *= 0.91;
        } else if (method_6059(class_1294.field_5902)) {
            int amp = method_6112(class_1294.field_5902).method_5578();
            vy += (0.05 * (amp + 1) - vy) * 0.2;
        } else {
            // Gravity is a fixed 0.08 here, where the game reads the gravity attribute.
            double g = 0.08;
            if (vy <= 0.0 && method_6059(class_1294.field_5906)) g = Math.min(g, 0.01);
            if (method_5799()) g /= 4.0;
            vy -= g;
        }
        // The input is added as world-space velocity, where the game's travel rotates it by yaw
        // and scales it by movement speed.
        double vx = v.field_1352 + movementInput.field_1352, vz = v.field_1350 + movementInput.field_1350;
        if (method_6101()) {
            vx = Math.max(-0.15, Math.min(0.15, vx));
            vz = Math.max(-0.15, Math.min(0.15, vz));
            vy = Math.max(vy, -0.15);
        }
        method_18800(vx, vy, vz);
        move(method_18798());
        v = method_18798();
        if (method_6101() && (field_5976 || jumping)) v = new class_243(v.field_1352, 0.2, v.field_1350);
        // Ground drag is fixed at 0.546 (0.6 × 0.91), where the game uses the slipperiness of the
        // block below, so ice does not slide here.
        double horizontal = method_5799() ? 0.8 : method_24828() ? 0.546 : 0.91;
        double vertical = method_5799() ? 0.8 : 0.98;
        method_18800(v.field_1352 * horizontal, v.field_1351 * vertical, v.field_1350 * horizontal);
    }

    /** jump */
    public void method_6043() {
        // Base strength is a fixed 0.42 here, where the game reads the jump strength attribute and
        // scales it by the block's jump factor, as on honey.
        double strength = 0.42 + (method_6059(class_1294.field_5913) ? 0.1 * (method_6112(class_1294.field_5913).method_5578() + 1) : 0.0);
        class_243 v = method_18798();
        method_18800(v.field_1352, Math.max(strength, v.field_1351), v.field_1350);
        if (method_5624()) {
            double rad = method_36454() * (Math.PI / 180.0);
            method_5762(-Math.sin(rad) * 0.2, 0.0, Math.cos(rad) * 0.2);
        }
    }

    // ------------------------------------------------------------------ NBT

    @Override protected void method_5652(class_2487 nbt) {
        // Attributes, the sleeping position and fall flying are not saved here, unlike the game.
        nbt.method_10548("Health", health);
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        nbt.method_10548("AbsorptionAmount", absorptionAmount);
        if (!activeStatusEffects.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1293 e : activeStatusEffects.values()) list.add(e.method_5582());
            nbt.method_10566("active_effects", list);
        }
    }

    @Override protected void method_5749(class_2487 nbt) {
        java.util.Set<String> keys = nbt.method_10541();
        if (keys.contains("Health")) health = nbt.method_10583("Health");
        if (keys.contains("AbsorptionAmount")) absorptionAmount = nbt.method_10583("AbsorptionAmount");
        if (keys.contains("active_effects")) {
            class_2499 list = nbt.method_10554("active_effects", 10);
            for (int i = 0; i < list.size(); i++) {
                class_1293 e = class_1293.method_5583(list.method_10602(i));
                if (e != null) activeStatusEffects.put(e.method_5579(), e);
            }
        }
    }
}
