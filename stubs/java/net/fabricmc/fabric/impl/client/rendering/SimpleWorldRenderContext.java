/*
 * Stand-in of Fabric API (fabric-rendering-v1) for running Daltevel here.
 *
 * The context the game passes when it fires WorldRenderEvents:
 *   WorldRenderEvents.LAST.invoker().onLast(new SimpleWorldRenderContext(camera, tickCounter));
 */
package net.fabricmc.fabric.impl.client.rendering;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_4184;
import net.minecraft.class_9779;

public record SimpleWorldRenderContext(class_4184 camera, class_9779 tickCounter) implements WorldRenderContext {
}
