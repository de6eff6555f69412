/* Stand-in of Minecraft 1.21.1 (particle.DustParticleEffect) for running Daltevel here. */
package net.minecraft;

import org.joml.Vector3f;

/** particle.DustParticleEffect: a coloured dust particle (RGB 0..1) with a scale of 0.01 to 4. */
public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = class_3532.method_15363(scale, 0.01F, 4.0F);
    }

    @Override public class_2396<class_2390> method_10295() { return class_2398.field_11212; } // getType
    public Vector3f getColor() { return new Vector3f(color); }
    public float getScale() { return scale; }

    @Override public String toString() { return "dust{" + color.x + ", " + color.y + ", " + color.z + ", scale " + scale + "}"; }
}
