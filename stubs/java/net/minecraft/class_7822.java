/* Stand-in of Minecraft 1.21.1 (network.encryption.PublicPlayerSession) for running Daltevel here. */
package net.minecraft;

/** network.encryption.PublicPlayerSession */
public class class_7822 {
    /** network.encryption.PublicPlayerSession$Serialized */
    public static class class_7823 {
    }
}
