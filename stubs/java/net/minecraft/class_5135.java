/* Stand-in of Minecraft 1.21.1 (entity.attribute.DefaultAttributeRegistry) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.DefaultAttributeRegistry: the default attributes (and base values) of each living kind. */
public class class_5135 {
    private static final java.util.Map<class_1299<?>, class_5132> DEFAULTS = new java.util.IdentityHashMap<>();

    static {
        // Minecraft's player builder also adds block break speed, sneaking speed, mining
        // efficiency, submerged mining speed and sweeping damage ratio. This stub does not
        // register any of those, so its player row stops at the attributes listed here.
        put(class_1299.field_6097, living().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.1).method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23723, 4.0).method_26868(class_5134.field_23726, 0.0).method_26868(class_5134.field_47758, 4.5).method_26868(class_5134.field_47759, 3.0));
        put(class_1299.field_6131, living().method_26868(class_5134.field_23716, 20.0));
        // Minecraft's zombie attribute builder uses these same follow range, speed, damage and
        // armor values. It also adds a spawn-reinforcements attribute, which this stub neither
        // registers nor puts in any row.
        put(class_1299.field_6051, mob().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0));
        put(class_1299.field_6071, mob().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0));
        put(class_1299.field_6123, mob().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0));
        put(class_1299.field_6054, mob().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0));
        put(class_1299.field_6050, mob().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 5.0).method_26868(class_5134.field_23724, 2.0));
        put(class_1299.field_6137, mob().method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6098, mob().method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_49148, mob().method_26868(class_5134.field_23716, 16.0).method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6076, mob().method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6046, mob().method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6079, mob().method_26868(class_5134.field_23716, 16.0).method_26868(class_5134.field_23719, 0.3));
        put(class_1299.field_6084, mob().method_26868(class_5134.field_23716, 12.0).method_26868(class_5134.field_23719, 0.3));
        put(class_1299.field_6091, mob().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 7.0).method_26868(class_5134.field_23717, 64.0));
        put(class_1299.field_6099, mob().method_26868(class_5134.field_23721, 6.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23717, 48.0));
        put(class_1299.field_6107, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23717, 100.0));
        put(class_1299.field_6069, mob().method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6102, mob().method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6078, mob().method_26868(class_5134.field_23716, 20.0));
        put(class_1299.field_6105, mob().method_26868(class_5134.field_23716, 24.0).method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23721, 5.0).method_26868(class_5134.field_23717, 32.0));
        put(class_1299.field_6090, mob().method_26868(class_5134.field_23716, 24.0).method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 12.0));
        put(class_1299.field_6134, mob().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23718, 0.75).method_26868(class_5134.field_23721, 12.0).method_26868(class_5134.field_23722, 1.5).method_26868(class_5134.field_23717, 32.0));
        put(class_1299.field_6059, mob().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23721, 4.0));
        put(class_1299.field_6118, mob().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23721, 6.0).method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 16.0));
        put(class_1299.field_6086, mob().method_26868(class_5134.field_23716, 80.0).method_26868(class_5134.field_23721, 8.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23717, 16.0));
        put(class_1299.field_6109, mob().method_26868(class_5134.field_23716, 30.0));
        put(class_1299.field_6125, mob().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23721, 1.0));
        put(class_1299.field_6128, mob().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23721, 2.0));
        put(class_1299.field_22281, mob().method_26868(class_5134.field_23716, 16.0).method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23721, 5.0));
        put(class_1299.field_25751, mob().method_26868(class_5134.field_23716, 50.0).method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23721, 7.0));
        put(class_1299.field_21973, mob().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23718, 0.6).method_26868(class_5134.field_23722, 1.0).method_26868(class_5134.field_23721, 6.0));
        put(class_1299.field_23696, mob().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23718, 0.6).method_26868(class_5134.field_23722, 1.0).method_26868(class_5134.field_23721, 6.0));
        put(class_1299.field_38095, mob().method_26868(class_5134.field_23716, 500.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23722, 1.5).method_26868(class_5134.field_23721, 30.0));
        put(class_1299.field_47244, mob().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23719, 0.63).method_26868(class_5134.field_23717, 24.0));
        put(class_1299.field_6119, mob().method_26868(class_5134.field_23716, 300.0).method_26868(class_5134.field_23719, 0.6).method_26868(class_5134.field_23720, 0.6).method_26868(class_5134.field_23717, 40.0).method_26868(class_5134.field_23724, 4.0));
        put(class_1299.field_6116, mob().method_26868(class_5134.field_23716, 200.0));
        put(class_1299.field_6147, mob().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0));
        put(class_1299.field_6047, mob().method_26868(class_5134.field_23716, 4.0).method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6077, mob().method_26868(class_5134.field_23719, 0.5));
        put(class_1299.field_17713, mob().method_26868(class_5134.field_23719, 0.5));
        put(class_1299.field_6085, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6143, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6093, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6115, mob().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.23));
        put(class_1299.field_6132, mob().method_26868(class_5134.field_23716, 4.0).method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6140, mob().method_26868(class_5134.field_23716, 3.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 3.0));
        put(class_1299.field_6139, mob().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.225));
        put(class_1299.field_6067, mob().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.175));
        put(class_1299.field_6057, mob().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.175));
        put(class_1299.field_6074, mob().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.175));
        put(class_1299.field_17714, mob().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.175));
        put(class_1299.field_40116, mob().method_26868(class_5134.field_23716, 32.0).method_26868(class_5134.field_23719, 0.09));
        put(class_1299.field_6075, mob().method_26868(class_5134.field_23716, 15.0).method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6048, mob().method_26868(class_5134.field_23716, 15.0).method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_6055, mob().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 4.0));
        put(class_1299.field_16281, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 3.0));
        put(class_1299.field_6081, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 3.0));
        put(class_1299.field_17943, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 2.0).method_26868(class_5134.field_23717, 32.0));
        put(class_1299.field_6104, mob().method_26868(class_5134.field_23716, 6.0).method_26868(class_5134.field_23720, 0.4).method_26868(class_5134.field_23719, 0.2));
        put(class_1299.field_20346, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23720, 0.6).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 2.0).method_26868(class_5134.field_23717, 48.0));
        put(class_1299.field_6042, mob().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23721, 6.0).method_26868(class_5134.field_23717, 20.0));
        put(class_1299.field_6146, mob().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.15).method_26868(class_5134.field_23721, 6.0));
        put(class_1299.field_6113, mob().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_30052, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2).method_26868(class_5134.field_23721, 2.0));
        put(class_1299.field_37419, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 1.0).method_26868(class_5134.field_23721, 10.0));
        put(class_1299.field_37420, mob().method_26868(class_5134.field_23716, 6.0).method_26868(class_5134.field_23719, 1.0));
        put(class_1299.field_28315, mob().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23719, 1.0).method_26868(class_5134.field_23721, 2.0));
        put(class_1299.field_23214, mob().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.175));
        put(class_1299.field_42622, mob().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23719, 0.1));
        put(class_1299.field_47754, mob().method_26868(class_5134.field_23716, 12.0).method_26868(class_5134.field_23719, 0.14));
        put(class_1299.field_38384, mob().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23720, 0.1).method_26868(class_5134.field_23719, 0.1).method_26868(class_5134.field_23721, 2.0));
        put(class_1299.field_6108, mob().method_26868(class_5134.field_23716, 6.0));
        put(class_1299.field_6087, mob().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 1.2).method_26868(class_5134.field_23721, 3.0));
        put(class_1299.field_6114, mob().method_26868(class_5134.field_23716, 10.0));
        put(class_1299.field_28402, mob().method_26868(class_5134.field_23716, 10.0));
        put(class_1299.field_6070, mob().method_26868(class_5134.field_23716, 3.0));
        put(class_1299.field_6073, mob().method_26868(class_5134.field_23716, 3.0));
        put(class_1299.field_6111, mob().method_26868(class_5134.field_23716, 3.0));
        put(class_1299.field_6062, mob().method_26868(class_5134.field_23716, 3.0));
    }

    /** createLivingAttributes */
    private static class_5132.class_5133 living() {
        // Minecraft 1.21.1's living base holds many more attributes, such as max absorption,
        // scale, gravity, step height, safe fall distance and jump strength. This stub starts
        // every living and mob row from only these five, and it registers none of the others.
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    /** createMobAttributes */
    private static class_5132.class_5133 mob() {
        return living().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    /** Hostile kinds (createHostileAttributes) also have attack damage. */
    private static void put(class_1299<?> type, class_5132.class_5133 builder) {
        class_5132 built = builder.method_26866();
        // Minecraft adds attack damage through the hostile attribute builder that each hostile
        // entity class calls for itself, not by spawn group. This stub instead looks at the spawn
        // group. Any kind whose group is field_6302 and whose built defaults lack attack damage
        // gets it added with no explicit value, and the builder is then built a second time.
        if (type.method_5891() == class_1311.field_6302 && !built.method_27310(class_5134.field_23721)) {
            built = builder.method_26867(class_5134.field_23721).method_26866();
        }
        DEFAULTS.put(type, built);
    }

    public static class_5132 method_26873(class_1299<?> a0) { return DEFAULTS.get(a0); } // get
    public static boolean method_26875(class_1299<?> a0) { return DEFAULTS.containsKey(a0); } // hasDefinitionFor
}
