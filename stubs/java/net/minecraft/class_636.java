/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayerInteractionManager) for running Daltevel here. */
package net.minecraft;


/** client.network.ClientPlayerInteractionManager */
public class class_636 {
    public void method_2906(int a0, int a1, int a2, class_1713 a3, class_1657 a4) {  } // clickSlot TODO-STUB
    public boolean method_2910(class_2338 a0, class_2350 a1) { return false; } // attackBlock TODO-STUB
    public void method_2911() {  } // syncSelectedSlot TODO-STUB
    public boolean method_2923() { return false; } // isBreakingBlock TODO-STUB
    public class_310 field_3712; // client 
}
