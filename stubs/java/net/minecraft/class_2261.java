/* Stand-in of Minecraft 1.21.1 (block.PlantBlock) for running Daltevel here. */
package net.minecraft;

/** block.PlantBlock: grows on dirt-like ground (or farmland) and breaks when the ground goes. */
public class class_2261 extends class_2248 {
    public class_2261(class_4970.class_2251 settings) { super(settings); }

    /** Whether the plant may stand on floor. */
    protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_26164(class_3481.field_29822) || floor.method_26204() instanceof class_2344
                || floor.method_26164(class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("nylium")));
    }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        return canPlantOnTop(world.method_8320(down), world, down);
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (!world.field_9236 && !canPlaceAt(state, world, pos)) world.method_22352(pos, true);
    }
}
