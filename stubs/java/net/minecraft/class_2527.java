/* Stand-in of Minecraft 1.21.1 (block.TorchBlock) for running Daltevel here. */
package net.minecraft;

/** block.TorchBlock: a standing torch on top of a solid block; breaks when its support goes. */
public class class_2527 extends class_2248 {
    public class_2527(class_4970.class_2251 settings) { super(settings); }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        return world.method_8320(down).method_26206(world, down, class_2350.field_11036);
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (!world.field_9236 && !canPlaceAt(state, world, pos)) world.method_22352(pos, true);
    }
}
