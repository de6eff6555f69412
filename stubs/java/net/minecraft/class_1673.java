/* Stand-in of Minecraft 1.21.1 (entity.projectile.LlamaSpitEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.LlamaSpitEntity: falls (0.06), hits an entity for 1 damage, gone on any hit. */
public class class_1673 extends class_1676 {
    public class_1673(class_1299<? extends class_1673> type, class_1937 world) {
        super(type, world);
    }

    @Override protected double method_7490() { return 0.06; }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        if (owner instanceof class_1309 living) hit.method_17782().method_5643(method_48923().method_48811(this, living), 1.0F);
        else hit.method_17782().method_5643(method_48923().method_48816(this, owner), 1.0F);
        method_31472();
    }

    @Override protected void method_24920(class_3965 hit) { method_31472(); }
}
