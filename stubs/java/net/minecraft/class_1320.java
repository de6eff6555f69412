/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttribute) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttribute: a value kind with its default and the range values are clamped to. */
public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;
    private boolean tracked;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    /** getDefaultValue */
    public double method_6228() { return fallback; }
    /** getTranslationKey */
    public String method_26830() { return translationKey; }
    /** clamp */
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
    /** setTracked */
    public class_1320 method_26829(boolean tracked) { this.tracked = tracked; return this; }
    /** isTracked */
    public boolean method_26834() { return tracked; }

    @Override public String toString() { return translationKey; }
}
