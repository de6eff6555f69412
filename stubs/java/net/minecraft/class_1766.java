/* Stand-in of Minecraft 1.21.1 (item.MiningToolItem) for running Daltevel here. */
package net.minecraft;

/**
 * item.MiningToolItem: pickaxes, axes, shovels and hoes. Suitable for the blocks of its
 * mineable tag whose needs_*_tool tag its tier meets (0 wood/gold, 1 stone, 2 iron, 3 diamond,
 * 4 netherite); mines those at its speed. Hoes till soil, shovels make paths.
 */
public class class_1766 extends class_1792 {
    private static final class_6862<class_2248> NEEDS_STONE = blockTag("needs_stone_tool");
    private static final class_6862<class_2248> NEEDS_IRON = blockTag("needs_iron_tool");
    private static final class_6862<class_2248> NEEDS_DIAMOND = blockTag("needs_diamond_tool");

    private final String kind;
    private final class_6862<class_2248> effectiveBlocks;
    private final int tier;
    private final float speed;
    private final float attackDamage;

    public class_1766(String kind, int tier, float speed, float attackDamage, class_1792.Settings settings) {
        super(settings);
        this.kind = kind;
        this.effectiveBlocks = blockTag("mineable/" + kind);
        this.tier = tier;
        this.speed = speed;
        this.attackDamage = attackDamage;
    }

    static class_6862<class_2248> blockTag(String path) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(path));
    }

    public int getTier() { return tier; }
    public class_6862<class_2248> getEffectiveBlocks() { return effectiveBlocks; }
    @Override public float getAttackDamage() { return attackDamage; }

    @Override public boolean isSuitableFor(class_1799 stack, class_2680 state) {
        if (!state.method_26164(effectiveBlocks)) return false;
        if (state.method_26164(NEEDS_DIAMOND)) return tier >= 3;
        if (state.method_26164(NEEDS_IRON)) return tier >= 2;
        if (state.method_26164(NEEDS_STONE)) return tier >= 1;
        return true;
    }

    /** A hoe tills grass and dirt into farmland; a shovel flattens grass into a path (with air above). */
    @Override public class_1269 useOnBlock(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_2680 state = world.method_8320(pos);
        if (ctx.getSide() == class_2350.field_11033 || !world.method_22347(pos.method_10084())) return class_1269.field_5811;
        class_2680 result = null;
        if (kind.equals("hoe") && (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10194)))
            result = class_2246.FARMLAND.method_9564();
        else if (kind.equals("shovel") && state.method_27852(class_2246.field_10219))
            result = class_2246.field_10194.method_9564();
        if (result == null) return class_1269.field_5811;
        world.method_8652(pos, result, 11);
        class_1657 player = ctx.method_8036();
        if (player != null) ctx.getStack().method_7970(1, player, ctx.getHand() == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        return class_1269.field_5812;
    }

    @Override public float getMiningSpeed(class_1799 stack, class_2680 state) {
        return state.method_26164(effectiveBlocks) ? speed : 1.0F;
    }
}
