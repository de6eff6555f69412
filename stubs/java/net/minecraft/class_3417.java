/* Stand-in of Minecraft 1.21.1 (sound.SoundEvents) for running Daltevel here. */
package net.minecraft;


/** sound.SoundEvents */
public class class_3417 {
    public static class_3414 field_14572; // ? item.elytra.flying
    public static class_3414 field_14576; // ? block.lantern.place
    public static class_3414 field_14588; // ? entity.witch.hurt
    public static class_6880.class_6883<class_3414> field_14622; // ? block.note_block.bell
    public static class_6880.class_6883<class_3414> field_14624; // ? block.netherrack.break
    public static class_3414 field_14627; // ? entity.experience_orb.pickup
    public static class_3414 field_14707; // ? entity.dolphin.jump
    public static class_3414 field_14709; // ? entity.player.death
    public static class_3414 field_14718; // ? block.wooden_button.click_on
    public static class_6880.class_6883<class_3414> field_14725; // ? block.netherrack.place
    public static class_3414 field_14742; // ? entity.zoglin.death
    public static class_3414 field_14745; // ? entity.snowball.throw
    public static class_3414 field_14789; // ? entity.llama.ambient
    public static class_6880.class_6883<class_3414> field_14793; // ? block.netherrack.step
    public static class_3414 field_14800; // ? entity.firework_rocket.twinkle
    public static class_3414 field_14815; // ? entity.villager.ambient
    public static class_3414 field_14858; // ? entity.evoker.cast_spell
    public static class_6880<class_3414> field_14862; // ? item.armor.equip_iron
    public static class_3414 field_14865; // ? block.lava.extinguish
    public static class_3414 field_14873; // ? entity.sniffer.digging
    public static class_3414 field_14876; // ? entity.player.hurt_freeze
    public static class_3414 field_14879; // ? entity.enderman.teleport
    public static class_6880<class_3414> field_14883; // ? item.armor.equip_generic
    public static class_3414 field_14914; // ? entity.pillager.death
    public static class_3414 field_14918; // ? entity.cod.flop
    public static class_3414 field_14941; // ? entity.husk.hurt
    public static class_3414 field_14970; // ? entity.blaze.shoot
    public static class_3414 field_14987; // ? entity.horse.ambient
    public static class_3414 field_15000; // ? entity.shulker_bullet.hurt
    public static class_6880.class_6883<class_3414> field_15015; // ? entity.turtle.hurt
    public static class_3414 field_15016; // ? entity.pillager.ambient
    public static class_3414 field_15057; // ? entity.creeper.primed
    public static class_3414 field_15075; // ? block.iron_trapdoor.open
    public static class_3414 field_15081; // ? block.glass.break
    public static class_3414 field_15117; // ? item.wolf_armor.crack
    public static class_6880.class_6883<class_3414> field_15152; // ? entity.generic.explode
    public static class_3414 field_15165; // ? entity.sniffer.digging_stop
    public static class_3414 field_15170; // ? entity.snow_golem.hurt
    public static class_3414 field_15178; // ? ambient.underwater.loop.additions.ultra_rare
    public static class_6880<class_3414> field_15191; // ? item.armor.equip_chain
    public static class_3414 field_15195; // ? ui.button.click
    public static class_3414 field_15197; // ? entity.item_frame.add_item
    public static class_3414 field_15203; // ? entity.elder_guardian.curse
    public static class_6880.class_6883<class_3414> field_15204; // ? block.note_block.bass
    public static class_3414 field_15215; // ? block.wooden_trapdoor.close
    public static class_3414 field_15224; // ? entity.arrow.hit_player
    public static class_3414 field_15231; // ? entity.ghast.shoot
    public static class_3414 field_17265; // ? block.bell.use
    public static class_6880.class_6883<class_3414> field_17266; // ? block.pumpkin.carve
    public static class_3414 field_17603; // ? block.barrel.close
    public static class_6880.class_6883<class_3414> field_18311; // ? block.note_block.pling
    public static class_3414 field_19152; // ? block.vault.step
    public static class_3414 field_19198; // ? block.lantern.hit
    public static class_3414 field_19344; // ? block.beacon.deactivate
    public static class_6880.class_6883<class_3414> field_23060; // ? block.soul_sand.fall
    public static class_3414 field_23116; // ? block.nether_ore.fall
    public static class_3414 field_26980; // ? block.amethyst_block.chime
    public static class_3414 field_28566; // ? block.azalea_leaves.fall
    public static class_3414 field_33438; // ? entity.goat.long_jump
    public static class_3414 field_33439; // ? entity.goat.ram_impact
    public static class_3414 field_38068; // ? entity.warden.ambient
    public static class_3414 field_38370; // ? entity.allay.item_given
    public static class_3414 field_38830; // ? entity.warden.listening_angry
    public static class_3414 field_43154; // ? block.amethyst_block.resonate
    public static class_3414 field_47196; // ? entity.breeze.jump
    public static class_6880.class_6883<class_3414> field_49049; // ? entity.breeze.wind_burst
}
