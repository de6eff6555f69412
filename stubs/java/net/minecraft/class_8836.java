/* Stand-in of Minecraft 1.21.1 (entity.vehicle.VehicleEntity) for running Daltevel here. */
package net.minecraft;


/** entity.vehicle.VehicleEntity */
public abstract class class_8836 extends class_1297 {
}
