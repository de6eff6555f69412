/* Stand-in of Minecraft 1.21.1 (entity.damage.DamageTracker) for running Daltevel here. */
package net.minecraft;


/** entity.damage.DamageTracker: the recent hits of a living entity, for its death message. */
public class class_1283 {
    private final class_1309 entity;
    private final java.util.List<Hit> recent = new java.util.ArrayList<>();
    private int ageOnLastDamage;
    private boolean hasDamage;

    private record Hit(class_1282 source, float damage, int age) {}

    public class_1283(class_1309 entity) {
        this.entity = entity;
    }

    /** onDamage(source, damage) */
    public void method_5547(class_1282 source, float damage) {
        recent.add(new Hit(source, damage, entity.field_6012));
        ageOnLastDamage = entity.field_6012;
        hasDamage = true;
    }

    /** getBiggestAttacker: the living attacker that did the most damage recently. */
    public class_1309 method_5541() {
        java.util.Map<class_1309, Float> sums = new java.util.LinkedHashMap<>();
        for (Hit h : recent) {
            if (h.source.method_5529() instanceof class_1309 l) sums.merge(l, h.damage, Float::sum);
        }
        return sums.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).map(java.util.Map.Entry::getKey)
                .orElse(null);
    }

    public class_2561 method_5548() { // getDeathMessage
        if (recent.isEmpty()) return class_2561.method_43469("death.attack.generic", entity.method_5476());
        return recent.get(recent.size() - 1).source.method_5506(entity);
    }

    /** update: forgets hits older than 5 s (or 15 s after a death). */
    public void method_5539() {
        int limit = entity.method_5805() ? 100 : 300;
        if (hasDamage && (!entity.method_5805() || entity.field_6012 - ageOnLastDamage > limit)) {
            hasDamage = false;
            recent.clear();
        }
    }

    /** getTimeSinceLastAttack */
    public int method_33584() { return hasDamage ? entity.field_6012 - ageOnLastDamage : 0; }
}
