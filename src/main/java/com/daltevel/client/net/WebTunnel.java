/*
 * Runs loopback listeners that relay raw TCP bytes over WebSockets, one listener for each entry of
 * PORTS, paired by index with URLS. start opens an accept thread per port, and each accepted
 * socket gets its own thread running pipe. pipe opens a WebSocket through one of two lazily built
 * HttpClients and copies bytes in both directions until either side closes. Index 1 uses a client
 * that accepts only the embedded root certificate; the others use one that accepts any chain
 * approved by the Java default or Windows root stores. isTunnelPort lets other code recognise
 * addresses that point at these listeners.
 */
package com.daltevel.client.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Web üzerinden oynama: istemci her port için yerelde (127.0.0.1) dinler ve
 * gelen her bağlantıyı o porta ait WebSocket adresine taşır.
 */
@Environment(EnvType.CLIENT)
public final class WebTunnel {

    /**
     * Local port for index 0 of URLS.
     */
    public static final int PORT = 25599;
    /** 25598 = sabit IP, TLS (özel kök). 25597 = sabit IP, şifresiz ws. */
    public static final int PORT_IP_TLS = 25598;
    public static final int PORT_IP_PLAIN = 25597;

    private WebTunnel() {}

    /**
     * Order matters: PORTS[i] pairs with URLS[i], and pipe uses the custom-root client only for
     * index 1.
     */
    private static final int[] PORTS = { PORT, PORT_IP_TLS, PORT_IP_PLAIN };
    // -Ddaltevel.tunnel.url (üçü birden) ya da daltevel.tunnel.url0/1/2 (tek tek) adresleri değiştirir.
    private static final String[] URLS = {
            url(0, "wss://tunnel.example/ws/daltevel"),   // alan adı
            url(1, "wss://203.0.113.10/ws/daltevel"),     // sabit IP, TLS
            url(2, "ws://203.0.113.10/ws/daltevel") };    // sabit IP, şifresiz ws
    /**
     * Lookup order is the per-index property daltevel.tunnel.urlN, then the shared
     * daltevel.tunnel.url, then the default; with only the shared property set, all three entries
     * take its value.
     */
    private static String url(int i, String def) { return System.getProperty("daltevel.tunnel.url" + i, System.getProperty("daltevel.tunnel.url", def)); }
    /**
     * Set inside the synchronized start, so the listeners are opened at most once per process.
     */
    private static volatile boolean started;
    /**
     * Built on the first call to http() and reused by later tunnel connections.
     */
    private static volatile HttpClient http;

    // Sabit IP adresindeki sunucunun sertifika zincirinin dayandığı kök (httpIp kullanır).
    private static final String ROOT_CA =
            """
            -----BEGIN CERTIFICATE-----
            MIIBozCCAUqgAwIBAgIRAKSjt5/L4CZjKEnA41MU7C8wCgYIKoZIzj0EAwIwMDEu
            MCwGA1UEAxMlQ2FkZHkgTG9jYWwgQXV0aG9yaXR5IC0gMjAyNiBFQ0MgUm9vdDAe
            Fw0yNjExMjQxOTQ4MTlaFw0zNjEwMDIxOTQ4MTlaMDAxLjAsBgNVBAMTJUNhZGR5
            IExvY2FsIEF1dGhvcml0eSAtIDIwMjYgRUNDIFJvb3QwWTATBgcqhkjOPQIBBggq
            hkjOPQMBBwNCAAR+Yu4REdFn66dWFHEIfddZzrX8cn2vBnN9c6QItEhvttStl8KM
            NjuDzYwfLe+HUcAoCm3osHaRmaE6VaUG5DIeo0UwQzAOBgNVHQ8BAf8EBAMCAQYw
            EgYDVR0TAQH/BAgwBgEB/wIBATAdBgNVHQ4EFgQUTliHfQE/VJuTORPDdO3omJZZ
            +MYwCgYIKoZIzj0EAwIDRwAwRAIhAJ7nWT8oEBmQ4jiwdhTkF0HILLlk8XuS2Gpa
            7IbmEe21Ah8GI+wEIusn1tz3PB6Gu4ymnuIpE/Lv8Bay8D9OgV5H
            -----END CERTIFICATE-----
            """;
    private static volatile HttpClient httpIp;

    /** Java ve Windows güvenilir köklerinden herhangi birinin kabul ettiği zinciri kabul eden istemci. */
    static HttpClient http() {
        if (http == null) {
            java.util.List<javax.net.ssl.X509ExtendedTrustManager> tms = new java.util.ArrayList<>();
            // A null keystore makes the factory use the JVM's default cacerts.
            addTrust(tms, null); // varsayılan (Java cacerts)
            for (String store : new String[]{"Windows-ROOT", "Windows-ROOT-LOCALMACHINE"}) {
                // On systems without these Windows stores, getInstance or load throws and the
                // store is skipped, leaving only the Java defaults.
                try { java.security.KeyStore ks = java.security.KeyStore.getInstance(store); ks.load(null, null); addTrust(tms, ks); } catch (Throwable ignored) {}
            }
            java.net.http.HttpClient.Builder b = java.net.http.HttpClient.newBuilder().connectTimeout(java.time.Duration.ofSeconds(8));
            // If TLS setup fails, a warning is logged and the builder keeps its default SSL
            // context.
            try { javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS"); ctx.init(null, new javax.net.ssl.TrustManager[]{new AnyOf(tms)}, null); b.sslContext(ctx); } catch (Exception e) { com.daltevel.Daltevel.LOG.warn("Web tüneli sertifika ayarı: {}", e.toString()); }
            http = b.build();
        }
        return http;
    }

    private static void addTrust(java.util.List<javax.net.ssl.X509ExtendedTrustManager> out, java.security.KeyStore ks) {
        // Only X509ExtendedTrustManager instances are collected; any failure adds nothing for that
        // store.
        try { javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm()); tmf.init(ks); for (javax.net.ssl.TrustManager tm : tmf.getTrustManagers()) if (tm instanceof javax.net.ssl.X509ExtendedTrustManager x) out.add(x); } catch (Exception ignored) {}
    }

    /** Listedeki güven yöneticilerinden herhangi birinin kabul ettiği zinciri kabul eder. */
    private static final class AnyOf extends javax.net.ssl.X509ExtendedTrustManager {
        private final java.util.List<javax.net.ssl.X509ExtendedTrustManager> tms;
        AnyOf(java.util.List<javax.net.ssl.X509ExtendedTrustManager> tms) { this.tms = tms; }
        private interface Check { void run(javax.net.ssl.X509ExtendedTrustManager tm) throws java.security.cert.CertificateException; }
        /**
         * Tries each manager in list order and returns at the first acceptance; if all reject, it
         * rethrows the first rejection, or a new exception when the list is empty.
         */
        private void any(Check c) throws java.security.cert.CertificateException {
            java.security.cert.CertificateException first = null;
            for (javax.net.ssl.X509ExtendedTrustManager tm : tms) {
                try { c.run(tm); return; } catch (java.security.cert.CertificateException e) { if (first == null) first = e; }
            }
            throw first != null ? first : new java.security.cert.CertificateException("güvenilir kök yok");
        }
        @Override public void checkServerTrusted(java.security.cert.X509Certificate[] c, String a, java.net.Socket s) throws java.security.cert.CertificateException { any(tm -> tm.checkServerTrusted(c, a, s)); }
        @Override public void checkServerTrusted(java.security.cert.X509Certificate[] c, String a, javax.net.ssl.SSLEngine e) throws java.security.cert.CertificateException { any(tm -> tm.checkServerTrusted(c, a, e)); }
        @Override public void checkServerTrusted(java.security.cert.X509Certificate[] c, String a) throws java.security.cert.CertificateException { any(tm -> tm.checkServerTrusted(c, a)); }
        @Override public void checkClientTrusted(java.security.cert.X509Certificate[] c, String a, java.net.Socket s) throws java.security.cert.CertificateException { any(tm -> tm.checkClientTrusted(c, a, s)); }
        @Override public void checkClientTrusted(java.security.cert.X509Certificate[] c, String a, javax.net.ssl.SSLEngine e) throws java.security.cert.CertificateException { any(tm -> tm.checkClientTrusted(c, a, e)); }
        @Override public void checkClientTrusted(java.security.cert.X509Certificate[] c, String a) throws java.security.cert.CertificateException { any(tm -> tm.checkClientTrusted(c, a)); }
        /**
         * Reports the union of the issuers of all managers.
         */
        @Override public java.security.cert.X509Certificate[] getAcceptedIssuers() { java.util.List<java.security.cert.X509Certificate> l = new java.util.ArrayList<>(); for (javax.net.ssl.X509ExtendedTrustManager tm : tms) l.addAll(java.util.Arrays.asList(tm.getAcceptedIssuers())); return l.toArray(new java.security.cert.X509Certificate[0]); }
    }

    /** Sabit IP adresi için; sunucu zinciri bu özel köke dayanır. */
    static HttpClient httpIp() throws Exception {
        if (httpIp == null) {
            // Parsed on the first call; any parse or keystore failure propagates to pipe, which
            // logs it and closes the socket.
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(ROOT_CA.getBytes(StandardCharsets.US_ASCII)));
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            // The keystore holds only this one entry, so index 1 accepts only chains that end at
            // this root.
            ks.setCertificateEntry("daltevel", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            httpIp = HttpClient.newBuilder().connectTimeout(java.time.Duration.ofSeconds(8)).sslContext(ctx).build();
        }
        return httpIp;
    }

    /** Port yerel tünel portlarından biri mi? */
    public static boolean isTunnelPort(int port) {
        // Linear scan over the three listener ports.
        for (int p : PORTS) if (p == port) return true;
        return false;
    }

    /** Her adres için yerel dinleyiciyi bir kez açar. */
    public static synchronized void start() {
        // started is set before binding, so a port that fails to bind is not retried by a later
        // call.
        if (started) return;
        started = true;
        for (int i = 0; i < PORTS.length; i++) listen(i);
    }

    private static void listen(int idx) {
        Thread t = new Thread(() -> {
            // Binds only to the loopback address with a backlog of 16; try-with-resources closes
            // the server socket when the loop exits.
            try (ServerSocket ss = new ServerSocket(PORTS[idx], 16, InetAddress.getLoopbackAddress())) {
                com.daltevel.Daltevel.LOG.info("Daltevel web tüneli hazır: 127.0.0.1:{} -> {}", PORTS[idx], URLS[idx]);
                while (true) {
                    Socket s = ss.accept();
                    Thread h = new Thread(() -> pipe(s, idx), "daltevel-web-tunnel");
                    // Daemon threads do not keep the JVM alive when the client exits.
                    h.setDaemon(true);
                    h.start();
                }
            } catch (IOException e) {
                // A bind or accept failure ends this port's listener only; the other ports keep
                // running.
                com.daltevel.Daltevel.LOG.warn("Daltevel web tüneli açılamadı: {}", e.toString());
            }
        }, "daltevel-web-tunnel-accept");
        t.setDaemon(true);
        t.start();
    }

    private static void close(Socket s) { try { s.close(); } catch (IOException ignored) {} }

    private static void pipe(Socket s, int idx) {
        WebSocket ws = null;
        try {
            // Disables Nagle's algorithm so small game packets are forwarded at once.
            s.setTcpNoDelay(true);
            OutputStream out = s.getOutputStream();
            WebSocket.Listener listener = new WebSocket.Listener() {
                // Each incoming frame is written to the socket as it arrives, including partial
                // messages where last is false.
                @Override public CompletionStage<?> onBinary(WebSocket w, ByteBuffer data, boolean last) {
                    byte[] b = new byte[data.remaining()];
                    data.get(b);
                    try { out.write(b); out.flush(); } catch (IOException e) { close(s); w.abort(); return null; }
                    // The next message is requested only after the write completes, so the server
                    // cannot outrun the local socket; after a write failure no further message is
                    // requested.
                    w.request(1);
                    return null;
                }
                // Closing the local socket makes the blocking read in pipe end, which stops the
                // upstream loop.
                @Override public CompletionStage<?> onClose(WebSocket w, int code, String reason) { close(s); return null; }
                @Override public void onError(WebSocket w, Throwable error) { close(s); }
            };
            try {
                java.net.http.HttpClient http = (idx == 1) ? httpIp() : http(); // 1 = sabit IP (özel kök), 0/2 = Java/Windows kökleri
                // The handshake may wait up to 12 seconds in total, on top of an 8-second connect
                // timeout.
                ws = http.newWebSocketBuilder()
                        .connectTimeout(Duration.ofSeconds(8))
                        .buildAsync(URI.create(URLS[idx]), listener)
                        .get(12, TimeUnit.SECONDS);
            } catch (Exception e) {
                com.daltevel.Daltevel.LOG.warn("Web tüneli {} olmadı: {}", URLS[idx], e.toString());
            }
            if (ws == null) { close(s); return; } // bağlantı kurulamadı

            InputStream in = s.getInputStream();
            byte[] buf = new byte[32768];
            int n;
            // Each read of up to 32768 bytes is copied, because buf is reused, and sent as one
            // final binary message. Waiting up to 30 seconds for each send keeps only one send
            // outstanding at a time.
            while ((n = in.read(buf)) > 0) {
                ws.sendBinary(ByteBuffer.wrap(Arrays.copyOf(buf, n)), true).get(30, TimeUnit.SECONDS);
            }
            // End of stream from the local side closes the WebSocket normally, waiting up to 3
            // seconds.
            ws.sendClose(WebSocket.NORMAL_CLOSURE, "").get(3, TimeUnit.SECONDS);
        } catch (Exception ignored) {
            // Any failure aborts the WebSocket instead of closing it gracefully.
            if (ws != null) ws.abort();
        } finally {
            // The local socket is closed on every path, including early returns.
            close(s);
        }
    }
}
