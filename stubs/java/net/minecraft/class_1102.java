/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_1102 implements class_1113 {
    public float field_5441; // pitch 
    public float field_5442; // volume 
    public boolean field_5446; // repeat 
    public int field_5451; // repeatDelay 
    public boolean field_18936; // relative 
}
