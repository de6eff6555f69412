/* Stand-in of Minecraft 1.21.1 (network.ClientConnection) for running Daltevel here. */
package net.minecraft;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.DefaultChannelId;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * network.ClientConnection: one end of a connection. Inbound, it is the last handler of a netty
 * pipeline on an embedded channel driven by one shared "Netty Server IO" thread: packets (and raw
 * bytes, such as a PROXY header) written in with receive go through the pipeline and are applied
 * to the current packet listener on that thread, as in the game. Outbound, send hands each packet
 * to the hook the stand-in game installs (setPacketHook); packets sent before that are kept.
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
            super(DefaultChannelId.newInstance(), false, false, connection);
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

    /** Stand-in helper: a packet arrives from the other end; the pipeline handles it on the IO thread. */
    public void receive(class_2596<?> packet) {
        if (!open) return;
        onIo(() -> {
            if (field_11651 != null) ((EmbeddedChannel) field_11651).writeInbound(packet);
        });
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
}
