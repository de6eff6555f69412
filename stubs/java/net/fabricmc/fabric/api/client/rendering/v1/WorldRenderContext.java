/* Stand-in of Fabric API (fabric-rendering-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_9779;

/** What a world render event's listeners get; SimpleWorldRenderContext is the game's. */
public interface WorldRenderContext {
    class_4184 camera();

    class_9779 tickCounter();
}
