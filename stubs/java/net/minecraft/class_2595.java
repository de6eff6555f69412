/* Stand-in of Minecraft 1.21.1 (block.entity.ChestBlockEntity) for running Daltevel here. */
package net.minecraft;

/** block.entity.ChestBlockEntity: 27 slots. */
public class class_2595 extends class_2621 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);

    public class_2595(class_2338 pos, class_2680 state) { super(pos, state); }

    @Override protected class_2371<class_1799> getHeldStacks() { return inventory; }
    @Override protected class_2561 getContainerName() { return class_2561.method_43471("container.chest"); }
}
