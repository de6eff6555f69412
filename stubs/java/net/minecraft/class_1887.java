/* Stand-in of Minecraft 1.21.1 (enchantment.Enchantment) for running Daltevel here. */
package net.minecraft;

/**
 * enchantment.Enchantment: a data-driven enchantment with its name and maximum level. The game's
 * enchantments are registered in a registry under RegistryKeys.ENCHANTMENT (in Registries' records,
 * so DynamicRegistryManager finds it).
 */
public class class_1887 {
    public static final class_2370<class_1887> REGISTRY = class_7923.create(class_7924.field_41265, null);

    static {
        String[] ids = {"protection:4", "fire_protection:4", "feather_falling:4", "blast_protection:4", "projectile_protection:4",
                "respiration:3", "aqua_affinity:1", "thorns:3", "depth_strider:3", "frost_walker:2", "binding_curse:1",
                "soul_speed:3", "swift_sneak:3", "sharpness:5", "smite:5", "bane_of_arthropods:5", "knockback:2",
                "fire_aspect:2", "looting:3", "sweeping_edge:3", "efficiency:5", "silk_touch:1", "unbreaking:3",
                "fortune:3", "power:5", "punch:2", "flame:1", "infinity:1", "luck_of_the_sea:3", "lure:3", "loyalty:3",
                "impaling:5", "riptide:3", "channeling:1", "multishot:1", "quick_charge:3", "piercing:4", "density:5",
                "breach:4", "wind_burst:3", "mending:1", "vanishing_curse:1"};
        for (String s : ids) {
            String id = s.substring(0, s.indexOf(':'));
            REGISTRY.add(class_2960.method_60656(id), new class_1887(class_2561.method_43471("enchantment.minecraft." + id),
                    Integer.parseInt(s.substring(s.indexOf(':') + 1))));
        }
    }

    private final class_2561 description;
    private final int maxLevel;

    public class_1887(class_2561 description, int maxLevel) {
        this.description = description;
        this.maxLevel = maxLevel;
    }

    public class_2561 description() { return description; }
    public int method_8183() { return maxLevel; } // getMaxLevel

    /** The registered enchantment's entry by id, or null (helper). */
    public static class_6880.class_6883<class_1887> entry(String id) {
        class_1887 e = REGISTRY.method_17966(class_2960.method_60654(id)).orElse(null);
        return e == null ? null : REGISTRY.getEntry(e);
    }

    @Override public String toString() { return "Enchantment " + description.getString(); }
}
