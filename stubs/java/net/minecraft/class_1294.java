/* Stand-in of Minecraft 1.21.1 (entity.effect.StatusEffects) for running Daltevel here. */
package net.minecraft;


/**
 * entity.effect.StatusEffects: the status effects, registered in Registries.STATUS_EFFECT. What
 * an effect does is applied plainly: speed and slowness change the movement speed attribute,
 * weakness the attack damage; levitation, slow falling and jump boost act in movement; glowing,
 * fire resistance and water breathing are checked where they matter.
 */
public class class_1294 {
    private static final java.util.Map<class_6880<class_1291>, Modifier> MODIFIERS = new java.util.HashMap<>();

    private record Modifier(class_6880<class_1320> attribute, class_2960 id, double perLevel, class_1322.class_1323 operation) {}

    public static final class_6880<class_1291> field_5904 = register("speed", true, 0x33EBFF,
            class_5134.field_23719, 0.2, class_1322.class_1323.field_6331); // SPEED
    public static final class_6880<class_1291> field_5909 = register("slowness", false, 0x8BAFE0,
            class_5134.field_23719, -0.15, class_1322.class_1323.field_6331); // SLOWNESS
    /**
     * Haste gets no attribute modifier in this stub; in Minecraft it raises attack speed and block
     * break speed, and mining fatigue, jump boost, absorption, luck and unluck below also carry
     * attribute modifiers there that are left out here.
     */
    public static final class_6880<class_1291> field_5917 = register("haste", true, 0xD9C043); // HASTE
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", false, 0x4A4217); // MINING_FATIGUE
    public static final class_6880<class_1291> field_5910 = register("strength", true, 0xFFC700,
            class_5134.field_23721, 3.0, class_1322.class_1323.field_6328); // STRENGTH
    public static final class_6880<class_1291> field_5915 = register("instant_health", true, 0xF82423); // INSTANT_HEALTH
    public static final class_6880<class_1291> field_5921 = register("instant_damage", false, 0xA9656A); // INSTANT_DAMAGE
    public static final class_6880<class_1291> field_5913 = register("jump_boost", true, 0xFDFF84); // JUMP_BOOST
    public static final class_6880<class_1291> field_5916 = register("nausea", false, 0x551D4A); // NAUSEA
    public static final class_6880<class_1291> field_5924 = register("regeneration", true, 0xCD5CAB); // REGENERATION
    public static final class_6880<class_1291> field_5907 = register("resistance", true, 0x9146F0); // RESISTANCE
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", true, 0xFF9900); // FIRE_RESISTANCE
    public static final class_6880<class_1291> field_5923 = register("water_breathing", true, 0x98DAC0); // WATER_BREATHING
    public static final class_6880<class_1291> field_5905 = register("invisibility", true, 0xF6F6F6); // INVISIBILITY
    public static final class_6880<class_1291> field_5919 = register("blindness", false, 0x1F1F23); // BLINDNESS
    public static final class_6880<class_1291> field_5925 = register("night_vision", true, 0xC2FF66); // NIGHT_VISION
    public static final class_6880<class_1291> field_5903 = register("hunger", false, 0x587653); // HUNGER
    public static final class_6880<class_1291> field_5911 = register("weakness", false, 0x484D48,
            class_5134.field_23721, -4.0, class_1322.class_1323.field_6328); // WEAKNESS
    public static final class_6880<class_1291> field_5899 = register("poison", false, 0x87A363); // POISON
    public static final class_6880<class_1291> field_5920 = register("wither", false, 0x736156); // WITHER
    public static final class_6880<class_1291> field_5914 = register("health_boost", true, 0xF87D23,
            class_5134.field_23716, 4.0, class_1322.class_1323.field_6328); // HEALTH_BOOST
    public static final class_6880<class_1291> field_5898 = register("absorption", true, 0x2552A5); // ABSORPTION
    public static final class_6880<class_1291> field_5922 = register("saturation", true, 0xF82423); // SATURATION
    public static final class_6880<class_1291> field_5912 = register("glowing", true, 0x94A061); // GLOWING
    public static final class_6880<class_1291> field_5902 = register("levitation", false, 0xCEFFFF); // LEVITATION
    public static final class_6880<class_1291> field_5926 = register("luck", true, 0x59C106); // LUCK
    public static final class_6880<class_1291> field_5908 = register("unluck", false, 0xC0A44D); // UNLUCK
    public static final class_6880<class_1291> field_5906 = register("slow_falling", true, 0xF3CFB9); // SLOW_FALLING
    public static final class_6880<class_1291> field_5927 = register("conduit_power", true, 0x1DC2D1); // CONDUIT_POWER
    public static final class_6880<class_1291> field_5900 = register("dolphins_grace", true, 0x88A3BE); // DOLPHINS_GRACE
    public static final class_6880<class_1291> field_16595 = register("bad_omen", false, 0x0B6138); // BAD_OMEN
    public static final class_6880<class_1291> field_18980 = register("hero_of_the_village", true, 0x44FF44); // HERO_OF_THE_VILLAGE
    /**
     * Minecraft 1.21.1 also registers trial omen, raid omen, wind charged, weaving, oozing and
     * infested; none exist in this stub, so byId gives null for their ids.
     */
    public static final class_6880<class_1291> field_38092 = register("darkness", false, 0x292721); // DARKNESS

    private static class_6880<class_1291> register(String id, boolean beneficial, int color) {
        class_1291 effect = new class_1291(beneficial, color);
        class_2378.method_10230(class_7923.field_41174, class_2960.method_60656(id), effect);
        return class_7923.field_41174.method_47983(effect);
    }

    private static class_6880<class_1291> register(String id, boolean beneficial, int color, class_6880<class_1320> attribute,
            double perLevel, class_1322.class_1323 operation) {
        class_6880<class_1291> entry = register(id, beneficial, color);
        MODIFIERS.put(entry, new Modifier(attribute, class_2960.method_60656("effect." + id), perLevel, operation));
        return entry;
    }

    /** The effect's registry id. */
    static class_2960 idOf(class_1291 effect) { return class_7923.field_41174.method_10221(effect); }

    /** The registered effect with the id, or null. */
    static class_6880<class_1291> byId(class_2960 id) {
        if (id == null) return null;
        return class_7923.field_41174.method_17966(id).map(class_7923.field_41174::method_47983).orElse(null);
    }

    /** Adds (or removes) the attribute modifier an effect gives at its level. */
    static void applyModifiers(class_1309 entity, class_1293 effect, boolean add) {
        Modifier m = MODIFIERS.get(effect.method_5579());
        if (m == null) return;
        class_1324 inst = entity.method_5996(m.attribute);
        if (inst == null) return;
        inst.method_6200(m.id);
        if (add) inst.method_26835(new class_1322(m.id, m.perLevel * (effect.method_5578() + 1), m.operation));
    }

    /** One tick of an effect on an entity (every duration tick, before the duration goes down). */
    static void applyTick(class_6880<class_1291> effect, class_1309 entity, int amplifier, int duration) {
        if (entity.method_37908().field_9236) return;
        if (effect == field_5924) {
            int every = 50 >> amplifier;
            if (every <= 0 || duration % every == 0) entity.method_6025(1.0F);
        } else if (effect == field_5899) {
            int every = 25 >> amplifier;
            if ((every <= 0 || duration % every == 0) && entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().method_48831(), 1.0F);
        } else if (effect == field_5920) {
            int every = 40 >> amplifier;
            if (every <= 0 || duration % every == 0) entity.method_5643(entity.method_48923().method_48832(), 1.0F);
        } else if (effect == field_5903 && entity instanceof class_1657 p) {
            p.method_7344().method_7583(0.005F * (amplifier + 1));
        } else if (effect == field_5922 && entity instanceof class_1657 p) {
            p.method_7344().method_7585(amplifier + 1, 1.0F);
        } else if (effect == field_5915) {
            // Instant health always heals and instant damage always hurts here, while Minecraft
            // swaps the two for undead entities.
            entity.method_6025(Math.max(4 << amplifier, 0));
        } else if (effect == field_5921) {
            entity.method_5643(entity.method_48923().method_48831(), 6 << amplifier);
        }
    }
}
