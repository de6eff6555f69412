/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayerEntity) for running Daltevel here. */
package net.minecraft;


/** client.network.ClientPlayerEntity */
public class class_746 extends class_742 {
    public class_744 field_3913; // input 
    public class_634 field_3944; // networkHandler 
}
