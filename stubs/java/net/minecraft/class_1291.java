/* Stand-in of Minecraft 1.21.1 (entity.effect.StatusEffect) for running Daltevel here. */
package net.minecraft;


/** entity.effect.StatusEffect: a kind of effect, beneficial or not, with its colour. */
public class class_1291 {
    private final boolean beneficial;
    private final int color;
    private String translationKey;

    public class_1291(boolean beneficial, int color) {
        this.beneficial = beneficial;
        this.color = color;
    }

    public String method_5567() { // getTranslationKey
        if (translationKey == null) {
            class_2960 id = class_1294.idOf(this);
            translationKey = id == null ? "effect.unknown" : "effect." + id.method_12836() + "." + id.method_12832();
        }
        return translationKey;
    }

    /** getName */
    public class_2561 method_5560() { return class_2561.method_43471(method_5567()); }
    /** isBeneficial */
    public boolean method_5573() { return beneficial; }
    /** getColor */
    public int method_5556() { return color; }

    @Override public String toString() { return String.valueOf(class_1294.idOf(this)); }
}
