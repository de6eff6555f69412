/* Stand-in of Minecraft 1.21.1 (block.entity.CampfireBlockEntity) for running Daltevel here. */
package net.minecraft;

/** block.entity.CampfireBlockEntity: up to four items laid on the fire. */
public class class_3924 extends class_2586 implements class_3829 {
    private final class_2371<class_1799> itemsBeingCooked = class_2371.method_10213(4, class_1799.field_8037);

    public class_3924(class_2338 pos, class_2680 state) { super(pos, state); }

    public class_2371<class_1799> getItemsBeingCooked() { return itemsBeingCooked; }

    /** Lays a copy of one item of stack on a free spot; false when all four are taken. */
    public boolean addItem(class_1799 stack) {
        for (int i = 0; i < itemsBeingCooked.size(); i++) {
            if (itemsBeingCooked.get(i).method_7960()) {
                itemsBeingCooked.set(i, stack.method_46651(1));
                method_5431();
                return true;
            }
        }
        return false;
    }

    @Override public void method_5448() { // clear
        for (int i = 0; i < itemsBeingCooked.size(); i++) itemsBeingCooked.set(i, class_1799.field_8037);
    }

    @Override public void readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        class_2624.readItems(nbt, registries, itemsBeingCooked);
    }

    @Override public void writeNbt(class_2487 nbt, class_7225.class_7874 registries) {
        class_2624.writeItems(nbt, registries, itemsBeingCooked);
    }
}
