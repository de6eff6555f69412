/* Stand-in of Minecraft 1.21.1 (block.CarpetBlock) for running Daltevel here. */
package net.minecraft;

/** block.CarpetBlock: a thin layer that needs a block under it. */
public class class_2577 extends class_2248 {
    public class_2577(class_4970.class_2251 settings) { super(settings); }

    @Override public boolean isFullCube(class_2680 state) { return false; }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        return !world.method_22347(pos.method_10074());
    }
}
