/* Stand-in of Minecraft 1.21.1 (server.network.ServerLoginNetworkHandler) for running Daltevel here. */
package net.minecraft;


/** server.network.ServerLoginNetworkHandler */
public class class_3248 implements class_2911 {
    public void method_14380(class_2561 a0) {  } // disconnect TODO-STUB
    public class_2535 field_14158; // connection 
    public net.minecraft.server.MinecraftServer field_14162; // server 
}
