/* Stand-in of Minecraft 1.21.1 (entity.projectile.ProjectileUtil) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.ProjectileUtil */
public class class_1675 {
    public static class_3966 method_18075(class_1297 a0, class_243 a1, class_243 a2, class_238 a3, java.util.function.Predicate<class_1297> a4, double a5) { return null; } // raycast TODO-STUB
}
