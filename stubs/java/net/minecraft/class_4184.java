/* Stand-in of Minecraft 1.21.1 (client.render.Camera) for running Daltevel here. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * client.render.Camera: placed at the focused entity's eyes (interpolated by the tick delta) with
 * its yaw and pitch; in third person 4 blocks back along the view (turned around for the front
 * view).
 */
public class class_4184 {
    private boolean ready, thirdPerson;
    private class_1922 area;
    private class_1297 focusedEntity;
    private class_243 pos = class_243.field_1353;
    private float yaw, pitch;
    private final Quaternionf rotation = new Quaternionf();

    // update(area, focusedEntity, thirdPerson, inverseView, tickDelta)
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
            float tickDelta) {
        this.ready = true;
        this.area = area;
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        if (focusedEntity == null) return;
        method_19325(focusedEntity.method_5705(tickDelta), focusedEntity.method_5695(tickDelta));
        class_243 feet = focusedEntity.method_30950(tickDelta);
        method_19322(feet.method_1031(0, focusedEntity.method_23320() - focusedEntity.method_23318(), 0));
        if (thirdPerson) {
            if (inverseView) method_19325(yaw + 180f, -pitch);
            Vector3f back = new Vector3f(0, 0, -1).rotate(rotation);
            method_19322(pos.method_1031(-back.x * 4.0, -back.y * 4.0, -back.z * 4.0));
        }
    }

    // setRotation
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - yaw * (float) (Math.PI / 180.0), -pitch * (float) (Math.PI / 180.0), 0f);
    }

    // setPos
    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    // getPos
    public class_243 method_19326() {
        return pos;
    }

    // getBlockPos
    public class_2338 method_19328() {
        return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    // getYaw
    public float method_19330() {
        return yaw;
    }

    // getPitch
    public float method_19329() {
        return pitch;
    }

    // getFocusedEntity
    public class_1297 method_19331() {
        return focusedEntity;
    }

    // isReady
    public boolean method_19332() {
        return ready;
    }

    // isThirdPerson
    public boolean method_19333() {
        return thirdPerson;
    }

    // getSubmersionType: the fluid (or powder snow) the camera's eye is in
    public class_5636 method_19334() {
        if (!ready || area == null) return class_5636.field_27888;
        class_2338 bp = method_19328();
        class_3610 fluid = area.method_8316(bp);
        if (fluid != null && !fluid.method_15769() && pos.field_1351 < bp.method_10264() + fluid.method_15763(area, bp)) {
            if (fluid.method_15767(class_3486.field_15517)) return class_5636.WATER;
            if (fluid.method_15767(class_3486.field_15518)) return class_5636.LAVA;
        }
        class_2680 state = area.method_8320(bp);
        if (state != null && state.method_27852(class_2246.field_27879)) return class_5636.POWDER_SNOW;
        return class_5636.field_27888;
    }

    // getRotation
    public Quaternionf method_23767() {
        return rotation;
    }

    // reset
    public void method_19336() {
        area = null;
        focusedEntity = null;
        ready = false;
    }
}
