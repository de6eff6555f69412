/* Stand-in of Minecraft 1.21.1 (entity.EntityType) for running Daltevel here. */
package net.minecraft;


/** entity.EntityType */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public String method_5882() { return null; } // getTranslationKey TODO-STUB
    public T method_5883(class_1937 a0) { return null; } // create TODO-STUB
    public class_1311 method_5891() { return null; } // getSpawnGroup TODO-STUB
    public static java.util.Optional<class_1297> method_5892(class_2487 a0, class_1937 a1) { return null; } // getEntityFromNbt TODO-STUB
    public class_2561 method_5897() { return null; } // getName TODO-STUB
    public class_4048 method_18386() { return null; } // getDimensions TODO-STUB
    public boolean method_19946() { return false; } // isFireImmune TODO-STUB
    public T method_47821(class_3218 a0, class_2338 a1, class_3730 a2) { return null; } // spawn TODO-STUB
    public static class_1299<class_1429> field_6042; // ? polar_bear
    public static class_1299<class_1548> field_6046; // ? creeper
    public static class_1299<class_1473> field_6047; // ? snow_golem
    public static class_1299<class_1496> field_6048; // ? zombie_horse
    public static class_1299<class_1308> field_6050; // ? zombified_piglin
    public static class_1299<class_1308> field_6051; // ? zombie
    public static class_1299<class_1542> field_6052; // ? item
    public static class_1299<class_1308> field_6054; // ? zombie_villager
    public static class_1299<class_1321> field_6055; // ? wolf
    public static class_1299<class_1496> field_6057; // ? mule
    public static class_1299<class_1634> field_6059; // ? vex
    public static class_1299<class_1308> field_6062; // ? pufferfish
    public static class_1299<class_1496> field_6067; // ? donkey
    public static class_1299<class_1621> field_6069; // ? slime
    public static class_1299<class_1308> field_6070; // ? cod
    public static class_1299<class_1308> field_6071; // ? husk
    public static class_1299<class_1308> field_6073; // ? salmon
    public static class_1299<class_1496> field_6074; // ? llama
    public static class_1299<class_1506> field_6075; // ? skeleton_horse
    public static class_1299<class_1547> field_6076; // ? wither_skeleton
    public static class_1299<class_1646> field_6077; // ? villager
    public static class_1299<class_1308> field_6078; // ? phantom
    public static class_1299<class_1308> field_6079; // ? spider
    public static class_1299<class_1429> field_6081; // ? ocelot
    public static class_1299<class_1308> field_6084; // ? cave_spider
    public static class_1299<class_1429> field_6085; // ? cow
    public static class_1299<class_1550> field_6086; // ? elder_guardian
    public static class_1299<class_1308> field_6087; // ? dolphin
    public static class_1299<class_1308> field_6090; // ? evoker
    public static class_1299<class_1560> field_6091; // ? enderman
    public static class_1299<class_1429> field_6093; // ? pig
    public static class_1299<class_1657> field_6097; // ? player
    public static class_1299<class_1547> field_6098; // ? stray
    public static class_1299<class_1545> field_6099; // ? blaze
    public static class_1299<class_1589> field_6102; // ? magma_cube
    public static class_1299<class_1321> field_6104; // ? parrot
    public static class_1299<class_1604> field_6105; // ? pillager
    public static class_1299<class_1308> field_6107; // ? ghast
    public static class_1299<class_1420> field_6108; // ? bat
    public static class_1299<class_1606> field_6109; // ? shulker
    public static class_1299<class_1308> field_6111; // ? tropical_fish
    public static class_1299<class_1429> field_6113; // ? turtle
    public static class_1299<class_1308> field_6114; // ? squid
    public static class_1299<class_1429> field_6115; // ? sheep
    public static class_1299<class_1510> field_6116; // ? ender_dragon
    public static class_1299<class_1308> field_6118; // ? guardian
    public static class_1299<class_1528> field_6119; // ? wither
    public static class_1299<class_1308> field_6123; // ? drowned
    public static class_1299<class_1673> field_6124; // ? llama_spit
    public static class_1299<class_1308> field_6125; // ? silverfish
    public static class_1299<class_1559> field_6128; // ? endermite
    public static class_1299<class_1531> field_6131; // ? armor_stand
    public static class_1299<class_1429> field_6132; // ? chicken
    public static class_1299<class_1308> field_6134; // ? ravager
    public static class_1299<class_1547> field_6137; // ? skeleton
    public static class_1299<class_1496> field_6139; // ? horse
    public static class_1299<class_1429> field_6140; // ? rabbit
    public static class_1299<class_1429> field_6143; // ? mooshroom
    public static class_1299<class_1429> field_6146; // ? panda
    public static class_1299<class_1439> field_6147; // ? iron_golem
    public static class_1299<class_1321> field_16281; // ? cat
    public static class_1299<class_3989> field_17713; // ? wandering_trader
    public static class_1299<class_3986> field_17714; // ? trader_llama
    public static class_1299<class_1429> field_17943; // ? fox
    public static class_1299<class_1429> field_20346; // ? bee
    public static class_1299<class_1429> field_21973; // ? hoglin
    public static class_1299<class_1308> field_22281; // ? piglin
    public static class_1299<class_1429> field_23214; // ? strider
    public static class_1299<class_1308> field_23696; // ? zoglin
    public static class_1299<class_1308> field_25751; // ? piglin_brute
    public static class_1299<class_1429> field_28315; // ? axolotl
    public static class_1299<class_1308> field_28402; // ? glow_squid
    public static class_1299<class_1429> field_30052; // ? goat
    public static class_1299<class_1429> field_37419; // ? frog
    public static class_1299<class_1308> field_37420; // ? tadpole
    public static class_1299<class_7260> field_38095; // ? warden
    public static class_1299<class_7298> field_38384; // ? allay
    public static class_1299<class_1496> field_40116; // ? camel
    public static class_1299<class_1429> field_42622; // ? sniffer
    public static class_1299<class_1308> field_47244; // ? breeze
    public static class_1299<class_1429> field_47754; // ? armadillo
    public static class_1299<class_1547> field_49148; // ? bogged
}
