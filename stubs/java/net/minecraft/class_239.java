/* Stand-in of Minecraft 1.21.1 (util.hit.HitResult) for running Daltevel here. */
package net.minecraft;

/** util.hit.HitResult: where a ray or a look ended and what it hit. */
public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public abstract class_239.class_240 method_17783(); // getType
    public class_243 method_17784() { return pos; } // getPos

    public double squaredDistanceTo(class_1297 entity) { return pos.method_1025(entity.method_19538()); }

    /** util.hit.HitResult$Type: field_1333 miss, field_1332 block, entity. */
    public enum class_240 {
        field_1333, field_1332, ENTITY;
    }
}
