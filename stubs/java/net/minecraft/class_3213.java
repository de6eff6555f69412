/* Stand-in of Minecraft 1.21.1 (entity.boss.ServerBossBar) for running Daltevel here. */
package net.minecraft;


/** entity.boss.ServerBossBar */
public class class_3213 extends class_1259 {
    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {} // TODO-STUB
    public void method_14088(class_3222 a0) {  } // addPlayer TODO-STUB
    public void method_14089(class_3222 a0) {  } // removePlayer TODO-STUB
}
