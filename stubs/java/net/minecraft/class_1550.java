/* Stand-in of Minecraft 1.21.1 (entity.mob.ElderGuardianEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.ElderGuardianEntity */
public class class_1550 extends class_1308 implements class_1569 {
    public class_1550(class_1299<? extends class_1550> type, class_1937 world) {
        super(type, world);
    }
}
