/* Stand-in of Minecraft 1.21.1 (sound.SoundEvents) for running Daltevel here. */
package net.minecraft;


/** sound.SoundEvents: the sound events the mod plays, registered in Registries.SOUND_EVENT. */
public class class_3417 {
    public static final class_3414 field_14572 = register("item.elytra.flying");
    public static final class_3414 field_14576 = register("block.lantern.place");
    public static final class_3414 field_14588 = register("entity.witch.hurt");
    public static final class_6880.class_6883<class_3414> field_14622 = reference("block.note_block.bell");
    public static final class_6880.class_6883<class_3414> field_14624 = reference("block.netherrack.break");
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup");
    public static final class_3414 field_14707 = register("entity.dolphin.jump");
    public static final class_3414 field_14709 = register("entity.player.death");
    public static final class_3414 field_14718 = register("block.wooden_button.click_on");
    public static final class_6880.class_6883<class_3414> field_14725 = reference("block.netherrack.place");
    public static final class_3414 field_14742 = register("entity.zoglin.death");
    public static final class_3414 field_14745 = register("entity.snowball.throw");
    public static final class_3414 field_14789 = register("entity.llama.ambient");
    public static final class_6880.class_6883<class_3414> field_14793 = reference("block.netherrack.step");
    public static final class_3414 field_14800 = register("entity.firework_rocket.twinkle");
    public static final class_3414 field_14815 = register("entity.villager.ambient");
    public static final class_3414 field_14858 = register("entity.evoker.cast_spell");
    public static final class_6880<class_3414> field_14862 = reference("item.armor.equip_iron");
    public static final class_3414 field_14865 = register("block.lava.extinguish");
    public static final class_3414 field_14873 = register("entity.sniffer.digging");
    public static final class_3414 field_14876 = register("entity.player.hurt_freeze");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_6880<class_3414> field_14883 = reference("item.armor.equip_generic");
    public static final class_3414 field_14914 = register("entity.pillager.death");
    public static final class_3414 field_14918 = register("entity.cod.flop");
    public static final class_3414 field_14941 = register("entity.husk.hurt");
    public static final class_3414 field_14970 = register("entity.blaze.shoot");
    public static final class_3414 field_14987 = register("entity.horse.ambient");
    public static final class_3414 field_15000 = register("entity.shulker_bullet.hurt");
    public static final class_6880.class_6883<class_3414> field_15015 = reference("entity.turtle.hurt");
    public static final class_3414 field_15016 = register("entity.pillager.ambient");
    public static final class_3414 field_15057 = register("entity.creeper.primed");
    public static final class_3414 field_15075 = register("block.iron_trapdoor.open");
    public static final class_3414 field_15081 = register("block.glass.break");
    public static final class_3414 field_15117 = register("item.wolf_armor.crack");
    public static final class_6880.class_6883<class_3414> field_15152 = reference("entity.generic.explode");
    public static final class_3414 field_15165 = register("entity.sniffer.digging_stop");
    public static final class_3414 field_15170 = register("entity.snow_golem.hurt");
    public static final class_3414 field_15178 = register("ambient.underwater.loop.additions.ultra_rare");
    public static final class_6880<class_3414> field_15191 = reference("item.armor.equip_chain");
    public static final class_3414 field_15195 = register("ui.button.click");
    public static final class_3414 field_15197 = register("entity.item_frame.add_item");
    public static final class_3414 field_15203 = register("entity.elder_guardian.curse");
    public static final class_6880.class_6883<class_3414> field_15204 = reference("block.note_block.bass");
    public static final class_3414 field_15215 = register("block.wooden_trapdoor.close");
    public static final class_3414 field_15224 = register("entity.arrow.hit_player");
    public static final class_3414 field_15231 = register("entity.ghast.shoot");
    public static final class_3414 field_17265 = register("block.bell.use");
    public static final class_6880.class_6883<class_3414> field_17266 = reference("block.pumpkin.carve");
    public static final class_3414 field_17603 = register("block.barrel.close");
    public static final class_6880.class_6883<class_3414> field_18311 = reference("block.note_block.pling");
    public static final class_3414 field_19152 = register("block.vault.step");
    public static final class_3414 field_19198 = register("block.lantern.hit");
    public static final class_3414 field_19344 = register("block.beacon.deactivate");
    public static final class_6880.class_6883<class_3414> field_23060 = reference("block.soul_sand.fall");
    public static final class_3414 field_23116 = register("block.nether_ore.fall");
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_28566 = register("block.azalea_leaves.fall");
    public static final class_3414 field_33438 = register("entity.goat.long_jump");
    public static final class_3414 field_33439 = register("entity.goat.ram_impact");
    public static final class_3414 field_38068 = register("entity.warden.ambient");
    public static final class_3414 field_38370 = register("entity.allay.item_given");
    public static final class_3414 field_38830 = register("entity.warden.listening_angry");
    public static final class_3414 field_43154 = register("block.amethyst_block.resonate");
    public static final class_3414 field_47196 = register("entity.breeze.jump");
    public static final class_6880.class_6883<class_3414> field_49049 = reference("entity.breeze.wind_burst");

    private static class_3414 register(String id) {
        class_2960 i = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, i, class_3414.method_47908(i));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        return ((class_2370<class_3414>) class_7923.field_41172).getEntry(register(id));
    }
}
