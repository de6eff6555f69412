package com.daltevel.server;

import com.google.common.net.InetAddresses;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

/**
 * HAProxy PROXY (v1) başlığı çözücüsü.
 *
 * Bağlantı "PROXY " ile başlıyorsa başlık satırını okur, içindeki kaynak
 * adres ve portu bağlantının adresi olarak ayarlar, ardından kendini
 * hattan çıkarır. Başlık yoksa hemen çıkar.
 */
public final class ProxyHeaderDecoder extends ByteToMessageDecoder {
    private static final int MAX = 108; // PROXY v1 satırının üst sınırı

    private final Consumer<SocketAddress> setAddress;

    public ProxyHeaderDecoder(Consumer<SocketAddress> setAddress) {
        this.setAddress = setAddress;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        int start = in.readerIndex();
        int avail = in.readableBytes();

        // "PROXY " baytlarını karşılaştır — uymuyorsa hemen çık.
        String sig = "PROXY ";
        for (int i = 0, len = Math.min(avail, sig.length()); i < len; i++) {
            if (in.getByte(start + i) != sig.charAt(i)) {
                ctx.pipeline().remove(this);
                return;
            }
        }
        if (avail < sig.length()) {
            return; // imza henüz eksik — daha fazla bayt bekle
        }

        // CRLF'yi en fazla MAX bayt içinde ara.
        int end = -1;
        for (int i = start; i < in.writerIndex() - 1 && i - start < MAX; i++) {
            if (in.getByte(i) == '\r' && in.getByte(i + 1) == '\n') {
                end = i;
                break;
            }
        }

        if (end < 0) {
            if (avail > MAX) {
                ctx.close(); // başlık çok uzun, bağlantıyı kapat
            }
            return;
        }

        String payload = in.toString(start, end - start, StandardCharsets.US_ASCII);
        in.readerIndex(end + 2);

        String[] parts = payload.split(" ");
        if (parts.length >= 6 && (parts[1].equals("TCP4") || parts[1].equals("TCP6"))) {
            try {
                setAddress.accept(new InetSocketAddress(
                        InetAddresses.forString(parts[2]),
                        Integer.parseInt(parts[4])
                ));
            } catch (Exception ignored) {
                // bozuk başlık: adres değiştirilmez
            }
        }

        ctx.pipeline().remove(this);
    }
}
