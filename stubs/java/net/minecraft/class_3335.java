/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_3335 extends class_3331<com.mojang.authlib.GameProfile,class_3336> {
    public boolean method_14650(com.mojang.authlib.GameProfile a0) { return false; } // contains TODO-STUB
}
