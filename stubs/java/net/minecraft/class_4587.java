/* Stand-in of Minecraft 1.21.1 (client.util.math.MatrixStack) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** client.util.math.MatrixStack: a stack of position and normal matrices, starting at identity. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    // push
    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    // translate
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    // scale
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        if (x == y && y == z) {
            // A uniform scale only flips the normals when negative.
            if (x < 0) top.normal.scale(-1);
            return;
        }
        float ix = 1f / x, iy = 1f / y, iz = 1f / z;
        float cube = (float) Math.cbrt(ix * iy * iz);
        top.normal.scale(cube * ix, cube * iy, cube * iz);
    }

    // multiply
    public void method_22907(Quaternionf q) {
        class_4665 top = stack.getLast();
        top.position.rotate(q);
        top.normal.rotate(q);
    }

    // pop
    public void method_22909() {
        if (stack.size() <= 1) throw new java.util.NoSuchElementException("MatrixStack pop with nothing pushed");
        stack.removeLast();
    }

    // peek
    public class_4587.class_4665 method_23760() {
        return stack.getLast();
    }

    // translate
    public void method_46416(float x, float y, float z) {
        stack.getLast().position.translate(x, y, z);
    }

    // isEmpty: only the base entry is left
    public boolean method_22911() {
        return stack.size() == 1;
    }

    // loadIdentity
    public void method_34426() {
        class_4665 top = stack.getLast();
        top.position.identity();
        top.normal.identity();
    }

    // multiplyPositionMatrix
    public void method_34425(Matrix4f m) {
        stack.getLast().position.mul(m);
    }

    /** Depth of the stack (1 when nothing is pushed); for checking that pushes and pops pair. */
    public int depth() {
        return stack.size();
    }

    /** client.util.math.MatrixStack$Entry */
    public static class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        // getPositionMatrix
        public Matrix4f method_23761() {
            return position;
        }

        // getNormalMatrix
        public Matrix3f method_23762() {
            return normal;
        }
    }
}
