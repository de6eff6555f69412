/* Stand-in of Minecraft 1.21.1 (client.world.ClientWorld) for running Daltevel here. */
package net.minecraft;


/** client.world.ClientWorld */
public class class_638 extends class_1937 {
    public class_631 method_2935() { return null; } // ? TODO-STUB
    public Iterable<class_1297> method_18112() { return null; } // getEntities TODO-STUB
    public void method_23784() {  } // reloadColor TODO-STUB
    public float method_23787(float a0) { return 0; } // getStarBrightness TODO-STUB
    public int method_23789() { return 0; } // getLightningTicksLeft TODO-STUB
    public class_5294 method_28103() { return null; } // getDimensionEffects TODO-STUB
}
