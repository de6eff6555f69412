/* Stand-in of Minecraft 1.21.1 (item.Items) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * item.Items: every item, registered in Registries.ITEM in the game's order (ORDER), so raw ids
 * sort as the game's do. The fields with intermediary names are the ones the mod uses; upper-case
 * ones are further game items (yarn names). Every block with an item and no item here gets a
 * BlockItem under its block id; item tags (the game's and the c: convention tags) are filled last.
 * A new item goes into ORDER at its place (one missing there is registered last).
 */
public class class_1802 {
    private static final List<Map.Entry<String, class_1792>> PENDING = new ArrayList<>();

    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8054 = register("gunpowder", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8055 = register("lapis_block", new class_1747(class_2246.LAPIS_BLOCK, new class_1792.Settings()));
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1738("diamond", class_1304.field_6174, 8, 2F, new class_1792.Settings().maxDamage(528)));
    public static final class_1792 field_8062 = register("stone_axe", new class_1766("axe", 1, 4.0F, 8F, new class_1792.Settings().maxDamage(131)));
    public static final class_1792 field_8070 = register("ghast_tear", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8071 = register("golden_carrot", new class_1792(new class_1792.Settings().food(6, 14.4F)));
    public static final class_1792 field_8073 = register("rabbit_foot", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8077 = register("barrier", new class_1747(class_2246.field_10499, new class_1792.Settings()));
    public static final class_1792 field_8091 = register("wooden_sword", new class_1829(3F, new class_1792.Settings().maxDamage(59)));
    public static final class_1792 field_8102 = register("bow", new class_1753(new class_1792.Settings().maxDamage(384)));
    public static final class_1792 field_8107 = register("arrow", new class_1792(new class_1792.Settings()));
    /**
     * The game registers its dyes with its dye item class, which carries the colour. Here this one
     * is a plain item.
     */
    public static final class_1792 field_8131 = register("lime_dye", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8137 = register("nether_star", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8153 = register("feather", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8155 = register("quartz", new class_1792(new class_1792.Settings()));
    /**
     * The game uses its own saddle item class here. This stub registers a plain item with only the
     * max count of 1.
     */
    public static final class_1792 field_8175 = register("saddle", new class_1792(new class_1792.Settings().maxCount(1)));
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(new class_1792.Settings().food(8, 12.8F)));
    public static final class_1792 field_8179 = register("carrot", new class_1747(class_2246.CARROTS, new class_1792.Settings().food(3, 3.6F)));
    public static final class_1792 field_8183 = register("blaze_powder", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8186 = register("beetroot", new class_1792(new class_1792.Settings().food(1, 1.2F)));
    public static final class_1792 field_8187 = register("lava_bucket", new class_1755(class_3612.LAVA, new class_1792.Settings().maxCount(1)));
    public static final class_1792 field_8207 = register("heart_of_the_sea", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8209 = register("salmon", new class_1792(new class_1792.Settings().food(2, 0.4F)));
    public static final class_1792 field_8218 = register("chainmail_leggings", new class_1738("chainmail", class_1304.field_6172, 4, 0F, new class_1792.Settings().maxDamage(225)));
    public static final class_1792 field_8229 = register("bread", new class_1792(new class_1792.Settings().food(5, 6.0F)));
    public static final class_1792 field_8250 = register("diamond_shovel", new class_1766("shovel", 3, 8.0F, 4.5F, new class_1792.Settings().maxDamage(1561)));
    /**
     * The game registers the compass with its compass item class. Here it is a plain item.
     */
    public static final class_1792 field_8251 = register("compass", new class_1792(new class_1792.Settings()));
    /**
     * The game uses its own shield item class. This stub registers a plain item that only has a
     * max damage.
     */
    public static final class_1792 field_8255 = register("shield", new class_1792(new class_1792.Settings().maxDamage(336)));
    public static final class_1792 field_8261 = register("cooked_porkchop", new class_1792(new class_1792.Settings().food(8, 12.8F)));
    /**
     * As with lime_dye, this is a plain item here rather than the game's dye item class.
     */
    public static final class_1792 field_8264 = register("red_dye", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8267 = register("leather_helmet", new class_1738("leather", class_1304.field_6169, 1, 0F, new class_1792.Settings().maxDamage(55)));
    public static final class_1792 field_8276 = register("string", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8279 = register("apple", new class_1792(new class_1792.Settings().food(4, 2.4F)));
    public static final class_1792 field_8280 = register("glass", new class_1747(class_2246.field_10033, new class_1792.Settings()));
    public static final class_1792 field_8281 = register("obsidian", new class_1747(class_2246.field_10540, new class_1792.Settings()));
    public static final class_1792 field_8283 = register("chainmail_helmet", new class_1738("chainmail", class_1304.field_6169, 2, 0F, new class_1792.Settings().maxDamage(165)));
    public static final class_1792 field_8285 = register("diamond_boots", new class_1738("diamond", class_1304.field_6166, 3, 2F, new class_1792.Settings().maxDamage(429)));
    /**
     * The game registers the experience bottle with its own item class. Here it is a plain item.
     */
    public static final class_1792 field_8287 = register("experience_bottle", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(new class_1792.Settings().maxCount(1)));
    public static final class_1792 field_8305 = register("sea_lantern", new class_1747(class_2246.field_10174, new class_1792.Settings()));
    public static final class_1792 field_8313 = register("chainmail_boots", new class_1738("chainmail", class_1304.field_6166, 1, 0F, new class_1792.Settings().maxDamage(195)));
    public static final class_1792 field_8347 = register("cooked_mutton", new class_1792(new class_1792.Settings().food(6, 9.6F)));
    public static final class_1792 field_8348 = register("diamond_leggings", new class_1738("diamond", class_1304.field_6172, 6, 2F, new class_1792.Settings().maxDamage(495)));
    public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792(new class_1792.Settings().alwaysEdibleFood(4, 9.6F)));
    public static final class_1792 field_8370 = register("leather_boots", new class_1738("leather", class_1304.field_6166, 1, 0F, new class_1792.Settings().maxDamage(65)));
    public static final class_1792 field_8371 = register("iron_sword", new class_1829(5F, new class_1792.Settings().maxDamage(250)));
    public static final class_1792 field_8373 = register("cooked_cod", new class_1792(new class_1792.Settings().food(5, 6.0F)));
    public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1766("pickaxe", 3, 8.0F, 4F, new class_1792.Settings().maxDamage(1561)));
    public static final class_1792 field_8396 = register("iron_leggings", new class_1738("iron", class_1304.field_6172, 5, 0F, new class_1792.Settings().maxDamage(225)));
    public static final class_1792 field_8397 = register("gold_nugget", new class_1792(new class_1792.Settings()));
    /**
     * The game uses its crossbow item class here. This stub registers a plain item with only a max
     * damage.
     */
    public static final class_1792 field_8399 = register("crossbow", new class_1792(new class_1792.Settings().maxDamage(465)));
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1766("pickaxe", 2, 6.0F, 3F, new class_1792.Settings().maxDamage(250)));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8429 = register("cod", new class_1792(new class_1792.Settings().food(2, 0.4F)));
    public static final class_1792 field_8434 = register("prismarine_crystals", new class_1792(new class_1792.Settings()));
    /**
     * The game registers the name tag with its own item class. Here it is a plain item.
     */
    public static final class_1792 field_8448 = register("name_tag", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(new class_1792.Settings().alwaysEdibleFood(4, 9.6F)));
    public static final class_1792 field_8475 = register("iron_axe", new class_1766("axe", 2, 6.0F, 8F, new class_1792.Settings().maxDamage(250)));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8494 = register("gold_block", new class_1747(class_2246.field_10205, new class_1792.Settings()));
    public static final class_1792 field_8497 = register("melon_slice", new class_1792(new class_1792.Settings().food(2, 1.2F)));
    public static final class_1792 field_8509 = register("cooked_salmon", new class_1792(new class_1792.Settings().food(6, 9.6F)));
    public static final class_1792 field_8512 = register("baked_potato", new class_1792(new class_1792.Settings().food(5, 6.0F)));
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1738("iron", class_1304.field_6174, 6, 0F, new class_1792.Settings().maxDamage(240)));
    public static final class_1792 field_8527 = register("diamond_hoe", new class_1766("hoe", 3, 8.0F, 0F, new class_1792.Settings().maxDamage(1561)));
    public static final class_1792 field_8528 = register("stone_sword", new class_1829(4F, new class_1792.Settings().maxDamage(131)));
    /**
     * The game registers the book with its own book item class. Here it is a plain item.
     */
    public static final class_1792 field_8529 = register("book", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8543 = register("snowball", new class_1823(new class_1792.Settings().maxCount(16)));
    public static final class_1792 field_8544 = register("cooked_chicken", new class_1792(new class_1792.Settings().food(6, 7.2F)));
    public static final class_1792 field_8547 = register("trident", new class_1835(new class_1792.Settings().maxDamage(250)));
    public static final class_1792 field_8556 = register("diamond_axe", new class_1766("axe", 3, 8.0F, 8F, new class_1792.Settings().maxDamage(1561)));
    public static final class_1792 field_8567 = register("potato", new class_1747(class_2246.POTATOES, new class_1792.Settings().food(1, 0.6F)));
    public static final class_1792 field_8570 = register("leather_leggings", new class_1738("leather", class_1304.field_6172, 2, 0F, new class_1792.Settings().maxDamage(75)));
    public static final class_1792 field_8577 = register("leather_chestplate", new class_1738("leather", class_1304.field_6174, 3, 0F, new class_1792.Settings().maxDamage(80)));
    public static final class_1792 field_8583 = register("oak_log", new class_1747(class_2246.field_10431, new class_1792.Settings()));
    public static final class_1792 field_8586 = register("red_banner", new class_1747(class_2246.field_10406, new class_1792.Settings().maxCount(16)));
    public static final class_1792 field_8600 = register("stick", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8601 = register("glowstone_dust", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8603 = register("diamond_block", new class_1747(class_2246.DIAMOND_BLOCK, new class_1792.Settings()));
    public static final class_1792 field_8606 = register("bone", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8609 = register("iron_hoe", new class_1766("hoe", 2, 6.0F, 0F, new class_1792.Settings().maxDamage(250)));
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(new class_1792.Settings()));
    /**
     * The game uses its ender pearl item class. This stub registers a plain item with only a max
     * count of 16.
     */
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(new class_1792.Settings().maxCount(16)));
    public static final class_1792 field_8660 = register("iron_boots", new class_1738("iron", class_1304.field_6166, 2, 0F, new class_1792.Settings().maxDamage(195)));
    public static final class_1792 field_8662 = register("prismarine_shard", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8665 = register("charcoal", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8675 = register("iron_nugget", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8680 = register("spider_eye", new class_1792(new class_1792.Settings().food(2, 3.2F)));
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8699 = register("iron_shovel", new class_1766("shovel", 2, 6.0F, 3.5F, new class_1792.Settings().maxDamage(250)));
    public static final class_1792 field_8713 = register("coal", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8725 = register("redstone", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8733 = register("emerald_block", new class_1747(class_2246.field_10234, new class_1792.Settings()));
    public static final class_1792 field_8741 = register("pumpkin_pie", new class_1792(new class_1792.Settings().food(8, 4.8F)));
    public static final class_1792 field_8743 = register("iron_helmet", new class_1738("iron", class_1304.field_6169, 2, 0F, new class_1792.Settings().maxDamage(165)));
    public static final class_1792 field_8745 = register("leather", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8752 = register("cooked_rabbit", new class_1792(new class_1792.Settings().food(5, 6.0F)));
    public static final class_1792 field_8759 = register("lapis_lazuli", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8773 = register("iron_block", new class_1747(class_2246.field_10085, new class_1792.Settings()));
    public static final class_1792 field_8777 = register("slime_ball", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8793 = register("redstone_block", new class_1747(class_2246.field_10002, new class_1792.Settings()));
    /**
     * The game registers the ink sac with its own item class. Here it is a plain item.
     */
    public static final class_1792 field_8794 = register("ink_sac", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8797 = register("coal_block", new class_1747(class_2246.COAL_BLOCK, new class_1792.Settings()));
    public static final class_1792 field_8801 = register("glowstone", new class_1747(class_2246.field_10171, new class_1792.Settings()));
    public static final class_1792 field_8802 = register("diamond_sword", new class_1829(6F, new class_1792.Settings().maxDamage(1561)));
    /**
     * The game uses its egg item class here. This stub registers a plain item with only a max
     * count of 16.
     */
    public static final class_1792 field_8803 = register("egg", new class_1792(new class_1792.Settings().maxCount(16)));
    public static final class_1792 field_8805 = register("diamond_helmet", new class_1738("diamond", class_1304.field_6169, 3, 2F, new class_1792.Settings().maxDamage(363)));
    /**
     * The game's 1.21.1 elytra uses its own elytra item class. Here it is a plain item with a max
     * count and max damage.
     */
    public static final class_1792 field_8833 = register("elytra", new class_1792(new class_1792.Settings().maxCount(1).maxDamage(432)));
    public static final class_1792 field_8835 = register("chicken_spawn_egg", new class_1826(class_1299.field_6132, new class_1792.Settings()));
    /**
     * In the game, wheat is a plain item, and only wheat_seeds is the block item for the wheat
     * crop. This stub makes wheat a block item of that crop too.
     */
    public static final class_1792 field_8861 = register("wheat", new class_1747(class_2246.WHEAT, new class_1792.Settings()));
    public static final class_1792 field_8862 = register("golden_helmet", new class_1738("golden", class_1304.field_6169, 2, 0F, new class_1792.Settings().maxDamage(77)));
    public static final class_1792 field_8864 = register("nautilus_shell", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_8873 = register("chainmail_chestplate", new class_1738("chainmail", class_1304.field_6174, 5, 0F, new class_1792.Settings().maxDamage(240)));
    public static final class_1792 field_8894 = register("blaze_rod", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_17520 = register("cactus", new class_1747(class_2246.CACTUS, new class_1792.Settings()));
    public static final class_1792 field_17531 = register("sugar_cane", new class_1747(class_2246.SUGAR_CANE, new class_1792.Settings()));
    public static final class_1792 field_17534 = register("cake", new class_1747(class_2246.CAKE, new class_1792.Settings().maxCount(1)));
    public static final class_1792 field_19046 = register("magenta_wool", new class_1747(class_2246.MAGENTA_WOOL, new class_1792.Settings()));
    /**
     * The game uses its honey bottle item class here. This stub registers a plain item with food.
     */
    public static final class_1792 field_20417 = register("honey_bottle", new class_1792(new class_1792.Settings().maxCount(16).food(6, 1.2F)));
    public static final class_1792 field_22019 = register("ancient_debris", new class_1747(class_2246.field_22109, new class_1792.Settings().fireproof()));
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792(new class_1792.Settings().fireproof()));
    public static final class_1792 field_22021 = register("netherite_scrap", new class_1792(new class_1792.Settings().fireproof()));
    public static final class_1792 field_22022 = register("netherite_sword", new class_1829(7F, new class_1792.Settings().fireproof().maxDamage(2031)));
    public static final class_1792 field_22023 = register("netherite_shovel", new class_1766("shovel", 4, 9.0F, 5.5F, new class_1792.Settings().fireproof().maxDamage(2031)));
    public static final class_1792 field_22024 = register("netherite_pickaxe", new class_1766("pickaxe", 4, 9.0F, 5F, new class_1792.Settings().fireproof().maxDamage(2031)));
    public static final class_1792 field_22025 = register("netherite_axe", new class_1766("axe", 4, 9.0F, 9F, new class_1792.Settings().fireproof().maxDamage(2031)));
    public static final class_1792 field_22026 = register("netherite_hoe", new class_1766("hoe", 4, 9.0F, 0F, new class_1792.Settings().fireproof().maxDamage(2031)));
    public static final class_1792 field_22027 = register("netherite_helmet", new class_1738("netherite", class_1304.field_6169, 3, 3F, new class_1792.Settings().fireproof().maxDamage(407)));
    public static final class_1792 field_22028 = register("netherite_chestplate", new class_1738("netherite", class_1304.field_6174, 8, 3F, new class_1792.Settings().fireproof().maxDamage(592)));
    public static final class_1792 field_22029 = register("netherite_leggings", new class_1738("netherite", class_1304.field_6172, 6, 3F, new class_1792.Settings().fireproof().maxDamage(555)));
    public static final class_1792 field_22030 = register("netherite_boots", new class_1738("netherite", class_1304.field_6166, 3, 3F, new class_1792.Settings().fireproof().maxDamage(481)));
    public static final class_1792 field_27022 = register("copper_ingot", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_27071 = register("copper_block", new class_1747(class_2246.COPPER_BLOCK, new class_1792.Settings()));
    /**
     * The game registers the glow ink sac with its own item class. Here it is a plain item.
     */
    public static final class_1792 field_28410 = register("glow_ink_sac", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_28659 = register("glow_berries", new class_1747(class_2246.field_28675, new class_1792.Settings().food(2, 0.4F)));
    public static final class_1792 field_33400 = register("raw_iron", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_33401 = register("raw_copper", new class_1792(new class_1792.Settings()));
    public static final class_1792 field_33402 = register("raw_gold", new class_1792(new class_1792.Settings()));
    /**
     * The game uses its wind charge item class here. This stub registers a plain item.
     */
    public static final class_1792 field_49098 = register("wind_charge", new class_1792(new class_1792.Settings()));

    public static final class_1792 WATER_BUCKET = register("water_bucket", new class_1755(class_3612.field_15910, new class_1792.Settings().maxCount(1)));
    public static final class_1792 BUCKET = register("bucket", new class_1755(class_3612.EMPTY, new class_1792.Settings().maxCount(16)));
    public static final class_1792 WHEAT_SEEDS = register("wheat_seeds", new class_1747(class_2246.WHEAT, new class_1792.Settings()));
    public static final class_1792 BEETROOT_SEEDS = register("beetroot_seeds", new class_1747(class_2246.BEETROOTS, new class_1792.Settings()));
    public static final class_1792 PUMPKIN_SEEDS = register("pumpkin_seeds", new class_1747(class_2246.PUMPKIN_STEM, new class_1792.Settings()));
    public static final class_1792 SWEET_BERRIES = register("sweet_berries", new class_1747(class_2246.field_16999, new class_1792.Settings().food(2, 0.4F)));
    /**
     * The game uses its shears item class here. This stub registers a plain item with only a max
     * damage.
     */
    public static final class_1792 SHEARS = register("shears", new class_1792(new class_1792.Settings().maxDamage(238)));
    public static final class_1792 FLINT_AND_STEEL = register("flint_and_steel", new class_1786(new class_1792.Settings().maxDamage(64)));
    public static final class_1792 FIRE_CHARGE = register("fire_charge", new class_1778(new class_1792.Settings()));
    public static final class_1792 POTION = register("potion", new class_1812(new class_1792.Settings().maxCount(1)));
    public static final class_1792 ENCHANTED_BOOK = register("enchanted_book", new class_1772(new class_1792.Settings().maxCount(1)));
    public static final class_1792 MACE = register("mace", new class_9362(new class_1792.Settings().maxDamage(500)));
    public static final class_1792 FLINT = register("flint", new class_1792(new class_1792.Settings()));
    public static final class_1792 WOODEN_PICKAXE = register("wooden_pickaxe", new class_1766("pickaxe", 0, 2.0F, 1F, new class_1792.Settings().maxDamage(59)));
    public static final class_1792 WOODEN_AXE = register("wooden_axe", new class_1766("axe", 0, 2.0F, 6F, new class_1792.Settings().maxDamage(59)));
    public static final class_1792 WOODEN_SHOVEL = register("wooden_shovel", new class_1766("shovel", 0, 2.0F, 1.5F, new class_1792.Settings().maxDamage(59)));
    public static final class_1792 WOODEN_HOE = register("wooden_hoe", new class_1766("hoe", 0, 2.0F, 0F, new class_1792.Settings().maxDamage(59)));
    public static final class_1792 STONE_PICKAXE = register("stone_pickaxe", new class_1766("pickaxe", 1, 4.0F, 2F, new class_1792.Settings().maxDamage(131)));
    public static final class_1792 STONE_SHOVEL = register("stone_shovel", new class_1766("shovel", 1, 4.0F, 2.5F, new class_1792.Settings().maxDamage(131)));
    public static final class_1792 STONE_HOE = register("stone_hoe", new class_1766("hoe", 1, 4.0F, 0F, new class_1792.Settings().maxDamage(131)));
    public static final class_1792 GOLDEN_PICKAXE = register("golden_pickaxe", new class_1766("pickaxe", 0, 12.0F, 1F, new class_1792.Settings().maxDamage(32)));
    public static final class_1792 GOLDEN_AXE = register("golden_axe", new class_1766("axe", 0, 12.0F, 6F, new class_1792.Settings().maxDamage(32)));
    public static final class_1792 GOLDEN_SHOVEL = register("golden_shovel", new class_1766("shovel", 0, 12.0F, 1.5F, new class_1792.Settings().maxDamage(32)));
    public static final class_1792 GOLDEN_HOE = register("golden_hoe", new class_1766("hoe", 0, 12.0F, 0F, new class_1792.Settings().maxDamage(32)));
    public static final class_1792 GOLDEN_SWORD = register("golden_sword", new class_1829(3F, new class_1792.Settings().maxDamage(32)));
    public static final class_1792 GOLDEN_CHESTPLATE = register("golden_chestplate", new class_1738("golden", class_1304.field_6174, 5, 0F, new class_1792.Settings().maxDamage(112)));
    public static final class_1792 GOLDEN_LEGGINGS = register("golden_leggings", new class_1738("golden", class_1304.field_6172, 3, 0F, new class_1792.Settings().maxDamage(105)));
    public static final class_1792 GOLDEN_BOOTS = register("golden_boots", new class_1738("golden", class_1304.field_6166, 1, 0F, new class_1792.Settings().maxDamage(91)));
    public static final class_1792 BEEF = register("beef", new class_1792(new class_1792.Settings().food(3, 1.8F)));
    public static final class_1792 PORKCHOP = register("porkchop", new class_1792(new class_1792.Settings().food(3, 1.8F)));
    public static final class_1792 CHICKEN = register("chicken", new class_1792(new class_1792.Settings().food(2, 1.2F)));
    public static final class_1792 MUTTON = register("mutton", new class_1792(new class_1792.Settings().food(2, 1.2F)));
    public static final class_1792 RABBIT = register("rabbit", new class_1792(new class_1792.Settings().food(3, 1.8F)));
    public static final class_1792 ROTTEN_FLESH = register("rotten_flesh", new class_1792(new class_1792.Settings().food(4, 0.8F)));
    public static final class_1792 ALLAY_SPAWN_EGG = register("allay_spawn_egg", new class_1826(class_1299.field_38384, new class_1792.Settings()));
    public static final class_1792 ARMADILLO_SPAWN_EGG = register("armadillo_spawn_egg", new class_1826(class_1299.field_47754, new class_1792.Settings()));
    public static final class_1792 AXOLOTL_SPAWN_EGG = register("axolotl_spawn_egg", new class_1826(class_1299.field_28315, new class_1792.Settings()));
    public static final class_1792 BAT_SPAWN_EGG = register("bat_spawn_egg", new class_1826(class_1299.field_6108, new class_1792.Settings()));
    public static final class_1792 BEE_SPAWN_EGG = register("bee_spawn_egg", new class_1826(class_1299.field_20346, new class_1792.Settings()));
    public static final class_1792 BLAZE_SPAWN_EGG = register("blaze_spawn_egg", new class_1826(class_1299.field_6099, new class_1792.Settings()));
    public static final class_1792 BOGGED_SPAWN_EGG = register("bogged_spawn_egg", new class_1826(class_1299.field_49148, new class_1792.Settings()));
    public static final class_1792 BREEZE_SPAWN_EGG = register("breeze_spawn_egg", new class_1826(class_1299.field_47244, new class_1792.Settings()));
    public static final class_1792 CAMEL_SPAWN_EGG = register("camel_spawn_egg", new class_1826(class_1299.field_40116, new class_1792.Settings()));
    public static final class_1792 CAT_SPAWN_EGG = register("cat_spawn_egg", new class_1826(class_1299.field_16281, new class_1792.Settings()));
    public static final class_1792 CAVE_SPIDER_SPAWN_EGG = register("cave_spider_spawn_egg", new class_1826(class_1299.field_6084, new class_1792.Settings()));
    public static final class_1792 COD_SPAWN_EGG = register("cod_spawn_egg", new class_1826(class_1299.field_6070, new class_1792.Settings()));
    public static final class_1792 COW_SPAWN_EGG = register("cow_spawn_egg", new class_1826(class_1299.field_6085, new class_1792.Settings()));
    public static final class_1792 CREEPER_SPAWN_EGG = register("creeper_spawn_egg", new class_1826(class_1299.field_6046, new class_1792.Settings()));
    public static final class_1792 DOLPHIN_SPAWN_EGG = register("dolphin_spawn_egg", new class_1826(class_1299.field_6087, new class_1792.Settings()));
    public static final class_1792 DONKEY_SPAWN_EGG = register("donkey_spawn_egg", new class_1826(class_1299.field_6067, new class_1792.Settings()));
    public static final class_1792 DROWNED_SPAWN_EGG = register("drowned_spawn_egg", new class_1826(class_1299.field_6123, new class_1792.Settings()));
    public static final class_1792 ELDER_GUARDIAN_SPAWN_EGG = register("elder_guardian_spawn_egg", new class_1826(class_1299.field_6086, new class_1792.Settings()));
    public static final class_1792 ENDERMAN_SPAWN_EGG = register("enderman_spawn_egg", new class_1826(class_1299.field_6091, new class_1792.Settings()));
    public static final class_1792 ENDERMITE_SPAWN_EGG = register("endermite_spawn_egg", new class_1826(class_1299.field_6128, new class_1792.Settings()));
    public static final class_1792 EVOKER_SPAWN_EGG = register("evoker_spawn_egg", new class_1826(class_1299.field_6090, new class_1792.Settings()));
    public static final class_1792 FOX_SPAWN_EGG = register("fox_spawn_egg", new class_1826(class_1299.field_17943, new class_1792.Settings()));
    public static final class_1792 FROG_SPAWN_EGG = register("frog_spawn_egg", new class_1826(class_1299.field_37419, new class_1792.Settings()));
    public static final class_1792 GHAST_SPAWN_EGG = register("ghast_spawn_egg", new class_1826(class_1299.field_6107, new class_1792.Settings()));
    public static final class_1792 GLOW_SQUID_SPAWN_EGG = register("glow_squid_spawn_egg", new class_1826(class_1299.field_28402, new class_1792.Settings()));
    public static final class_1792 GOAT_SPAWN_EGG = register("goat_spawn_egg", new class_1826(class_1299.field_30052, new class_1792.Settings()));
    public static final class_1792 GUARDIAN_SPAWN_EGG = register("guardian_spawn_egg", new class_1826(class_1299.field_6118, new class_1792.Settings()));
    public static final class_1792 HOGLIN_SPAWN_EGG = register("hoglin_spawn_egg", new class_1826(class_1299.field_21973, new class_1792.Settings()));
    public static final class_1792 HORSE_SPAWN_EGG = register("horse_spawn_egg", new class_1826(class_1299.field_6139, new class_1792.Settings()));
    public static final class_1792 HUSK_SPAWN_EGG = register("husk_spawn_egg", new class_1826(class_1299.field_6071, new class_1792.Settings()));
    public static final class_1792 IRON_GOLEM_SPAWN_EGG = register("iron_golem_spawn_egg", new class_1826(class_1299.field_6147, new class_1792.Settings()));
    public static final class_1792 LLAMA_SPAWN_EGG = register("llama_spawn_egg", new class_1826(class_1299.field_6074, new class_1792.Settings()));
    public static final class_1792 MAGMA_CUBE_SPAWN_EGG = register("magma_cube_spawn_egg", new class_1826(class_1299.field_6102, new class_1792.Settings()));
    public static final class_1792 MOOSHROOM_SPAWN_EGG = register("mooshroom_spawn_egg", new class_1826(class_1299.field_6143, new class_1792.Settings()));
    public static final class_1792 MULE_SPAWN_EGG = register("mule_spawn_egg", new class_1826(class_1299.field_6057, new class_1792.Settings()));
    public static final class_1792 OCELOT_SPAWN_EGG = register("ocelot_spawn_egg", new class_1826(class_1299.field_6081, new class_1792.Settings()));
    public static final class_1792 PANDA_SPAWN_EGG = register("panda_spawn_egg", new class_1826(class_1299.field_6146, new class_1792.Settings()));
    public static final class_1792 PARROT_SPAWN_EGG = register("parrot_spawn_egg", new class_1826(class_1299.field_6104, new class_1792.Settings()));
    public static final class_1792 PHANTOM_SPAWN_EGG = register("phantom_spawn_egg", new class_1826(class_1299.field_6078, new class_1792.Settings()));
    public static final class_1792 PIG_SPAWN_EGG = register("pig_spawn_egg", new class_1826(class_1299.field_6093, new class_1792.Settings()));
    public static final class_1792 PIGLIN_SPAWN_EGG = register("piglin_spawn_egg", new class_1826(class_1299.field_22281, new class_1792.Settings()));
    public static final class_1792 PIGLIN_BRUTE_SPAWN_EGG = register("piglin_brute_spawn_egg", new class_1826(class_1299.field_25751, new class_1792.Settings()));
    public static final class_1792 PILLAGER_SPAWN_EGG = register("pillager_spawn_egg", new class_1826(class_1299.field_6105, new class_1792.Settings()));
    public static final class_1792 POLAR_BEAR_SPAWN_EGG = register("polar_bear_spawn_egg", new class_1826(class_1299.field_6042, new class_1792.Settings()));
    public static final class_1792 PUFFERFISH_SPAWN_EGG = register("pufferfish_spawn_egg", new class_1826(class_1299.field_6062, new class_1792.Settings()));
    public static final class_1792 RABBIT_SPAWN_EGG = register("rabbit_spawn_egg", new class_1826(class_1299.field_6140, new class_1792.Settings()));
    public static final class_1792 RAVAGER_SPAWN_EGG = register("ravager_spawn_egg", new class_1826(class_1299.field_6134, new class_1792.Settings()));
    public static final class_1792 SALMON_SPAWN_EGG = register("salmon_spawn_egg", new class_1826(class_1299.field_6073, new class_1792.Settings()));
    public static final class_1792 SHEEP_SPAWN_EGG = register("sheep_spawn_egg", new class_1826(class_1299.field_6115, new class_1792.Settings()));
    public static final class_1792 SHULKER_SPAWN_EGG = register("shulker_spawn_egg", new class_1826(class_1299.field_6109, new class_1792.Settings()));
    public static final class_1792 SILVERFISH_SPAWN_EGG = register("silverfish_spawn_egg", new class_1826(class_1299.field_6125, new class_1792.Settings()));
    public static final class_1792 SKELETON_SPAWN_EGG = register("skeleton_spawn_egg", new class_1826(class_1299.field_6137, new class_1792.Settings()));
    public static final class_1792 SKELETON_HORSE_SPAWN_EGG = register("skeleton_horse_spawn_egg", new class_1826(class_1299.field_6075, new class_1792.Settings()));
    public static final class_1792 SLIME_SPAWN_EGG = register("slime_spawn_egg", new class_1826(class_1299.field_6069, new class_1792.Settings()));
    public static final class_1792 SNIFFER_SPAWN_EGG = register("sniffer_spawn_egg", new class_1826(class_1299.field_42622, new class_1792.Settings()));
    public static final class_1792 SNOW_GOLEM_SPAWN_EGG = register("snow_golem_spawn_egg", new class_1826(class_1299.field_6047, new class_1792.Settings()));
    public static final class_1792 SPIDER_SPAWN_EGG = register("spider_spawn_egg", new class_1826(class_1299.field_6079, new class_1792.Settings()));
    public static final class_1792 SQUID_SPAWN_EGG = register("squid_spawn_egg", new class_1826(class_1299.field_6114, new class_1792.Settings()));
    public static final class_1792 STRAY_SPAWN_EGG = register("stray_spawn_egg", new class_1826(class_1299.field_6098, new class_1792.Settings()));
    public static final class_1792 STRIDER_SPAWN_EGG = register("strider_spawn_egg", new class_1826(class_1299.field_23214, new class_1792.Settings()));
    public static final class_1792 TADPOLE_SPAWN_EGG = register("tadpole_spawn_egg", new class_1826(class_1299.field_37420, new class_1792.Settings()));
    public static final class_1792 TRADER_LLAMA_SPAWN_EGG = register("trader_llama_spawn_egg", new class_1826(class_1299.field_17714, new class_1792.Settings()));
    public static final class_1792 TROPICAL_FISH_SPAWN_EGG = register("tropical_fish_spawn_egg", new class_1826(class_1299.field_6111, new class_1792.Settings()));
    public static final class_1792 TURTLE_SPAWN_EGG = register("turtle_spawn_egg", new class_1826(class_1299.field_6113, new class_1792.Settings()));
    public static final class_1792 VEX_SPAWN_EGG = register("vex_spawn_egg", new class_1826(class_1299.field_6059, new class_1792.Settings()));
    public static final class_1792 VILLAGER_SPAWN_EGG = register("villager_spawn_egg", new class_1826(class_1299.field_6077, new class_1792.Settings()));
    public static final class_1792 WANDERING_TRADER_SPAWN_EGG = register("wandering_trader_spawn_egg", new class_1826(class_1299.field_17713, new class_1792.Settings()));
    public static final class_1792 WARDEN_SPAWN_EGG = register("warden_spawn_egg", new class_1826(class_1299.field_38095, new class_1792.Settings()));
    public static final class_1792 WITHER_SKELETON_SPAWN_EGG = register("wither_skeleton_spawn_egg", new class_1826(class_1299.field_6076, new class_1792.Settings()));
    public static final class_1792 WOLF_SPAWN_EGG = register("wolf_spawn_egg", new class_1826(class_1299.field_6055, new class_1792.Settings()));
    public static final class_1792 ZOGLIN_SPAWN_EGG = register("zoglin_spawn_egg", new class_1826(class_1299.field_23696, new class_1792.Settings()));
    public static final class_1792 ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new class_1826(class_1299.field_6051, new class_1792.Settings()));
    public static final class_1792 ZOMBIE_HORSE_SPAWN_EGG = register("zombie_horse_spawn_egg", new class_1826(class_1299.field_6048, new class_1792.Settings()));
    public static final class_1792 ZOMBIE_VILLAGER_SPAWN_EGG = register("zombie_villager_spawn_egg", new class_1826(class_1299.field_6054, new class_1792.Settings()));
    public static final class_1792 ZOMBIFIED_PIGLIN_SPAWN_EGG = register("zombified_piglin_spawn_egg", new class_1826(class_1299.field_6050, new class_1792.Settings()));

    static {
        Set<class_2248> noItem = Set.of(class_2246.field_10124, class_2246.field_10382, class_2246.field_10164, class_2246.field_10036, class_2246.field_22089, class_2246.field_10422, class_2246.field_10008, class_2246.field_10379, class_2246.field_10316, class_2246.field_10027, class_2246.field_10613, class_2246.WHEAT, class_2246.CARROTS, class_2246.POTATOES, class_2246.BEETROOTS, class_2246.PUMPKIN_STEM, class_2246.ATTACHED_PUMPKIN_STEM, class_2246.field_28675, class_2246.field_28676, class_2246.field_22124, class_2246.field_23079, class_2246.field_16999, class_2246.field_10110, class_2246.field_27879);
        List<class_2248> all = new ArrayList<>();
        class_7923.field_41175.forEach(all::add);
        for (class_2248 b : all) {
            if (noItem.contains(b) || class_1792.fromBlockOrNull(b) != null) continue;
            register(class_7923.field_41175.method_10221(b).method_12832(), new class_1747(b, new class_1792.Settings()));
        }
        List<String> order = List.of(class_1802.ORDER.strip().split("\\s+"));
        // Many of the game's items are absent from this stub, so the raw ids given here cannot all
        // equal the game's numbers, even though the relative order follows ORDER.
        PENDING.stream().sorted(Comparator.comparingInt(e -> order.contains(e.getKey()) ? order.indexOf(e.getKey()) : order.size()))
                .forEach(e -> class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(e.getKey()), e.getValue()));
        itemTag("minecraft", "freeze_immune_wearables", field_8267, field_8577, field_8570, field_8370);
        itemTag("minecraft", "swords", field_8091, field_8371, field_8528, field_8802, field_22022, GOLDEN_SWORD);
        itemTag("minecraft", "pickaxes", field_8377, field_8403, field_22024, WOODEN_PICKAXE, STONE_PICKAXE, GOLDEN_PICKAXE);
        itemTag("minecraft", "axes", field_8062, field_8475, field_8556, field_22025, WOODEN_AXE, GOLDEN_AXE);
        itemTag("minecraft", "shovels", field_8250, field_8699, field_22023, WOODEN_SHOVEL, STONE_SHOVEL, GOLDEN_SHOVEL);
        itemTag("minecraft", "hoes", field_8527, field_8609, field_22026, WOODEN_HOE, STONE_HOE, GOLDEN_HOE);
        itemTag("minecraft", "head_armor", field_8267, field_8283, field_8743, field_8805, field_8862, field_22027);
        itemTag("minecraft", "chest_armor", field_8058, field_8523, field_8577, field_8873, field_22028, GOLDEN_CHESTPLATE);
        itemTag("minecraft", "leg_armor", field_8218, field_8348, field_8396, field_8570, field_22029, GOLDEN_LEGGINGS);
        itemTag("minecraft", "foot_armor", field_8285, field_8313, field_8370, field_8660, field_22030, GOLDEN_BOOTS);
        itemTag("minecraft", "coals", field_8713, field_8665);
        itemTag("minecraft", "arrows", field_8107);
        itemTag("minecraft", "fishes", field_8429, field_8209, field_8373, field_8509);
        itemTag("minecraft", "beacon_payment_items", field_8620, field_8695, field_8477, field_8687, field_22020);
        itemTag("c", "ingots", field_8620, field_8695, field_27022, field_22020);
        itemTag("c", "nuggets", field_8675, field_8397);
        itemTag("c", "gems", field_8477, field_8687, field_8759, field_8155, field_27063, field_8434);
        itemTag("c", "raw_materials", field_33400, field_33402, field_33401);
        // The game's c:storage_blocks tag also holds other blocks, such as raw_iron_block,
        // raw_copper_block and raw_gold_block. Those get block items here but are left out of this
        // tag.
        itemTag("c", "storage_blocks", field_8773, field_8494, field_8603, field_8733, field_8055, field_8793, field_8797, field_27071);
        for (String t : new String[]{"logs", "logs_that_burn", "oak_logs", "planks", "wool", "leaves", "wooden_fences", "fences", "wooden_slabs", "slabs", "wooden_stairs", "stairs", "walls", "wooden_doors", "doors", "wooden_trapdoors", "trapdoors", "fence_gates", "wooden_buttons", "buttons", "beds", "banners", "wool_carpets", "small_flowers", "flowers", "saplings", "dirt", "sand", "stone_bricks", "coal_ores", "iron_ores", "gold_ores", "copper_ores", "diamond_ores", "emerald_ores", "lapis_ores", "redstone_ores", "anvil", "shulker_boxes", "campfires"}) copyBlockTag(t, t);
        List<class_1792> ores = new ArrayList<>();
        for (String t : new String[]{"coal_ores", "iron_ores", "gold_ores", "copper_ores", "diamond_ores", "emerald_ores", "lapis_ores", "redstone_ores"}) ores.addAll(blockItems(t));
        ores.add(field_22019);
        ores.add(class_2246.field_10213.method_8389());
        ((class_2370<class_1792>) class_7923.field_41178).tag(tag("c", "ores"), ores.toArray(new class_1792[0]));
    }

    private static class_1792 register(String id, class_1792 item) {
        PENDING.add(Map.entry(id, item));
        return item;
    }

    private static class_6862<class_1792> tag(String ns, String path) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655(ns, path));
    }

    private static void itemTag(String ns, String path, class_1792... items) {
        ((class_2370<class_1792>) class_7923.field_41178).tag(tag(ns, path), items);
    }

    /** The items of the blocks in a block tag. */
    private static List<class_1792> blockItems(String blockTag) {
        class_6862<class_2248> bt = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(blockTag));
        List<class_1792> out = new ArrayList<>();
        class_7923.field_41175.forEach(b -> {
            if (b.isIn(bt) && b.method_8389() != field_8162) out.add(b.method_8389());
        });
        return out;
    }

    private static void copyBlockTag(String blockTag, String itemTag) {
        itemTag("minecraft", itemTag, blockItems(blockTag).toArray(new class_1792[0]));
    }

    /** Loads the items (registration happens in the static initializer). */
    public static void init() {}

    /** The items of this class in the order of the game's raw ids (1.21.1). */
    private static final String ORDER = """
            air stone granite diorite andesite polished_andesite deepslate cobbled_deepslate polished_deepslate calcite tuff grass_block
            dirt podzol crimson_nylium cobblestone oak_planks spruce_planks birch_planks dark_oak_planks oak_sapling bedrock sand gravel
            coal_ore deepslate_coal_ore iron_ore deepslate_iron_ore copper_ore deepslate_copper_ore gold_ore deepslate_gold_ore
            redstone_ore deepslate_redstone_ore emerald_ore deepslate_emerald_ore lapis_ore deepslate_lapis_ore diamond_ore
            deepslate_diamond_ore nether_gold_ore nether_quartz_ore ancient_debris coal_block raw_iron_block raw_copper_block
            raw_gold_block amethyst_block budding_amethyst iron_block copper_block gold_block diamond_block oak_log spruce_log birch_log
            jungle_log acacia_log dark_oak_log stripped_oak_log oak_leaves spruce_leaves birch_leaves azalea_leaves
            flowering_azalea_leaves glass lapis_block sandstone chiseled_sandstone cobweb short_grass white_wool orange_wool
            magenta_wool light_blue_wool yellow_wool lime_wool pink_wool purple_wool blue_wool brown_wool red_wool dandelion poppy
            oxeye_daisy cornflower brown_mushroom red_mushroom crimson_fungus weeping_vines twisting_vines sugar_cane moss_block
            oak_slab purpur_slab smooth_quartz smooth_sandstone bricks bookshelf chiseled_bookshelf decorated_pot mossy_cobblestone
            obsidian torch end_rod purpur_block purpur_pillar spawner chest crafting_table farmland furnace ladder snow ice snow_block
            cactus clay jukebox oak_fence spruce_fence pumpkin netherrack soul_sand soul_soil basalt polished_basalt smooth_basalt
            glowstone stone_bricks mossy_stone_bricks cracked_stone_bricks chiseled_stone_bricks glass_pane vine stone_brick_stairs
            mycelium nether_bricks enchanting_table end_stone end_stone_bricks ender_chest emerald_block dark_oak_stairs beacon
            stone_brick_wall polished_blackstone_wall anvil quartz_pillar cyan_terracotta blue_terracotta red_terracotta barrier
            hay_block white_carpet packed_ice dirt_path tall_grass white_stained_glass magenta_stained_glass light_blue_stained_glass
            yellow_stained_glass lime_stained_glass purple_stained_glass white_stained_glass_pane sea_lantern cut_red_sandstone
            magma_block warped_wart_block bone_block shulker_box purple_glazed_terracotta white_concrete orange_concrete
            magenta_concrete light_blue_concrete yellow_concrete lime_concrete purple_concrete blue_concrete green_concrete red_concrete
            black_concrete orange_concrete_powder red_concrete_powder blue_ice mossy_cobblestone_slab scaffolding redstone
            redstone_block slime_block honey_block hopper dispenser lectern lever tnt note_block stone_button oak_button iron_door
            oak_door spruce_door oak_trapdoor oak_fence_gate saddle elytra flint_and_steel apple bow arrow coal charcoal diamond emerald
            lapis_lazuli quartz amethyst_shard raw_iron iron_ingot raw_copper copper_ingot raw_gold gold_ingot netherite_ingot
            netherite_scrap wooden_sword wooden_shovel wooden_pickaxe wooden_axe wooden_hoe stone_sword stone_shovel stone_pickaxe
            stone_axe stone_hoe golden_sword golden_shovel golden_pickaxe golden_axe golden_hoe iron_sword iron_shovel iron_pickaxe
            iron_axe iron_hoe diamond_sword diamond_shovel diamond_pickaxe diamond_axe diamond_hoe netherite_sword netherite_shovel
            netherite_pickaxe netherite_axe netherite_hoe stick string feather gunpowder wheat_seeds wheat bread leather_helmet
            leather_chestplate leather_leggings leather_boots chainmail_helmet chainmail_chestplate chainmail_leggings chainmail_boots
            iron_helmet iron_chestplate iron_leggings iron_boots diamond_helmet diamond_chestplate diamond_leggings diamond_boots
            golden_helmet golden_chestplate golden_leggings golden_boots netherite_helmet netherite_chestplate netherite_leggings
            netherite_boots flint porkchop cooked_porkchop golden_apple enchanted_golden_apple bucket water_bucket lava_bucket snowball
            leather paper book slime_ball egg compass glowstone_dust cod salmon cooked_cod cooked_salmon ink_sac glow_ink_sac lime_dye
            red_dye bone cake white_bed orange_bed magenta_bed light_blue_bed yellow_bed lime_bed pink_bed gray_bed light_gray_bed
            cyan_bed purple_bed blue_bed brown_bed green_bed red_bed black_bed crafter shears melon_slice pumpkin_seeds beef cooked_beef
            chicken cooked_chicken rotten_flesh ender_pearl blaze_rod ghast_tear gold_nugget potion spider_eye blaze_powder
            brewing_stand armadillo_spawn_egg allay_spawn_egg axolotl_spawn_egg bat_spawn_egg bee_spawn_egg blaze_spawn_egg
            bogged_spawn_egg breeze_spawn_egg cat_spawn_egg camel_spawn_egg cave_spider_spawn_egg chicken_spawn_egg cod_spawn_egg
            cow_spawn_egg creeper_spawn_egg dolphin_spawn_egg donkey_spawn_egg drowned_spawn_egg elder_guardian_spawn_egg
            enderman_spawn_egg endermite_spawn_egg evoker_spawn_egg fox_spawn_egg frog_spawn_egg ghast_spawn_egg glow_squid_spawn_egg
            goat_spawn_egg guardian_spawn_egg hoglin_spawn_egg horse_spawn_egg husk_spawn_egg iron_golem_spawn_egg llama_spawn_egg
            magma_cube_spawn_egg mooshroom_spawn_egg mule_spawn_egg ocelot_spawn_egg panda_spawn_egg parrot_spawn_egg phantom_spawn_egg
            pig_spawn_egg piglin_spawn_egg piglin_brute_spawn_egg pillager_spawn_egg polar_bear_spawn_egg pufferfish_spawn_egg
            rabbit_spawn_egg ravager_spawn_egg salmon_spawn_egg sheep_spawn_egg shulker_spawn_egg silverfish_spawn_egg
            skeleton_spawn_egg skeleton_horse_spawn_egg slime_spawn_egg sniffer_spawn_egg snow_golem_spawn_egg spider_spawn_egg
            squid_spawn_egg stray_spawn_egg strider_spawn_egg tadpole_spawn_egg trader_llama_spawn_egg tropical_fish_spawn_egg
            turtle_spawn_egg vex_spawn_egg villager_spawn_egg wandering_trader_spawn_egg warden_spawn_egg wither_skeleton_spawn_egg
            wolf_spawn_egg zoglin_spawn_egg zombie_spawn_egg zombie_horse_spawn_egg zombie_villager_spawn_egg zombified_piglin_spawn_egg
            experience_bottle fire_charge wind_charge mace flower_pot carrot potato baked_potato golden_carrot nether_star pumpkin_pie
            enchanted_book prismarine_shard prismarine_crystals rabbit cooked_rabbit rabbit_foot name_tag mutton cooked_mutton
            white_banner blue_banner red_banner beetroot beetroot_seeds shield totem_of_undying iron_nugget trident nautilus_shell
            heart_of_the_sea crossbow loom barrel smoker blast_furnace cartography_table grindstone smithing_table stonecutter bell
            lantern soul_lantern sweet_berries glow_berries campfire soul_campfire shroomlight honey_bottle crying_obsidian blackstone
            blackstone_slab polished_blackstone polished_blackstone_bricks amethyst_cluster
            """;
}
