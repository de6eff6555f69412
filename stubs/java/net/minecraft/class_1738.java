/* Stand-in of Minecraft 1.21.1 (item.ArmorItem) for running Daltevel here. */
package net.minecraft;

/** item.ArmorItem: worn in one equipment slot, giving armor points (and toughness). */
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

    public class_1304 getSlotType() { return slot; }
    public int getProtection() { return protection; }
    public float getToughness() { return toughness; }
    public String getMaterial() { return material; }
}
