/*
 * When a class_2535 of side field_11941 becomes active and its remote address is a loopback
 * InetSocketAddress, puts a ProxyHeaderDecoder first in the Netty pipeline. The decoder gets a
 * callback that overwrites the shadowed field_11645, so later reads of that field see the address
 * the decoder reports instead of the loopback one.
 */
package com.daltevel.mixin;

import com.daltevel.server.ProxyHeaderDecoder;

import io.netty.channel.ChannelHandlerContext;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.minecraft.class_2535;
import net.minecraft.class_2598;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public abstract class ProxyProtocolMixin {

    @Shadow private SocketAddress field_11645;
    @Shadow @Final private class_2598 field_11643;

    @Inject(method = "channelActive", at = @At("TAIL"))
    private void daltevel$proxy(ChannelHandlerContext ctx, CallbackInfo ci) {
        // Any other class_2598 value gets no decoder.
        if (field_11643 != class_2598.field_11941) return;
        // A non-loopback address, or one whose getAddress is null, gets no decoder, so only local
        // connections can have field_11645 replaced.
        if (field_11645 instanceof InetSocketAddress isa
                && isa.getAddress() != null && isa.getAddress().isLoopbackAddress()) {
            // The hook runs at TAIL, after the original channelActive; addFirst still puts the
            // decoder ahead of every handler already in the pipeline.
            ctx.pipeline().addFirst("daltevel_proxy",
                    new ProxyHeaderDecoder(address -> field_11645 = address));
        }
    }
}
