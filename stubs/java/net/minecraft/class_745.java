/* Stand-in of Minecraft 1.21.1 (client.network.OtherClientPlayerEntity) for running Daltevel here. */
package net.minecraft;

/**
 * client.network.OtherClientPlayerEntity: another player as this client sees it. The server's
 * packets move it and give its tracked data (pose, sneaking, sprinting, invisibility, health),
 * equipment, hand swings and hurt and death statuses; the client world ticks its timers.
 */
public class class_745 extends class_742 {
    public class_745(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }
}
