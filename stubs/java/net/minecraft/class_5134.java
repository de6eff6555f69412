/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttributes) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttributes: the attributes, registered in Registries.ATTRIBUTE. */
public class class_5134 {
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0, 0.0, 30.0); // GENERIC_ARMOR
    public static final class_6880<class_1320> field_23725 = register("generic.armor_toughness", 0.0, 0.0, 20.0); // GENERIC_ARMOR_TOUGHNESS
    public static final class_6880<class_1320> field_23722 = register("generic.attack_knockback", 0.0, 0.0, 5.0); // GENERIC_ATTACK_KNOCKBACK
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0); // GENERIC_ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23723 = register("generic.attack_speed", 4.0, 0.0, 1024.0); // GENERIC_ATTACK_SPEED
    public static final class_6880<class_1320> field_47758 = register("player.block_interaction_range", 4.5, 0.0, 64.0); // PLAYER_BLOCK_INTERACTION_RANGE
    public static final class_6880<class_1320> field_47759 = register("player.entity_interaction_range", 3.0, 0.0, 64.0); // PLAYER_ENTITY_INTERACTION_RANGE
    public static final class_6880<class_1320> field_23720 = register("generic.flying_speed", 0.4, 0.0, 1024.0); // GENERIC_FLYING_SPEED
    public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0, 0.0, 2048.0); // GENERIC_FOLLOW_RANGE
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0, 0.0, 1.0); // GENERIC_KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23726 = register("generic.luck", 0.0, -1024.0, 1024.0); // GENERIC_LUCK
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0, 1.0, 1024.0); // GENERIC_MAX_HEALTH
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0); // GENERIC_MOVEMENT_SPEED

    /**
     * Each attribute here is built only from its translation key, default and range. Minecraft
     * 1.21.1 also marks most of these attributes as tracked, which this stub never does. It also
     * registers many more attributes than these thirteen.
     */
    private static class_6880<class_1320> register(String id, double fallback, double min, double max) {
        class_1320 attribute = new class_1320("attribute.name." + id, fallback, min, max);
        class_2378.method_10230(class_7923.field_41190, class_2960.method_60656(id), attribute);
        return class_7923.field_41190.method_47983(attribute);
    }
}
