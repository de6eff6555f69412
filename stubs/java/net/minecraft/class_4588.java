/* Stand-in of Minecraft 1.21.1 (client.render.VertexConsumer) for running Daltevel here. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** client.render.VertexConsumer: takes vertices one attribute call at a time. */
public interface class_4588 {
    // vertex: starts a new vertex at this position
    class_4588 method_22912(float x, float y, float z);

    // color
    class_4588 method_1336(int red, int green, int blue, int alpha);

    // texture
    class_4588 method_22913(float u, float v);

    // overlay
    class_4588 method_60796(int u, int v);

    // light
    class_4588 method_22921(int u, int v);

    // normal
    class_4588 method_22914(float x, float y, float z);

    // vertex(matrix, x, y, z)
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    // overlay(packed)
    default class_4588 method_22922(int uv) {
        return method_60796(uv & 0xFFFF, uv >>> 16 & 0xFFFF);
    }

    // color(argb)
    default class_4588 method_39415(int argb) {
        return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    // vertex(entry, x, y, z)
    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    // light(packed)
    default class_4588 method_60803(int uv) {
        return method_22921(uv & 0xFFFF, uv >>> 16 & 0xFFFF);
    }

    // normal(entry, x, y, z)
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_23762().transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0) n.normalize();
        return method_22914(n.x, n.y, n.z);
    }
}
