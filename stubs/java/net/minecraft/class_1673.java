/* Stand-in of Minecraft 1.21.1 (entity.projectile.LlamaSpitEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.LlamaSpitEntity */
public class class_1673 extends class_1676 {
    public class_1673(class_1299<? extends class_1673> type, class_1937 world) {} // TODO-STUB
}
