/* Stand-in of Minecraft 1.21.1 (util.math.RotationAxis) for running Daltevel here. */
package net.minecraft;

import org.joml.Quaternionf;

/** util.math.RotationAxis: makes the rotation quaternion about one axis. */
@FunctionalInterface
public interface class_7833 {
    class_7833 field_40713 = rad -> new Quaternionf().rotationX(-rad); // NEGATIVE_X
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad); // POSITIVE_X
    class_7833 field_40715 = rad -> new Quaternionf().rotationY(-rad); // NEGATIVE_Y
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad); // POSITIVE_Y
    class_7833 field_40717 = rad -> new Quaternionf().rotationZ(-rad); // NEGATIVE_Z
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad); // POSITIVE_Z

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) { return rotation(deg * ((float) Math.PI / 180F)); }
}
