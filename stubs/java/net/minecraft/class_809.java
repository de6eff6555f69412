/* Stand-in of Minecraft 1.21.1 (client.render.model.json.ModelTransformation) for running Daltevel here. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import org.joml.Vector3f;

/** client.render.model.json.ModelTransformation: a model's transformation for each display mode. */
public class class_809 {
    public static final class_809 field_4301 = new class_809(Map.of()); // NONE

    private final Map<class_811, class_804> modes = new EnumMap<>(class_811.class);

    public class_809(Map<class_811, class_804> modes) {
        this.modes.putAll(modes);
    }

    // getTransformation
    public class_804 method_3503(class_811 mode) {
        return modes.getOrDefault(mode, class_804.field_4284);
    }

    /** The display of a flat generated item (item/generated). */
    static final class_809 ITEM = new class_809(Map.of(
            class_811.field_4318, t(0, 0, 0, 0, 2, 0, 0.5f),
            class_811.field_4322, t(0, -90, 25, 1.13f, 3.2f, 1.13f, 0.68f),
            class_811.field_4321, t(0, -90, 25, 1.13f, 3.2f, 1.13f, 0.68f),
            class_811.field_4320, t(0, 0, 0, 0, 3, 1, 0.55f),
            class_811.field_4323, t(0, 0, 0, 0, 3, 1, 0.55f),
            class_811.field_4319, t(0, 180, 0, 0, 0, 0, 1f)));

    /** The display of a block item (block/block). */
    static final class_809 BLOCK = new class_809(Map.of(
            class_811.field_4318, t(0, 0, 0, 0, 3, 0, 0.25f),
            class_811.field_4317, t(30, 225, 0, 0, 0, 0, 0.625f),
            class_811.field_4322, t(0, 45, 0, 0, 0, 0, 0.40f),
            class_811.field_4321, t(0, 225, 0, 0, 0, 0, 0.40f),
            class_811.field_4320, t(75, 45, 0, 0, 2.5f, 0, 0.375f),
            class_811.field_4323, t(75, 45, 0, 0, 2.5f, 0, 0.375f),
            class_811.field_4319, t(0, 0, 0, 0, 0, 0, 0.5f)));

    /** Translation in sixteenths of a block, as model files give it. */
    private static class_804 t(float rx, float ry, float rz, float tx, float ty, float tz, float s) {
        return new class_804(new Vector3f(rx, ry, rz), new Vector3f(tx / 16f, ty / 16f, tz / 16f), new Vector3f(s, s, s));
    }
}
