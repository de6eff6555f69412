/* Stand-in of Minecraft 1.21.1 (entity.passive.MerchantEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.MerchantEntity */
public abstract class class_3988 extends class_1308 {
    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
        super(type, world);
    }
}
