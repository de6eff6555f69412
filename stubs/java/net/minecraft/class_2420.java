/* Stand-in of Minecraft 1.21.1 (block.MushroomPlantBlock) for running Daltevel here. */
package net.minecraft;

/** block.MushroomPlantBlock: stands on an opaque full block where the light is below 13. */
public class class_2420 extends class_2261 {
    public class_2420(class_4970.class_2251 settings) { super(settings); }

    @Override protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_26216(world, pos);
    }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        class_2680 floor = world.method_8320(down);
        if (floor.method_27852(class_2246.MYCELIUM) || floor.method_27852(class_2246.PODZOL)) return true;
        return world.method_22335(pos, 0) < 13 && canPlantOnTop(floor, world, down);
    }
}
