/* Stand-in of Minecraft 1.21.1 (entity.projectile.ProjectileUtil) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.ProjectileUtil */
public class class_1675 {
    /**
     * raycast(entity, min, max, box, predicate, maxDistance): the nearest entity in box (other than
     * entity, passing predicate) whose box, grown by its targeting margin, the segment min-max
     * enters, within the squared distance maxDistance of min; null for none.
     */
    public static class_3966 method_18075(class_1297 a0, class_243 a1, class_243 a2, class_238 a3, java.util.function.Predicate<class_1297> a4, double a5) {
        double best = a5;
        class_1297 hitEntity = null;
        class_243 hitPos = null;
        for (class_1297 e : a0.method_37908().method_8333(a0, a3, a4)) {
            class_238 box = e.method_5829().method_1014(e.method_5871());
            java.util.Optional<class_243> at = box.method_992(a1, a2);
            if (box.method_1006(a1)) {
                if (best >= 0.0) {
                    hitEntity = e;
                    hitPos = at.orElse(a1);
                    best = 0.0;
                }
            } else if (at.isPresent()) {
                double d = a1.method_1025(at.get());
                if (d < best || best == 0.0 && hitEntity == null) {
                    hitEntity = e;
                    hitPos = at.get();
                    best = d;
                }
            }
        }
        return hitEntity == null ? null : new class_3966(hitEntity, hitPos);
    }
}
