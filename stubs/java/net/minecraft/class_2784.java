/* Stand-in of Minecraft 1.21.1 (world.border.WorldBorder) for running Daltevel here. */
package net.minecraft;

/** world.border.WorldBorder: a square around a centre; positions inside it are reachable. */
public class class_2784 {
    public static final double MAX_CENTER_COORDINATES = 2.9999984E7;
    private double centerX, centerZ;
    private double size = 5.9999968E7;

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }
    public void setCenter(double x, double z) { this.centerX = x; this.centerZ = z; }
    public void setSize(double size) { this.size = size; }
    public double getBoundWest() { return Math.max(centerX - size / 2.0, -MAX_CENTER_COORDINATES); }
    public double getBoundEast() { return Math.min(centerX + size / 2.0, MAX_CENTER_COORDINATES); }
    public double getBoundNorth() { return Math.max(centerZ - size / 2.0, -MAX_CENTER_COORDINATES); }
    public double getBoundSouth() { return Math.min(centerZ + size / 2.0, MAX_CENTER_COORDINATES); }

    public boolean method_35317(double x, double z) { // contains
        return x >= getBoundWest() && x < getBoundEast() && z >= getBoundNorth() && z < getBoundSouth();
    }

    public boolean contains(class_2338 pos) { return method_35317(pos.method_10263(), pos.method_10260()); }

    /** How far (x, z) is from the nearest border edge (negative outside). */
    public double getDistanceInsideBorder(double x, double z) {
        return Math.min(Math.min(x - getBoundWest(), getBoundEast() - x), Math.min(z - getBoundNorth(), getBoundSouth() - z));
    }
}
