/* Stand-in of Minecraft 1.21.1 (client.render.model.json.Transformation) for running Daltevel here. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** client.render.model.json.Transformation: a model's rotation (degrees), translation and scale for one mode. */
public class class_804 {
    public static final class_804 field_4284 = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1)); // IDENTITY

    public final Vector3f field_4287; // rotation
    public final Vector3f field_4286; // translation
    public final Vector3f field_4285; // scale

    public class_804(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.field_4287 = new Vector3f(rotation);
        this.field_4286 = new Vector3f(translation);
        this.field_4285 = new Vector3f(scale);
    }

    // apply(leftHanded, matrices)
    public void method_23075(boolean leftHanded, class_4587 matrices) {
        if (this == field_4284) return;
        float flip = leftHanded ? -1f : 1f;
        matrices.method_46416(flip * field_4286.x(), field_4286.y(), field_4286.z());
        matrices.method_22907(new Quaternionf().rotationXYZ((float) Math.toRadians(field_4287.x()),
                (float) Math.toRadians(flip * field_4287.y()), (float) Math.toRadians(flip * field_4287.z())));
        matrices.method_22905(field_4285.x(), field_4285.y(), field_4285.z());
    }
}
