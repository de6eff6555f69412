/* Stand-in of Minecraft 1.21.1 (network.RegistryByteBuf) for running Daltevel here. */
package net.minecraft;

import io.netty.buffer.ByteBuf;

/** network.RegistryByteBuf: a PacketByteBuf that also carries the registries (item stacks need them). */
public class class_9129 extends class_2540 {
    private final class_5455 registryManager;

    public class_9129(ByteBuf parent, class_5455 registryManager) {
        super(parent);
        this.registryManager = registryManager;
    }

}
