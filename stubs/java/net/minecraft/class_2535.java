/* Stand-in of Minecraft 1.21.1 (network.ClientConnection) for running Daltevel here. */
package net.minecraft;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.DefaultChannelId;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * network.ClientConnection: one end of a connection. Inbound, it is the last handler of a netty
 * pipeline on an embedded channel driven by one "Netty Server IO" thread: the bytes that arrive
 * (receive: a packet's encoding; receiveBytes: raw bytes, such as a PROXY header) go through the
 * pipeline, whose decoder reads framed packets, and are applied to the current packet listener on
 * that thread, as in the game. Outbound, send hands each packet to the hook the stand-in game
 * installs (setPacketHook), which puts its encoding on the wire; packets sent before that are kept.
 */
public class class_2535 extends SimpleChannelInboundHandler<class_2596<?>> {
    private static final java.util.concurrent.ExecutorService NETTY_IO = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Netty Server IO #0");
        t.setDaemon(true);
        return t;
    });

    private final class_2598 field_11643; // side
    private java.net.SocketAddress field_11645; // address
    private Channel field_11651; // channel
    private volatile Object packetListener;
    private volatile java.util.function.Consumer<class_2596<?>> hook;
    private final java.util.List<class_2596<?>> pending = new java.util.ArrayList<>();
    private volatile class_2561 disconnectReason;
    private volatile boolean open = true;
    private boolean disconnectHandled;

    public class_2535(class_2598 side) {
        this.field_11643 = side;
    }

    /**
     * Stand-in helper: opens a connection from the given remote address. Its channel becomes active
     * on the IO thread (channelActive runs there, as for a real socket).
     */
    public static class_2535 open(class_2598 side, java.net.SocketAddress remote) {
        class_2535 connection = new class_2535(side);
        onIo(() -> {
            Wire channel = new Wire(remote, connection);
            try {
                channel.register();
            } catch (Exception e) {
                throw new IllegalStateException("Could not open the connection", e);
            }
        });
        return connection;
    }

    private static void onIo(Runnable task) {
        try {
            NETTY_IO.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.util.concurrent.ExecutionException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            throw new RuntimeException(e.getCause());
        }
    }

    /** An embedded channel whose remote address is the given one. */
    private static final class Wire extends EmbeddedChannel {
        private final java.net.SocketAddress remote;

        Wire(java.net.SocketAddress remote, class_2535 connection) {
            super(DefaultChannelId.newInstance(), false, false, new Decoder(connection.field_11643 == class_2598.field_11942), connection);
            this.remote = remote;
        }

        @Override protected java.net.SocketAddress remoteAddress0() { return remote; }
    }

    @Override public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        this.field_11651 = ctx.channel();
        this.field_11645 = this.field_11651.remoteAddress();
    }

    @Override public void channelInactive(ChannelHandlerContext ctx) {
        method_10747(class_2561.method_43471("disconnect.endOfStream"));
    }

    @Override public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        method_10747(class_2561.method_43469("disconnect.genericReason", "Internal Exception: " + cause));
    }

    @Override protected void channelRead0(ChannelHandlerContext ctx, class_2596<?> packet) {
        if (!open) return;
        Object listener = packetListener;
        if (listener != null) handlePacket(packet, listener);
    }

    @SuppressWarnings("unchecked")
    private static <T> void handlePacket(class_2596<T> packet, Object listener) {
        packet.method_11054((T) listener);
    }

    /** Stand-in helper: a packet's encoding (Packets.encode) arrives from the other end; the pipeline decodes and handles it on the IO thread. */
    public void receive(byte[] packet) {
        io.netty.buffer.ByteBuf framed = io.netty.buffer.Unpooled.buffer(packet.length + 5);
        class_2540.writeVarInt(framed, packet.length);
        framed.writeBytes(packet);
        byte[] data = new byte[framed.readableBytes()];
        framed.readBytes(data);
        receiveBytes(data);
    }

    /** Stand-in helper: raw bytes arrive from the other end (for example a PROXY header). */
    public void receiveBytes(byte[] data) {
        if (!open) return;
        onIo(() -> {
            if (field_11651 != null) ((EmbeddedChannel) field_11651).writeInbound(io.netty.buffer.Unpooled.wrappedBuffer(data));
        });
    }

    public java.net.SocketAddress method_10755() { return field_11645; } // getAddress
    /** getSide */
    public class_2598 method_36122() { return field_11643; }
    /** isLocal */
    public boolean method_10756() { return field_11645 instanceof java.net.InetSocketAddress a && a.getAddress() != null && a.getAddress().isLoopbackAddress(); }

    /** getPacketListener */
    public Object method_10744() { return packetListener; }
    /** Stand-in helper: the listener inbound packets are applied to (login, then play handler). */
    public void setPacketListener(Object listener) { this.packetListener = listener; }

    /** Stand-in helper: where sent packets go; packets sent before it was set are handed over now. */
    public void setPacketHook(java.util.function.Consumer<class_2596<?>> hook) {
        java.util.List<class_2596<?>> old;
        synchronized (pending) {
            this.hook = hook;
            old = new java.util.ArrayList<>(pending);
            pending.clear();
        }
        if (hook != null) old.forEach(hook);
    }

    /** send(packet) */
    public void method_10743(class_2596<?> packet) { method_10752(packet, null); }

    /** send(packet, callbacks) */
    public void method_10752(class_2596<?> packet, class_7648 callbacks) {
        if (!open) return;
        java.util.function.Consumer<class_2596<?>> h;
        synchronized (pending) {
            h = hook;
            if (h == null) pending.add(packet);
        }
        if (h != null) h.accept(packet);
        if (callbacks != null) callbacks.method_45083();
    }

    /** disconnect(reason): closes the connection; its listener hears of it on the next network tick. */
    public void method_10747(class_2561 reason) {
        if (!open) return;
        open = false;
        disconnectReason = reason;
        Channel ch = field_11651;
        if (ch != null && ch.isOpen()) NETTY_IO.execute(ch::close);
    }

    /** isOpen */
    public boolean method_10758() { return open; }
    /** getDisconnectReason */
    public class_2561 method_10748() { return disconnectReason; }

    /** handleDisconnection: tells the listener, once, that the connection is gone. */
    public void method_10768() {
        if (open || disconnectHandled) return;
        disconnectHandled = true;
        Object listener = packetListener;
        class_2561 reason = disconnectReason != null ? disconnectReason : class_2561.method_43471("multiplayer.disconnect.generic");
        if (listener instanceof class_8609 common) common.method_10839(reason);
        else if (listener instanceof class_3248 login) login.method_10839(reason);
    }

    /** tick: ticks the listener. */
    public void method_10754() {
        Object listener = packetListener;
        if (listener instanceof class_3248 login) login.method_18784();
        else if (listener instanceof class_8609 common) common.method_18784();
    }

    @Override public String toString() { return "Connection[" + field_11643 + ", " + field_11645 + (open ? "" : ", closed") + "]"; }

    /** Stand-in helper: reads framed packets (a VarInt length, then the packet's encoding) off the wire. */
    private static final class Decoder extends io.netty.handler.codec.ByteToMessageDecoder {
        private final boolean clientbound;

        Decoder(boolean clientbound) {
            this.clientbound = clientbound;
        }

        @Override protected void decode(ChannelHandlerContext ctx, io.netty.buffer.ByteBuf in, java.util.List<Object> out) {
            in.markReaderIndex();
            int length = 0;
            for (int shift = 0; ; shift += 7) {
                if (!in.isReadable() || shift >= 35) {
                    in.resetReaderIndex();
                    return;
                }
                byte b = in.readByte();
                length |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) break;
            }
            if (in.readableBytes() < length) {
                in.resetReaderIndex();
                return;
            }
            byte[] data = new byte[length];
            in.readBytes(data);
            out.add(Packets.decode(data, clientbound));
        }
    }

    /**
     * Stand-in helper: the packets of each direction by id, with their codecs (each packet class's
     * static CODEC over a RegistryByteBuf). On the wire a packet is its VarInt id followed by what
     * its codec writes.
     */
    public static final class Packets {
        private static final java.util.List<Class<?>> CLIENTBOUND = java.util.List.of(class_2661.class, class_2678.class, class_2724.class,
                class_2672.class, class_2666.class, class_2626.class, class_2604.class, class_2716.class, class_2777.class, class_2726.class,
                class_2739.class, class_2744.class, class_2616.class, class_2663.class, class_2783.class, class_2718.class, class_2749.class,
                class_2748.class, class_2649.class, class_2653.class, class_3944.class, class_2645.class, class_2761.class, class_2668.class,
                class_2735.class, class_2759.class, class_5892.class, class_2658.class, class_7828.class, class_2696.class, class_2703.class, class_2708.class,
                class_2743.class, class_2767.class, class_5903.class, class_5904.class, class_5905.class, class_7439.class, class_2664.class);
        private static final java.util.List<Class<?>> SERVERBOUND = java.util.List.of(class_2915.class, class_2817.class, class_2797.class,
                class_7472.class, class_9449.class, class_2799.class, class_2813.class, class_2815.class, class_2824.class,
                class_2828.class_2829.class, class_2828.class_2830.class, class_2828.class_2831.class, class_2828.class_5911.class,
                class_2842.class, class_2846.class, class_2848.class, class_2868.class, class_2873.class, class_2879.class, class_2885.class,
                class_2886.class);

        private Packets() {
        }

        /** The packet's id and fields. */
        public static byte[] encode(class_2596<?> packet) {
            boolean clientbound = CLIENTBOUND.contains(packet.getClass());
            int id = (clientbound ? CLIENTBOUND : SERVERBOUND).indexOf(packet.getClass());
            if (id < 0) throw new io.netty.handler.codec.EncoderException("No codec for " + packet.getClass().getName());
            class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer(), null);
            class_2540.writeVarInt(buf, id);
            codec(packet.getClass()).encode(buf, packet);
            byte[] data = new byte[buf.readableBytes()];
            buf.getBytes(buf.readerIndex(), data);
            return data;
        }

        /** A packet of the direction from its id and fields; all of them must be read. */
        public static class_2596<?> decode(byte[] data, boolean clientbound) {
            class_9129 buf = new class_9129(io.netty.buffer.Unpooled.wrappedBuffer(data), null);
            java.util.List<Class<?>> list = clientbound ? CLIENTBOUND : SERVERBOUND;
            int id = class_2540.readVarInt(buf);
            if (id < 0 || id >= list.size()) throw new io.netty.handler.codec.DecoderException("Bad packet id " + id);
            class_2596<?> packet = (class_2596<?>) codec(list.get(id)).decode(buf);
            if (buf.isReadable()) {
                throw new io.netty.handler.codec.DecoderException(list.get(id).getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
            }
            return packet;
        }

        @SuppressWarnings("unchecked")
        private static class_9139<class_9129, Object> codec(Class<?> type) {
            try {
                return (class_9139<class_9129, Object>) type.getField("CODEC").get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName() + " has no codec", e);
            }
        }
    }
}
