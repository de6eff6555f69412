/* Stand-in of Minecraft 1.21.1 (util.math.Position) for running Daltevel here. */
package net.minecraft;

/** util.math.Position: a point with double coordinates. */
public interface class_2374 {
    double method_10216(); // getX
    double method_10214(); // getY
    double method_10215(); // getZ
}
