/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Binds a payload id to the codec that writes and reads it, once per direction of the play
 * phase. A payload must be registered before it is sent or a receiver is added for it.
 */
public interface PayloadTypeRegistry<B extends ByteBuf> {
    /** Registers the codec; a second registration of the same id in the same direction throws. */
    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    /** Client to server payloads of the play phase. */
    static PayloadTypeRegistry<class_9129> playC2S() {
        return PayloadTypeRegistryImpl.PLAY_C2S;
    }

    /** Server to client payloads of the play phase. */
    static PayloadTypeRegistry<class_9129> playS2C() {
        return PayloadTypeRegistryImpl.PLAY_S2C;
    }
}
