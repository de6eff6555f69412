/* Stand-in of Minecraft 1.21.1 (item.ArmorItem) for running Daltevel here. */
package net.minecraft;

/** item.ArmorItem: worn in one equipment slot, giving armor points (and toughness); used, it is put on. */
public class class_1738 extends class_1792 {
    private final class_1304 slot;
    private final int protection;
    private final float toughness;
    private final String material;

    public class_1738(String material, class_1304 slot, int protection, float toughness, class_1792.Settings settings) {
        super(settings);
        this.material = material;
        this.slot = slot;
        this.protection = protection;
        this.toughness = toughness;
    }

    /** use (Equipment.equipAndSwap): put on into its slot; what was worn there comes into the hand. */
    @Override public class_1271<class_1799> use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand), worn = player.method_6118(slot);
        if (class_1799.areEqual(stack, worn)) return class_1271.method_22431(stack);
        class_1799 back = worn.method_7960() ? stack : worn.method_7972(), on = stack.method_7972();
        if (!player.method_7337()) stack.method_7939(0);
        player.method_5673(slot, on);
        return class_1271.method_22427(back);
    }

    public class_1304 getSlotType() { return slot; }
    public int getProtection() { return protection; }
    public float getToughness() { return toughness; }
    public String getMaterial() { return material; }
}
