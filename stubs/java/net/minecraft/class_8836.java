/* Stand-in of Minecraft 1.21.1 (entity.vehicle.VehicleEntity) for running Daltevel here. */
package net.minecraft;


/** entity.vehicle.VehicleEntity: boats and minecarts. */
public abstract class class_8836 extends class_1297 {
    protected class_8836(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override protected double method_7490() { return 0.04; }

    @Override public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236) applyGravityAndMove(0.95);
    }
}
