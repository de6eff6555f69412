/* Stand-in of Minecraft 1.21.1 (client.render.RenderTickCounter) for running Daltevel here. */
package net.minecraft;


/** client.render.RenderTickCounter */
public interface class_9779 {
    default float method_60636() { return 0; } // getLastFrameDuration TODO-STUB
    default float method_60637(boolean a0) { return 0; } // getTickDelta TODO-STUB
}
