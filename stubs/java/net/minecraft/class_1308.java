/* Stand-in of Minecraft 1.21.1 (entity.mob.MobEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.MobEntity */
public abstract class class_1308 extends class_1309 implements class_9817 {
    public void method_5971() {  } // setPersistent TODO-STUB
    public void method_5977(boolean a0) {  } // setAiDisabled TODO-STUB
    public void method_5980(class_1309 a0) {  } // setTarget TODO-STUB
    public void method_7217(boolean a0) {  } // setBaby TODO-STUB
    public void method_19540(boolean a0) {  } // setAttacking TODO-STUB
}
