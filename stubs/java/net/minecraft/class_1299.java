/* Stand-in of Minecraft 1.21.1 (entity.EntityType) for running Daltevel here. */
package net.minecraft;


/**
 * entity.EntityType: a kind of entity with its factory, spawn group, size (with the game's eye
 * height where it sets one, else 0.85 of the height) and fire immunity, registered in
 * Registries.ENTITY_TYPE under its id. Kinds without a class of their own here are made as the
 * plain nested classes below (a monster, a mob, an animal, ...), each a subclass of the class the
 * constant's type argument names. The upper-case constant (ARROW) is a further game type (yarn name).
 */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    private final class_1299.class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;
    private final String path;
    private String translationKey;

    private class_1299(String path, class_1299.class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune) {
        this.path = path;
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1299.class_4049<T> factory, class_1311 group,
            float width, float height, boolean fireImmune) {
        return register(id, factory, group, width, height, fireImmune, height * 0.85F);
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1299.class_4049<T> factory, class_1311 group,
            float width, float height, boolean fireImmune, float eyeHeight) {
        class_1299<T> type = new class_1299<>(id, factory, group, new class_4048(width, height, eyeHeight, false), fireImmune);
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), type);
    }

    public static final class_1299<class_1429> field_6042 = register("polar_bear", Animal::new, class_1311.field_6294, 1.4F, 1.4F, false);
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, class_1311.field_6302, 0.6F, 1.7F, false);
    public static final class_1299<class_1473> field_6047 = register("snow_golem", class_1473::new, class_1311.field_17715, 0.7F, 1.9F, false, 1.7F);
    public static final class_1299<class_1496> field_6048 = register("zombie_horse", Horse::new, class_1311.field_6294, 1.3965F, 1.6F, false, 1.52F);
    public static final class_1299<class_1308> field_6050 = register("zombified_piglin", Monster::new, class_1311.field_6302, 0.6F, 1.95F, true, 1.79F);
    public static final class_1299<class_1308> field_6051 = register("zombie", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false, 1.74F);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F, false);
    public static final class_1299<class_1308> field_6054 = register("zombie_villager", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false, 1.74F);
    public static final class_1299<class_1321> field_6055 = register("wolf", Tameable::new, class_1311.field_6294, 0.6F, 0.85F, false, 0.68F);
    public static final class_1299<class_1496> field_6057 = register("mule", Horse::new, class_1311.field_6294, 1.3965F, 1.6F, false, 1.52F);
    public static final class_1299<class_1634> field_6059 = register("vex", class_1634::new, class_1311.field_6302, 0.4F, 0.8F, true, 0.51875F);
    public static final class_1299<class_1308> field_6062 = register("pufferfish", Mob::new, class_1311.field_24460, 0.7F, 0.7F, false, 0.455F);
    public static final class_1299<class_1496> field_6067 = register("donkey", Horse::new, class_1311.field_6294, 1.3965F, 1.5F, false, 1.425F);
    public static final class_1299<class_1621> field_6069 = register("slime", class_1621::new, class_1311.field_6302, 0.52F, 0.52F, false, 0.325F);
    public static final class_1299<class_1308> field_6070 = register("cod", Mob::new, class_1311.field_24460, 0.5F, 0.3F, false, 0.195F);
    public static final class_1299<class_1308> field_6071 = register("husk", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false, 1.74F);
    public static final class_1299<class_1308> field_6073 = register("salmon", Mob::new, class_1311.field_24460, 0.7F, 0.4F, false, 0.26F);
    public static final class_1299<class_1496> field_6074 = register("llama", Horse::new, class_1311.field_6294, 0.9F, 1.87F, false, 1.7765F);
    public static final class_1299<class_1506> field_6075 = register("skeleton_horse", class_1506::new, class_1311.field_6294, 1.3965F, 1.6F, false, 1.52F);
    public static final class_1299<class_1547> field_6076 = register("wither_skeleton", Skeleton::new, class_1311.field_6302, 0.7F, 2.4F, true, 2.1F);
    public static final class_1299<class_1646> field_6077 = register("villager", class_1646::new, class_1311.field_17715, 0.6F, 1.95F, false, 1.62F);
    public static final class_1299<class_1308> field_6078 = register("phantom", Monster::new, class_1311.field_6302, 0.9F, 0.5F, false, 0.175F);
    public static final class_1299<class_1308> field_6079 = register("spider", Monster::new, class_1311.field_6302, 1.4F, 0.9F, false, 0.65F);
    public static final class_1299<class_1429> field_6081 = register("ocelot", Animal::new, class_1311.field_6294, 0.6F, 0.7F, false);
    public static final class_1299<class_1308> field_6084 = register("cave_spider", Monster::new, class_1311.field_6302, 0.7F, 0.5F, false, 0.45F);
    public static final class_1299<class_1429> field_6085 = register("cow", Animal::new, class_1311.field_6294, 0.9F, 1.4F, false, 1.3F);
    public static final class_1299<class_1550> field_6086 = register("elder_guardian", class_1550::new, class_1311.field_6302, 1.9975F, 1.9975F, false, 0.99875F);
    public static final class_1299<class_1308> field_6087 = register("dolphin", Mob::new, class_1311.field_6300, 0.9F, 0.6F, false, 0.3F);
    public static final class_1299<class_1308> field_6090 = register("evoker", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false);
    public static final class_1299<class_1560> field_6091 = register("enderman", class_1560::new, class_1311.field_6302, 0.6F, 2.9F, false, 2.55F);
    public static final class_1299<class_1429> field_6093 = register("pig", Animal::new, class_1311.field_6294, 0.9F, 0.9F, false);
    public static final class_1299<class_1657> field_6097 = register("player", (type, world) -> null, class_1311.field_17715, 0.6F, 1.8F, false, 1.62F);
    public static final class_1299<class_1547> field_6098 = register("stray", Skeleton::new, class_1311.field_6302, 0.6F, 1.99F, false, 1.74F);
    public static final class_1299<class_1545> field_6099 = register("blaze", class_1545::new, class_1311.field_6302, 0.6F, 1.8F, true);
    public static final class_1299<class_1589> field_6102 = register("magma_cube", class_1589::new, class_1311.field_6302, 0.52F, 0.52F, true, 0.325F);
    public static final class_1299<class_1321> field_6104 = register("parrot", Tameable::new, class_1311.field_6294, 0.5F, 0.9F, false, 0.54F);
    public static final class_1299<class_1604> field_6105 = register("pillager", class_1604::new, class_1311.field_6302, 0.6F, 1.95F, false);
    public static final class_1299<class_1308> field_6107 = register("ghast", Monster::new, class_1311.field_6302, 4.0F, 4.0F, true, 2.6F);
    public static final class_1299<class_1420> field_6108 = register("bat", class_1420::new, class_1311.field_6303, 0.5F, 0.9F, false, 0.45F);
    public static final class_1299<class_1606> field_6109 = register("shulker", class_1606::new, class_1311.field_6302, 1.0F, 1.0F, true, 0.5F);
    public static final class_1299<class_1308> field_6111 = register("tropical_fish", Mob::new, class_1311.field_24460, 0.5F, 0.4F, false, 0.26F);
    public static final class_1299<class_1429> field_6113 = register("turtle", Animal::new, class_1311.field_6294, 1.2F, 0.4F, false);
    public static final class_1299<class_1308> field_6114 = register("squid", Mob::new, class_1311.field_6300, 0.8F, 0.8F, false, 0.4F);
    public static final class_1299<class_1429> field_6115 = register("sheep", Animal::new, class_1311.field_6294, 0.9F, 1.3F, false, 1.235F);
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1510::new, class_1311.field_6302, 16.0F, 8.0F, true);
    public static final class_1299<class_1308> field_6118 = register("guardian", Monster::new, class_1311.field_6302, 0.85F, 0.85F, false, 0.425F);
    public static final class_1299<class_1528> field_6119 = register("wither", class_1528::new, class_1311.field_6302, 0.9F, 3.5F, true);
    public static final class_1299<class_1308> field_6123 = register("drowned", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false, 1.74F);
    public static final class_1299<class_1673> field_6124 = register("llama_spit", class_1673::new, class_1311.field_17715, 0.25F, 0.25F, false);
    public static final class_1299<class_1308> field_6125 = register("silverfish", Monster::new, class_1311.field_6302, 0.4F, 0.3F, false, 0.13F);
    public static final class_1299<class_1559> field_6128 = register("endermite", class_1559::new, class_1311.field_6302, 0.4F, 0.3F, false, 0.13F);
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new, class_1311.field_17715, 0.5F, 1.975F, false, 1.7775F);
    public static final class_1299<class_1429> field_6132 = register("chicken", Animal::new, class_1311.field_6294, 0.4F, 0.7F, false, 0.644F);
    public static final class_1299<class_1308> field_6134 = register("ravager", Monster::new, class_1311.field_6302, 1.95F, 2.2F, false);
    public static final class_1299<class_1547> field_6137 = register("skeleton", Skeleton::new, class_1311.field_6302, 0.6F, 1.99F, false, 1.74F);
    public static final class_1299<class_1496> field_6139 = register("horse", Horse::new, class_1311.field_6294, 1.3965F, 1.6F, false, 1.52F);
    public static final class_1299<class_1429> field_6140 = register("rabbit", Animal::new, class_1311.field_6294, 0.4F, 0.5F, false);
    public static final class_1299<class_1429> field_6143 = register("mooshroom", Animal::new, class_1311.field_6294, 0.9F, 1.4F, false, 1.3F);
    public static final class_1299<class_1429> field_6146 = register("panda", Animal::new, class_1311.field_6294, 1.3F, 1.25F, false);
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, class_1311.field_17715, 1.4F, 2.7F, false);
    public static final class_1299<class_1321> field_16281 = register("cat", Tameable::new, class_1311.field_6294, 0.6F, 0.7F, false, 0.35F);
    public static final class_1299<class_3989> field_17713 = register("wandering_trader", class_3989::new, class_1311.field_6294, 0.6F, 1.95F, false, 1.62F);
    public static final class_1299<class_3986> field_17714 = register("trader_llama", class_3986::new, class_1311.field_6294, 0.9F, 1.87F, false, 1.7765F);
    public static final class_1299<class_1429> field_17943 = register("fox", Animal::new, class_1311.field_6294, 0.6F, 0.7F, false, 0.4F);
    public static final class_1299<class_1429> field_20346 = register("bee", Animal::new, class_1311.field_6294, 0.7F, 0.6F, false, 0.3F);
    public static final class_1299<class_1429> field_21973 = register("hoglin", MonsterAnimal::new, class_1311.field_6302, 1.3965F, 1.4F, false);
    public static final class_1299<class_1308> field_22281 = register("piglin", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false, 1.79F);
    public static final class_1299<class_1429> field_23214 = register("strider", Animal::new, class_1311.field_6294, 0.9F, 1.7F, true);
    public static final class_1299<class_1308> field_23696 = register("zoglin", Monster::new, class_1311.field_6302, 1.3965F, 1.4F, true);
    public static final class_1299<class_1308> field_25751 = register("piglin_brute", Monster::new, class_1311.field_6302, 0.6F, 1.95F, false, 1.79F);
    public static final class_1299<class_1429> field_28315 = register("axolotl", Animal::new, class_1311.field_34447, 0.75F, 0.42F, false, 0.2751F);
    public static final class_1299<class_1308> field_28402 = register("glow_squid", Mob::new, class_1311.field_30092, 0.8F, 0.8F, false, 0.4F);
    public static final class_1299<class_1429> field_30052 = register("goat", Animal::new, class_1311.field_6294, 0.9F, 1.3F, false);
    public static final class_1299<class_1429> field_37419 = register("frog", Animal::new, class_1311.field_6294, 0.5F, 0.5F, false);
    public static final class_1299<class_1308> field_37420 = register("tadpole", Mob::new, class_1311.field_24460, 0.4F, 0.3F, false, 0.195F);
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, class_1311.field_6302, 0.9F, 2.9F, true);
    public static final class_1299<class_7298> field_38384 = register("allay", class_7298::new, class_1311.field_6294, 0.35F, 0.6F, false, 0.36F);
    public static final class_1299<class_1496> field_40116 = register("camel", Horse::new, class_1311.field_6294, 1.7F, 2.375F, false, 2.275F);
    public static final class_1299<class_1429> field_42622 = register("sniffer", Animal::new, class_1311.field_6294, 1.9F, 1.75F, false, 1.05F);
    public static final class_1299<class_1308> field_47244 = register("breeze", Monster::new, class_1311.field_6302, 0.6F, 1.77F, false, 1.3452F);
    public static final class_1299<class_1429> field_47754 = register("armadillo", Animal::new, class_1311.field_6294, 0.7F, 0.65F, false, 0.26F);
    public static final class_1299<class_1547> field_49148 = register("bogged", Skeleton::new, class_1311.field_6302, 0.6F, 1.99F, false, 1.74F);
    public static final class_1299<class_1540> field_6089 = register("falling_block", class_1540::new, class_1311.field_17715, 0.98F, 0.98F, false);
    public static final class_1299<class_1674> field_6066 = register("fireball", class_1674::new, class_1311.field_17715, 1.0F, 1.0F, false);
    public static final class_1299<class_1677> field_6049 = register("small_fireball", class_1677::new, class_1311.field_17715, 0.3125F, 0.3125F, false);
    public static final class_1299<class_1687> field_6130 = register("wither_skull", class_1687::new, class_1311.field_17715, 0.3125F, 0.3125F, false);
    public static final class_1299<class_1667> ARROW = register("arrow", class_1667::new, class_1311.field_17715, 0.5F, 0.5F, false, 0.13F);
    public static final class_1299<class_1680> field_6068 = register("snowball", class_1680::new, class_1311.field_17715, 0.25F, 0.25F, false);
    public static final class_1299<class_1678> field_6100 = register("shulker_bullet", class_1678::new, class_1311.field_17715, 0.3125F, 0.3125F, false);
    public static final class_1299<class_1669> field_6060 = register("evoker_fangs", class_1669::new, class_1311.field_17715, 0.5F, 0.8F, false);
    public static final class_1299<class_1534> field_6120 = register("painting", class_1534::new, class_1311.field_17715, 0.5F, 0.5F, false);

    public String method_5882() { // getTranslationKey
        if (translationKey == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            translationKey = "entity." + (id == null ? "minecraft." + path : id.method_12836() + "." + id.method_12832());
        }
        return translationKey;
    }

    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); } // getName
    public class_1311 method_5891() { return spawnGroup; } // getSpawnGroup
    public class_4048 method_18386() { return dimensions; } // getDimensions
    public boolean method_19946() { return fireImmune; } // isFireImmune
    /** getWidth */
    public float method_17685() { return dimensions.comp_2185(); }
    /** getHeight */
    public float method_17686() { return dimensions.comp_2186(); }

    /** getId(type) */
    public static class_2960 method_5890(class_1299<?> type) { return class_7923.field_41177.method_10221(type); }
    /** get(id) */
    public static java.util.Optional<class_1299<?>> method_5898(String id) {
        class_2960 key = class_2960.method_12829(id);
        return key == null ? java.util.Optional.empty() : class_7923.field_41177.method_17966(key);
    }

    /**
     * The factory runs with no check of the world's enabled features, where the game's create
     * gives null for a type the world has not enabled.
     */
    public T method_5883(class_1937 a0) { return factory.method_18383(this, a0); } // create

    public static java.util.Optional<class_1297> method_5892(class_2487 a0, class_1937 a1) { // getEntityFromNbt
        java.util.Optional<class_1299<?>> type = method_5898(a0.method_10558("id"));
        if (type.isEmpty()) return java.util.Optional.empty();
        class_1297 e = type.get().method_5883(a1);
        if (e == null) return java.util.Optional.empty();
        e.method_5651(a0);
        return java.util.Optional.of(e);
    }

    public T method_47821(class_3218 a0, class_2338 a1, class_3730 a2) { // spawn
        T e = method_5883(a0);
        if (e == null) return null;
        // The yaw stays in 0 to 360 here, where the game wraps it to -180 to 180; the game also
        // has the new mob play its ambient sound, which this stub skips.
        float yaw = a0.field_9229.method_43057() * 360.0F;
        e.method_5808(a1.method_10263() + 0.5, a1.method_10264(), a1.method_10260() + 0.5, yaw, 0.0F);
        if (e instanceof class_1308 mob) {
            mob.field_6241 = yaw;
            mob.field_6283 = yaw;
            mob.initialize(a2);
        }
        a0.method_8649(e);
        return e;
    }

    @Override public T method_31796(class_1297 obj) { // downcast
        @SuppressWarnings("unchecked") T t = obj.method_5864() == this ? (T) obj : null;
        return t;
    }

    @Override public Class<? extends class_1297> method_31794() { return class_1297.class; } // getBaseClass

    @Override public String toString() { return "EntityType[" + path + "]"; }

    /** entity.EntityType$EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T method_18383(class_1299<T> type, class_1937 world); // create
    }

    /** A mob kind without a class of its own here. */
    public static class Mob extends class_1308 {
        public Mob(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }
    }

    /** A hostile mob kind without a class of its own here. */
    public static class Monster extends class_1308 implements class_1569 {
        public Monster(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }
    }

    /** An animal kind without a class of its own here. */
    public static class Animal extends class_1429 {
        public Animal(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }
    }

    /** A hostile animal kind (hoglin). */
    public static class MonsterAnimal extends class_1429 implements class_1569 {
        public MonsterAnimal(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }
    }

    /** A tameable kind (wolf, cat, parrot). */
    public static class Tameable extends class_1321 {
        public Tameable(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }
    }

    /** A horse-like kind (horse, donkey, mule, llama, camel, zombie horse). */
    public static class Horse extends class_1496 {
        public Horse(class_1299<? extends class_1496> type, class_1937 world) { super(type, world); }
    }

    /** A skeleton kind (skeleton, stray, wither skeleton, bogged). */
    public static class Skeleton extends class_1547 {
        public Skeleton(class_1299<? extends class_1547> type, class_1937 world) { super(type, world); }
    }
}
