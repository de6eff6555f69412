/* Stand-in of Minecraft 1.21.1 (entity.EntityDimensions) for running Daltevel here. */
package net.minecraft;


/** entity.EntityDimensions */
public class class_4048 {
    public float comp_2185() { return 0; } // width TODO-STUB
    public float comp_2186() { return 0; } // height TODO-STUB
}
