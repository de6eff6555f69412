/* Stand-in of Minecraft 1.21.1 (client.gui.screen.narration.NarrationMessageBuilder) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.narration.NarrationMessageBuilder: there is no narrator here, so it takes nothing. */
public interface class_6382 {
}
