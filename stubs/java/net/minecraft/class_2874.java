/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2874 {
    public boolean comp_642() { return false; } // hasSkyLight TODO-STUB
    public boolean comp_643() { return false; } // hasCeiling TODO-STUB
    public boolean comp_645() { return false; } // natural TODO-STUB
    public class_6862<class_2248> comp_654() { return null; } // infiniburn TODO-STUB
}
