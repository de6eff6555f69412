/* Stand-in of Minecraft 1.21.1 (client.network.AbstractClientPlayerEntity) for running Daltevel here. */
package net.minecraft;


/** client.network.AbstractClientPlayerEntity */
public abstract class class_742 extends class_1657 {
    public class_8685 method_52814() { return null; } // getSkinTextures TODO-STUB
}
