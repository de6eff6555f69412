/* Stand-in of Minecraft 1.21.1 (entity.passive.WanderingTraderEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.WanderingTraderEntity */
public class class_3989 extends class_3988 {
    public void method_18013(int a0) {  } // setDespawnDelay TODO-STUB
}
