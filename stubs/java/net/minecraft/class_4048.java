/* Stand-in of Minecraft 1.21.1 (entity.EntityDimensions) for running Daltevel here. */
package net.minecraft;

/** entity.EntityDimensions: width and height of an entity's box, its eye height, whether it scales. */
public record class_4048(float comp_2185, float comp_2186, float comp_2187, boolean comp_2189) {
    /** changing(width, height): eye height at 85% of the height. */
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, height * 0.85F, false);
    }

    /** fixed(width, height) */
    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85F, true);
    }

    /** withEyeHeight */
    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(comp_2185, comp_2186, eyeHeight, comp_2189);
    }

    /** scaled */
    public class_4048 method_19539(float ratio) {
        return comp_2189 || ratio == 1.0F ? this
                : new class_4048(comp_2185 * ratio, comp_2186 * ratio, comp_2187 * ratio, false);
    }

    /** getBoxAt(x, y, z): the box standing on (x, y, z). */
    public class_238 method_30231(double x, double y, double z) {
        double h = comp_2185 / 2.0;
        return new class_238(x - h, y, z - h, x + h, y + comp_2186, z + h);
    }
}
