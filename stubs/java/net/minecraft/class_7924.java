/* Stand-in of Minecraft 1.21.1 (registry.RegistryKeys) for running Daltevel here. */
package net.minecraft;

/** registry.RegistryKeys: the keys of the registries (the ones this stand-in has). */
public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension")); // WORLD
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item")); // ITEM
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block")); // BLOCK
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.method_29180(class_2960.method_60656("entity_type")); // ENTITY_TYPE
    public static final class_5321<class_2378<class_3611>> field_41270 = class_5321.method_29180(class_2960.method_60656("fluid")); // FLUID
    public static final class_5321<class_2378<class_3852>> field_41234 = class_5321.method_29180(class_2960.method_60656("villager_profession")); // VILLAGER_PROFESSION
    public static final class_5321<class_2378<class_3414>> field_41225 = class_5321.method_29180(class_2960.method_60656("sound_event")); // SOUND_EVENT
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = class_5321.method_29180(class_2960.method_60656("particle_type")); // PARTICLE_TYPE
    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.method_29180(class_2960.method_60656("mob_effect")); // STATUS_EFFECT
    public static final class_5321<class_2378<class_1320>> field_41251 = class_5321.method_29180(class_2960.method_60656("attribute")); // ATTRIBUTE
    public static final class_5321<class_2378<class_9331<?>>> field_49659 = class_5321.method_29180(class_2960.method_60656("data_component_type")); // DATA_COMPONENT_TYPE
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(class_2960.method_60656("worldgen/biome")); // BIOME
    public static final class_5321<class_2378<class_2874>> field_41241 = class_5321.method_29180(class_2960.method_60656("dimension_type")); // DIMENSION_TYPE
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.method_29180(class_2960.method_60656("damage_type")); // DAMAGE_TYPE
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(class_2960.method_60656("enchantment")); // ENCHANTMENT
    public static final class_5321<class_2378<class_1535>> field_41209 = class_5321.method_29180(class_2960.method_60656("painting_variant")); // PAINTING_VARIANT
}
