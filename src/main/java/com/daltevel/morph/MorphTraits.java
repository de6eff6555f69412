/*
 * Holds a table from entity type to MorphTraits, filled once in the static block at class load.
 * Each register call creates one instance shared by all the types passed to it, and the chained
 * private setters mutate that instance. Some setters imply others: fly and slowFall also set
 * noFall, and fish sets swim and gills. of returns one shared all-false DEFAULT for unlisted or
 * null types, isMorphable decides which types can be unlocked or chosen, and describe turns a
 * type's traits into display strings.
 */
package com.daltevel.morph;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_5135;

/**
 * Per-morph metadata: movement traits plus a signature {@link Ability}.
 * Built with a tiny fluent builder so the ability map is easy to read.
 */
public final class MorphTraits {
    /**
     * Public mutable fields read by MorphManager every tick; changing one changes every type that
     * shares the instance.
     */
    public boolean fly;
    public boolean swim;
    public boolean fish;
    /** Suffocates on land like a fish. */
    public boolean gills;
    public boolean noFall;
    public boolean slowFall;
    public boolean climb;
    public boolean nightVision;
    /** Downsides: burns in daylight / hurt by water. */
    public boolean sunBurn;
    public boolean waterHurts;
    /** Speed level; negative means slowness. */
    public int speed;
    /** Jump boost level (0 = none). */
    public int jump;
    /**
     * Unlisted types and types never given ab() keep NONE.
     */
    public Ability ability = Ability.NONE;

    /**
     * describe shows "Yetenek: " followed by the label, and skips NONE, so its empty label is
     * never displayed.
     */
    public enum Ability {
        NONE(""),
        EXPLODE("Patla"),
        TELEPORT("Işınlan"),
        BLAZE_FIRE("Ateş topu"),
        GHAST_FIRE("Büyük ateş topu"),
        WITHER_SKULL("Wither kafası"),
        SNOWBALL("Kartopu"),
        SPIT("Tükür"),
        FANGS("Diş büyüsü"),
        SONIC_BOOM("Sonik patlama"),
        SHULKER_BULLET("Shulker mermisi"),
        DASH("Atıl"),
        RAM("Toslama"),
        WEB("Ağ ör"),
        HEAL_AURA("İyileştir");

        public final String label;

        Ability(String label) {
            this.label = label;
        }
    }

    /**
     * Written only in the static block; registering a type twice would keep the later instance.
     */
    private static final Map<class_1299<?>, MorphTraits> MAP = new HashMap<>();
    /**
     * Returned for every unlisted type, so all its flags stay false and its speed and jump stay 0.
     */
    private static final MorphTraits DEFAULT = new MorphTraits();

    /** Entity types that can never be chosen as a morph. */
    private static final Set<class_1299<?>> BLACKLIST = Set.of(
            class_1299.field_6097, class_1299.field_6116, class_1299.field_6131);

    /**
     * Example: register(a, b).fish() maps both a and b to one object with swim, fish and gills
     * set.
     */
    private static MorphTraits register(class_1299<?>... types) {
        // Types registered together share one instance.
        MorphTraits t = new MorphTraits();
        for (class_1299<?> type : types) MAP.put(type, t);
        return t;
    }

    /**
     * Flying also implies no fall damage, which is why describe shows no separate no-fall line for
     * flyers.
     */
    private MorphTraits fly() {
        fly = true;
        noFall = true;
        return this;
    }

    private MorphTraits swim() {
        swim = true;
        return this;
    }

    /**
     * gills makes MorphManager run the drying and air-loss logic whenever the morph is out of
     * water.
     */
    private MorphTraits fish() {
        swim = true;
        fish = true;
        gills = true;
        return this;
    }

    /** Dolphin's grace in water, without gills. */
    private MorphTraits dolphin() {
        // Sets fish only, so there is no gill breathing; chained after swim() the two flags
        // combine.
        fish = true;
        return this;
    }

    private MorphTraits noFall() {
        noFall = true;
        return this;
    }

    /**
     * Implies noFall, and describe then shows only the gliding line.
     */
    private MorphTraits slowFall() {
        slowFall = true;
        noFall = true;
        return this;
    }

    private MorphTraits climb() {
        climb = true;
        return this;
    }

    private MorphTraits nv() {
        nightVision = true;
        return this;
    }

    private MorphTraits sun() {
        sunBurn = true;
        return this;
    }

    private MorphTraits wet() {
        waterHurts = true;
        return this;
    }

    /**
     * Positive levels give speed, negative give slowness; a later call replaces the value.
     */
    private MorphTraits speed(int s) {
        speed = s;
        return this;
    }

    private MorphTraits jump(int j) {
        jump = j;
        return this;
    }

    private MorphTraits ab(Ability a) {
        ability = a;
        return this;
    }

    static {
        // ---- Ucabiliyor ----
        register(class_1299.field_6108).fly().nv();
        register(class_1299.field_20346).fly();
        register(class_1299.field_6104).fly();
        register(class_1299.field_6078).fly().sun().nv();
        register(class_1299.field_6107).fly().ab(Ability.GHAST_FIRE);
        register(class_1299.field_6099).fly().wet().ab(Ability.BLAZE_FIRE);
        register(class_1299.field_38384).fly().ab(Ability.HEAL_AURA);
        register(class_1299.field_6059).fly();
        register(class_1299.field_6119).fly().ab(Ability.WITHER_SKULL);

        // ---- Suda nefes / balık ----
        register(class_1299.field_6070, class_1299.field_6073, class_1299.field_6111,
                class_1299.field_6062, class_1299.field_37420).fish();
        register(class_1299.field_6114, class_1299.field_28402).fish().nv();
        // Setter order doesn't matter because each sets its own fields.
        register(class_1299.field_6087).swim().ab(Ability.DASH).dolphin();
        register(class_1299.field_28315).swim();
        register(class_1299.field_6118, class_1299.field_6086).fish();
        register(class_1299.field_6113).swim().speed(-1);
        register(class_1299.field_6123).swim().sun();
        // Combined jump boost and fall immunity, so high jumps never hurt.
        register(class_1299.field_37419).swim().jump(3).noFall();

        // ---- Patlama ----
        register(class_1299.field_6046).ab(Ability.EXPLODE);

        register(class_1299.field_6091).wet().ab(Ability.TELEPORT).speed(1);
        register(class_1299.field_6128).speed(1);
        register(class_1299.field_6079).climb().nv().ab(Ability.WEB);
        register(class_1299.field_6084).climb().nv().ab(Ability.WEB);

        register(class_1299.field_6051, class_1299.field_6054).sun();
        register(class_1299.field_6137, class_1299.field_6098).sun();
        register(class_1299.field_6047).wet().ab(Ability.SNOWBALL);
        register(class_1299.field_6147).noFall().speed(-1);
        register(class_1299.field_6132).slowFall();
        register(class_1299.field_16281, class_1299.field_6081).noFall().nv().speed(1);
        register(class_1299.field_17943).nv().speed(1).jump(1);

        register(class_1299.field_6055).speed(1);
        register(class_1299.field_6140).speed(1).jump(2).noFall();
        // These five types share one instance with speed 2, jump 2 and DASH.
        register(class_1299.field_6139, class_1299.field_6067, class_1299.field_6057, class_1299.field_6075,
                class_1299.field_6048).speed(2).jump(2).ab(Ability.DASH);
        register(class_1299.field_40116).speed(1).ab(Ability.DASH);

        register(class_1299.field_6074, class_1299.field_17714).ab(Ability.SPIT);
        register(class_1299.field_30052).jump(2).noFall().ab(Ability.RAM);
        register(class_1299.field_6069, class_1299.field_6102).jump(2).noFall();
        register(class_1299.field_6090).ab(Ability.FANGS);
        register(class_1299.field_38095).ab(Ability.SONIC_BOOM).speed(-1);
        register(class_1299.field_6109).ab(Ability.SHULKER_BULLET);
        register(class_1299.field_23214).wet();
        register(class_1299.field_6125).speed(1);
        register(class_1299.field_6134).ab(Ability.RAM);
        register(class_1299.field_21973, class_1299.field_23696).ab(Ability.RAM);
    }

    public static MorphTraits of(class_1299<?> type) {
        // Null-safe, so callers can pass morphOf results directly.
        return type == null ? DEFAULT : MAP.getOrDefault(type, DEFAULT);
    }

    /** Whether a mob may be selected as a morph. */
    public static boolean isMorphable(class_1299<?> type) {
        // Requires a default attribute container, which MorphManager.baseValue also relies on.
        return type != null && !BLACKLIST.contains(type) && class_5135.method_26875(type);
    }

    public static boolean isHostile(class_1299<?> type) {
        // Hostile means the type's spawn group equals class_1311.field_6302.
        return type != null && type.method_5891() == class_1311.field_6302;
    }

    /** Human-readable trait summary for the screen info panel. */
    public static java.util.List<String> describe(class_1299<?> type) {
        // type must be non-null here, because it is dereferenced below even though of() accepts
        // null.
        MorphTraits t = of(type);
        java.util.List<String> out = new java.util.ArrayList<>();
        if (t.fly) out.add("Uçabilir");
        if (t.swim) out.add("Su altında nefes");
        if (t.gills) out.add("Karada boğulur");
        if (type.method_19946()) out.add("Ateşe dayanıklı");
        if (t.climb) out.add("Duvara tırmanır");
        if (t.slowFall) out.add("Süzülür");
        else if (t.noFall && !t.fly) out.add("Düşme hasarı yok");
        if (t.nightVision) out.add("Gece görüşü");
        if (t.speed > 0) out.add("Hızlı");
        if (t.speed < 0) out.add("Yavaş");
        if (t.jump > 0) out.add("Yüksek zıplar");
        if (t.sunBurn) out.add("Güneşte yanar");
        if (t.waterHurts) out.add("Su yakar");
        // The text is chosen by spawn group alone; no behaviour in the shown code backs it.
        if (isHostile(type)) out.add("Canavarlar saldırmaz");
        if (t.ability != Ability.NONE) out.add("Yetenek: " + t.ability.label);
        return out;
    }
}
