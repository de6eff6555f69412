/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: a position on the map, in block x and z. */
package xyz.jpenilla.squaremap.api;

public final class Point {
    private final double x;
    private final double z;

    private Point(double x, double z) {
        this.x = x;
        this.z = z;
    }

    public static Point of(double x, double z) {
        return new Point(x, z);
    }

    public double x() {
        return x;
    }

    public double z() {
        return z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + z + ")";
    }
}
