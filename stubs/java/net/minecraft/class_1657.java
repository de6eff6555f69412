/* Stand-in of Minecraft 1.21.1 (entity.player.PlayerEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.player.PlayerEntity: a player's profile, inventory (its hands and armor are the
 * equipment), abilities, experience, hunger, ender chest and screen handlers; attacking,
 * dropping items, and death drops through dropInventory.
 */
public abstract class class_1657 extends class_1309 {
    private static final class_4048 STANDING = new class_4048(0.6F, 1.8F, 1.62F, false);
    private static final java.util.Map<class_4050, class_4048> POSE_DIMENSIONS = java.util.Map.of(
            class_4050.field_18076, STANDING,
            class_4050.field_18078, new class_4048(0.2F, 0.2F, 0.2F, true),
            class_4050.field_18077, new class_4048(0.6F, 0.6F, 0.4F, false),
            class_4050.field_18079, new class_4048(0.6F, 0.6F, 0.4F, false),
            class_4050.field_18080, new class_4048(0.6F, 0.6F, 0.4F, false),
            class_4050.field_18081, new class_4048(0.6F, 1.5F, 1.27F, false),
            class_4050.field_18082, new class_4048(0.2F, 0.2F, 1.62F, true));

    private final com.mojang.authlib.GameProfile gameProfile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    protected class_1702 hungerManager = new class_1702();
    protected class_1730 enderChestInventory = new class_1730();
    private int score;

    public int field_7495; // totalExperience
    public class_1723 field_7498; // playerScreenHandler
    public float field_7510; // experienceProgress
    public class_1703 field_7512; // currentScreenHandler
    public int field_7520; // experienceLevel

    public class_1657(class_1937 world, class_2338 pos, float yaw, com.mojang.authlib.GameProfile gameProfile) {
        super(class_1299.field_6097, world);
        this.gameProfile = gameProfile;
        if (gameProfile.getId() != null) method_5826(gameProfile.getId());
        this.field_7498 = new class_1723(inventory, !world.field_9236, this);
        this.field_7512 = field_7498;
        method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, yaw, 0.0F);
        this.field_6241 = yaw;
        this.field_6283 = yaw;
    }

    public com.mojang.authlib.GameProfile method_7334() { return gameProfile; } // getGameProfile
    public class_1661 method_31548() { return inventory; } // getInventory

    /** The open container screen's title (the game's screen handler factory names it as the screen opens). */
    protected class_2561 screenTitle;

    /** Stand-in helper (the game's openHandledScreen with a factory): closes the open container, opens handler titled title. */
    public void openHandledScreen(class_1703 handler, class_2561 title) {
        if (field_7512 != field_7498) field_7512.onClosed(this);
        field_7512 = handler;
        screenTitle = title;
    }
    public class_1656 method_31549() { return abilities; } // getAbilities
    public class_1702 method_7344() { return hungerManager; } // getHungerManager
    public class_1730 method_7274() { return enderChestInventory; } // getEnderChestInventory
    /** getScore */
    public int method_7272() { return score; }
    /** setScore */
    public void method_7320(int score) { this.score = score; }

    @Override public class_2561 method_5477() { return class_2561.method_43470(gameProfile.getName()); } // getName
    @Override public class_2561 method_5476() { // getDisplayName
        // The game's display name is the profile name decorated by the player's team with a click
        // event added, and it ignores any custom name; this one prefers a custom name.
        return method_5797() != null ? method_5797() : method_5477();
    }
    @Override public String method_5820() { return gameProfile.getName(); } // getNameForScoreboard
    @Override public class_3419 method_5634() { return class_3419.field_15248; } // getSoundCategory

    public boolean method_7337() { return abilities.field_7477; } // isCreative

    public void method_7353(class_2561 a0, boolean a1) {} // sendMessage(text, overlay)
    @Override public void method_43496(class_2561 a0) { method_7353(a0, false); } // sendMessage
    public void method_7355() {} // sendAbilitiesUpdate
    public void method_17356(class_3414 a0, class_3419 a1, float a2, float a3) {} // playSoundToPlayer

    public double method_55755() { // getEntityInteractionRange
        return method_45325(class_5134.field_47759) + (method_7337() ? 2.0 : 0.0);
    }

    /** getBlockInteractionRange */
    public double method_55754() {
        return method_45325(class_5134.field_47758) + (method_7337() ? 0.5 : 0.0);
    }

    // ------------------------------------------------------------------ equipment through the inventory

    /**
     * getProjectileType: what the ranged weapon would shoot: a projectile in a hand (the off hand
     * first), else the first in the inventory; a creative player always has an arrow.
     */
    public class_1799 getProjectileType(class_1799 weapon) {
        if (!(weapon.method_7909() instanceof class_1811 ranged)) return class_1799.field_8037;
        // The game tests the hands with the weapon's held-projectile predicate, which for a
        // crossbow also accepts firework rockets; both hand tests here use the inventory
        // predicate.
        if (ranged.getProjectiles().test(method_6079())) return method_6079();
        if (ranged.getProjectiles().test(method_6047())) return method_6047();
        for (int i = 0; i < inventory.method_5439(); i++) if (ranged.getProjectiles().test(inventory.method_5438(i))) return inventory.method_5438(i);
        return method_7337() ? new class_1799(class_1802.field_8107) : class_1799.field_8037;
    }

    @Override public class_1799 method_6118(class_1304 a0) { // getEquippedStack
        return switch (a0) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.offHandStack();
            case field_48824 -> class_1799.field_8037;
            default -> inventory.method_7372(a0.method_5927());
        };
    }

    @Override public void method_5673(class_1304 a0, class_1799 a1) { // equipStack
        class_1799 s = a1 == null ? class_1799.field_8037 : a1;
        switch (a0) {
            case field_6173 -> inventory.method_5447(inventory.field_7545, s);
            case field_6171 -> inventory.setOffHand(s);
            case field_48824 -> {}
            default -> inventory.setArmor(a0.method_5927(), s);
        }
    }

    // ------------------------------------------------------------------ experience

    public void method_7255(int a0) { // addExperience
        method_7320(score + a0);
        field_7510 += (float) a0 / method_7349();
        field_7495 = Math.max(0, Math.min(field_7495 + a0, Integer.MAX_VALUE));
        while (field_7510 < 0.0F) {
            float f = field_7510 * method_7349();
            if (field_7520 > 0) {
                method_7316(-1);
                field_7510 = 1.0F + f / method_7349();
            } else {
                method_7316(-1);
                field_7510 = 0.0F;
            }
        }
        while (field_7510 >= 1.0F) {
            field_7510 = (field_7510 - 1.0F) * method_7349();
            method_7316(1);
            field_7510 /= method_7349();
        }
    }

    /** addExperienceLevels */
    public void method_7316(int levels) {
        // No level-up sound plays here, unlike the game, which plays one when a gain reaches a
        // level divisible by five.
        field_7520 += levels;
        if (field_7520 < 0) {
            field_7520 = 0;
            field_7510 = 0.0F;
            field_7495 = 0;
        }
    }

    /** getNextLevelExperience */
    public int method_7349() {
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    // ------------------------------------------------------------------ items

    public class_1542 method_7328(class_1799 a0, boolean a1) { return method_7329(a0, false, a1); } // dropItem

    /** dropItem(stack, throwRandomly, retainOwnership): spawns it in front of (or around) the player. */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1937 w = method_37908();
        class_1542 item = new class_1542(w, method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.setThrower(this);
        if (throwRandomly) {
            float f = method_59922().method_43057() * 0.5F;
            float g = method_59922().method_43057() * (float) (Math.PI * 2);
            item.method_18800(-Math.sin(g) * f, 0.2, Math.cos(g) * f);
        } else {
            float yawR = method_36454() * (float) (Math.PI / 180.0), pitchR = method_36455() * (float) (Math.PI / 180.0);
            // Unlike the game, this forward throw adds no small random spread to the velocity.
            item.method_18800(-Math.sin(yawR) * Math.cos(pitchR) * 0.3, -Math.sin(pitchR) * 0.3 + 0.1,
                    Math.cos(yawR) * Math.cos(pitchR) * 0.3);
        }
        if (!w.field_9236) w.method_8649(item);
        return item;
    }

    public void method_7293() { // vanishCursedItems
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960() && hasVanishingCurse(s)) inventory.method_5441(i);
        }
    }

    private static boolean hasVanishingCurse(class_1799 stack) {
        class_9304 enchantments = stack.method_57824(class_9334.field_49633);
        if (enchantments == null || enchantments.method_57543()) return false;
        for (it.unimi.dsi.fastutil.objects.Object2IntMap.Entry<class_6880<class_1887>> e : enchantments.method_57539()) {
            java.util.Optional<class_5321<class_1887>> key = e.getKey().method_40230();
            // The game looks for any enchantment with the prevent-equipment-drop effect; this stub
            // matches only an enchantment whose id path is vanishing_curse.
            if (key != null && key.isPresent() && key.get().method_29177().method_12832().equals("vanishing_curse")) return true;
        }
        return false;
    }

    @Override public void method_16078() { // dropInventory
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) {
            method_7293();
            inventory.method_7388();
        }
    }

    // ------------------------------------------------------------------ combat

    /** interact(entity, hand): uses an entity (Fabric's UseEntityCallback first). */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        class_1269 event = net.fabricmc.fabric.api.event.player.UseEntityCallback.EVENT.invoker()
                .interact(this, method_37908(), hand, entity, null);
        if (event != class_1269.field_5811) return event;
        if (method_7325()) return class_1269.field_5811;
        // When the entity passes, the game goes on to use the held item on a living entity; this
        // stub returns that result unchanged.
        return entity.method_5688(this, hand);
    }

    /** dropSelectedItem(entireStack): throws one item (or the stack) from the selected slot. */
    public boolean method_7290(boolean entireStack) {
        class_1799 held = inventory.method_7391();
        if (held.method_7960()) return false;
        class_1799 out = inventory.method_5434(inventory.field_7545, entireStack ? held.method_7947() : 1);
        return method_7329(out, false, true) != null;
    }

    /** attack(target): hits with the main hand's damage, knocks back (Fabric's AttackEntityCallback first). */
    public void method_7324(class_1297 target) {
        class_1269 event = net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker()
                .interact(this, method_37908(), class_1268.field_5808, target, null);
        if (event != class_1269.field_5811) return;
        if (target == this || !target.method_5805()) return;
        // The game takes weapon damage from the item's attribute modifiers and scales it by
        // cooldown, enchantments and critical hits; here a fixed per-item bonus is added.
        float damage = (float) method_45325(class_5134.field_23721) + weaponBonus(method_6047());
        boolean sprintHit = method_5624();
        if (target.method_5643(method_48923().method_48802(this), damage)) {
            if (target instanceof class_1309 living) {
                // Knockback here comes only from sprinting; the game also adds the knockback
                // attribute and enchantments and sweeps nearby mobs with swords.
                float kb = sprintHit ? 1.0F : 0.0F;
                if (kb > 0) {
                    double rad = method_36454() * (Math.PI / 180.0);
                    living.method_6005(kb * 0.5, Math.sin(rad), -Math.cos(rad));
                    method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
                    method_5728(false);
                }
            }
            method_6114(target);
            hungerManager.method_7583(0.1F);
        }
    }

    /** The extra damage of the main hand item (swords and axes by material). */
    protected static float weaponBonus(class_1799 stack) {
        if (stack.method_7960()) return 0.0F;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String p = id == null ? "" : id.method_12832();
        int tier = p.startsWith("wooden_") || p.startsWith("golden_") ? 0 : p.startsWith("stone_") ? 1
                : p.startsWith("iron_") ? 2 : p.startsWith("diamond_") ? 3 : p.startsWith("netherite_") ? 4 : -1;
        if (tier < 0) return p.equals("mace") ? 5.0F : p.equals("trident") ? 8.0F : 0.0F;
        if (p.endsWith("_sword")) return 3.0F + tier;
        if (p.endsWith("_axe")) return new float[] {6, 8, 8, 8, 9}[tier];
        if (p.endsWith("_pickaxe")) return 1.0F + tier;
        if (p.endsWith("_shovel")) return 1.5F + tier;
        return 0.0F;
    }

    @Override public boolean method_5679(class_1282 source) { // isInvulnerableTo
        if (super.method_5679(source)) return true;
        String n = source.method_5525();
        // The game also grants immunity to drowning, fall, fire and freeze damage when those game
        // rules are off; here only the invulnerable ability adds immunity, checked by damage
        // source name.
        return abilities.field_7480 && !"outOfWorld".equals(n) && !"genericKill".equals(n);
    }

    @Override protected void onDamaged(class_1282 source, float amount) {
        hungerManager.method_7583(source.method_5528());
    }

    @Override public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { // handleFallDamage
        if (abilities.field_7478) return false;
        return super.method_5747(fallDistance, damageMultiplier, source);
    }

    // ------------------------------------------------------------------ dimensions and ticking

    @Override public class_4048 method_55694(class_4050 a0) { // getBaseDimensions
        return POSE_DIMENSIONS.getOrDefault(a0, STANDING);
    }

    /** updatePose: standing, crouching, swimming, gliding or sleeping from the player's state. */
    protected void updatePose() {
        class_4050 pose = method_6113() ? class_4050.field_18078 : method_6128() ? class_4050.field_18077
                : method_5681() ? class_4050.field_18079 : method_29504() ? class_4050.field_18082
                : method_5715() && !abilities.field_7479 ? class_4050.field_18081 : class_4050.field_18076;
        method_18380(pose);
    }

    @Override public void method_5773() { // tick
        super.method_5773();
        if (method_37908().field_9236) return;
        hungerManager.method_7588(this);
        if (method_6128() && (method_24828() || method_5799())) setFallFlying(false);
        updatePose();
    }

    /**
     * Saves fewer fields than the game, which also stores the abilities and the ender chest items.
     */
    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        nbt.method_10569("Score", score);
        nbt.method_10548("XpP", field_7510);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("XpTotal", field_7495);
        hungerManager.method_7582(nbt);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10541().contains("Inventory")) inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        score = nbt.method_10550("Score");
        field_7510 = nbt.method_10583("XpP");
        field_7520 = nbt.method_10550("XpLevel");
        field_7495 = nbt.method_10550("XpTotal");
        hungerManager.method_7584(nbt);
    }
}
