package com.daltevel.server;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;

class ProxyHeaderDecoderTest {
    private static ByteBuf bytes(String s) {
        return Unpooled.copiedBuffer(s, StandardCharsets.US_ASCII);
    }

    @Test
    void headerSplitAcrossReadsSetsTheClientAddressAndPassesTheRestOn() {
        AtomicReference<SocketAddress> addr = new AtomicReference<>();
        EmbeddedChannel ch = new EmbeddedChannel(new ProxyHeaderDecoder(addr::set));

        ch.writeInbound(bytes("PROXY TCP4 198.51.100.7 10.0.0"));
        assertNull(addr.get());
        ch.writeInbound(bytes(".1 51234 25565\r\nhello"));

        assertEquals(new InetSocketAddress("198.51.100.7", 51234), addr.get());
        assertNull(ch.pipeline().get(ProxyHeaderDecoder.class));
        ByteBuf rest = ch.readInbound();
        assertEquals("hello", rest.toString(StandardCharsets.US_ASCII));
    }

    @Test
    void connectionsWithoutHeaderOrWithAnUnknownProtocolKeepTheirAddress() {
        AtomicReference<SocketAddress> addr = new AtomicReference<>();
        EmbeddedChannel plain = new EmbeddedChannel(new ProxyHeaderDecoder(addr::set));
        plain.writeInbound(bytes("\u0010\u0000game"));
        assertNull(plain.pipeline().get(ProxyHeaderDecoder.class));
        assertEquals(6, ((ByteBuf) plain.readInbound()).readableBytes());

        EmbeddedChannel unknown = new EmbeddedChannel(new ProxyHeaderDecoder(addr::set));
        unknown.writeInbound(bytes("PROXY UNKNOWN\r\n"));
        assertNull(addr.get());
        assertNull(unknown.pipeline().get(ProxyHeaderDecoder.class));
    }

    @Test
    void overlongHeaderClosesTheConnection() {
        EmbeddedChannel ch = new EmbeddedChannel(new ProxyHeaderDecoder(a -> {}));
        ch.writeInbound(bytes("PROXY TCP4 " + "1".repeat(120)));
        assertFalse(ch.isOpen());
    }
}
