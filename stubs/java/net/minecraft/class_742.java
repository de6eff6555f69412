/* Stand-in of Minecraft 1.21.1 (client.network.AbstractClientPlayerEntity) for running Daltevel here. */
package net.minecraft;

/** client.network.AbstractClientPlayerEntity: a player as a client sees it, with its skin. */
public abstract class class_742 extends class_1657 {
    public final class_638 clientWorld;

    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, world.method_43126() == null ? new class_2338(0, 64, 0) : world.method_43126(), 0f, profile);
        this.clientWorld = world;
    }

    // getSkinTextures: the player list entry's skin, or the default skin for the UUID
    public class_8685 method_52814() {
        class_310 client = class_310.method_1551();
        if (client != null && client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(method_5667());
            if (entry != null) return entry.method_52810();
        }
        return class_8685.defaultFor(method_5667());
    }
}
