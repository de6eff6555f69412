/* Stand-in of Minecraft 1.21.1 (component.type.FoodComponent) for running Daltevel here. */
package net.minecraft;

/** component.type.FoodComponent: what eating the item gives, and how long it takes. */
public class class_4174 {
    private final int nutrition;
    private final float saturation;
    private final boolean canAlwaysEat;
    private final float eatSeconds;

    public class_4174(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds) {
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.canAlwaysEat = canAlwaysEat;
        this.eatSeconds = eatSeconds;
    }

    public int nutrition() { return nutrition; }
    public float saturation() { return saturation; }
    public boolean canAlwaysEat() { return canAlwaysEat; }
    public float eatSeconds() { return eatSeconds; }
    public int getEatTicks() { return (int) (eatSeconds * 20.0F); }

    @Override public String toString() { return "Food{" + nutrition + ", " + saturation + "}"; }
}
