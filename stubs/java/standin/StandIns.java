/* Starts the stand-ins of the outside programs and servers that Daltevel reaches (the web tunnel's server, the web's image host, TV media host and LRCLIB, Discord's IPC endpoint, the TV helper and PowerShell's media bridge), for running Daltevel here: run.sh's game and the client game tests start them before the game. */
package standin;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.concurrent.DefaultThreadFactory;
import standin.discord.DiscordIpcServer;
import standin.link.GameProcess;
import standin.link.ServerPort;
import standin.tunnel.TunnelServer;
import standin.web.WebHost;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * {@link #start} runs once per JVM, in a folder DIR (run.sh: run/standins), and sets the system
 * properties that point the game and the mod at what it started, each on 127.0.0.1 at its port or,
 * when another program holds that, a free one:
 * <ul>
 * <li>the game server's port: server-port of DIR/../server.properties (25565), bound here and handed
 *     to the server process ({@link ServerPort}), which listens on it; named as standin.server.port,
 *     the title screen's direct route daltevel.server.address and the tunnel server's target;</li>
 * <li>{@link TunnelServer} (25581) for the three web tunnel routes, daltevel.tunnel.url;</li>
 * <li>{@link WebHost} (25580) over DIR/web and DIR/sozler: the web for plain http (http.proxyHost and
 *     http.proxyPort; names resolve through DIR/hosts, jdk.net.hosts.file, where the image host
 *     resim.test is 192.0.2.10), the TV's media host daltevel.tv.base (DIR/web/tv) and LRCLIB
 *     daltevel.lrclib.url;</li>
 * <li>{@link DiscordIpcServer} in DIR/discord, daltevel.discord.dir; it prints each activity;</li>
 * <li>launchers in DIR/bin: daltevel-tv ({@link standin.tv.TvHelper}), daltevel.tv.script, and
 *     powershell.exe ({@link standin.media.MediaSession} over DIR/muzik), which is looked up on PATH.</li>
 * </ul>
 * Sample files go into DIR/web (genis.png, uzun.png, hareketli.gif), DIR/muzik and DIR/sozler
 * when these folders are missing. Everything runs on daemon threads and ends with the JVM.
 */
public final class StandIns {
    private static boolean started;

    private StandIns() {
    }

    /** run.sh's game: the stand-ins in run/standins, then the game (GameProcess with these arguments). */
    public static void main(String[] args) throws IOException {
        start(Path.of(System.getProperty("standin.gameDir", "run"), "standins"));
        GameProcess.main(args);
    }

    public static synchronized void start(Path dir) throws IOException {
        if (started) return;
        started = true;
        dir = dir.toAbsolutePath();
        Files.createDirectories(dir.resolve("bin"));
        // The JDK reads this property once, at its first use of names: before anything here binds.
        Files.writeString(dir.resolve("hosts"), "127.0.0.1 localhost\n192.0.2.10 resim.test\n");
        System.setProperty("jdk.net.hosts.file", dir.resolve("hosts").toString());
        samples(dir);

        Properties server = new Properties();
        if (Files.isRegularFile(dir.resolveSibling("server.properties"))) {
            try (Reader r = Files.newBufferedReader(dir.resolveSibling("server.properties"), StandardCharsets.UTF_8)) {
                server.load(r);
            }
        }
        // The game server's port is bound here, then named: the server process listens on this very socket (ServerPort).
        ServerSocket gameSocket = listen(Integer.parseInt(server.getProperty("server-port", "25565").trim()));
        ServerPort.offer(gameSocket);
        int game = gameSocket.getLocalPort();
        EventLoopGroup group = new NioEventLoopGroup(2, new DefaultThreadFactory("stand-ins", true));
        int web = bind(WebHost.bootstrap(group, dir.resolve("web"), dir.resolve("sozler")), 25580);
        int tunnel = bind(TunnelServer.bootstrap(group, game), 25581);
        DiscordIpcServer discord = DiscordIpcServer.start(dir.resolve("discord")).verbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                discord.close();
            } catch (IOException e) {
                // left behind; the next start takes the next socket name
            }
        }));

        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        String cp = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator))
                .map(e -> Path.of(e).toAbsolutePath().toString()).collect(Collectors.joining(File.pathSeparator));
        Path bin = dir.resolve("bin");
        launcher(bin.resolve("daltevel-tv"), java, "-Dstdout.encoding=UTF-8", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + web,
                "-cp", cp, "standin.tv.TvHelper", dir.resolve("web/tv").toString());
        launcher(bin.resolve("powershell.exe"), java, "-Dstdout.encoding=UTF-8", "-cp", cp, "standin.media.MediaSession", dir.resolve("muzik").toString());

        System.setProperty("standin.server.port", String.valueOf(game));
        System.setProperty("daltevel.server.address", "127.0.0.1:" + game);
        System.setProperty("daltevel.tunnel.url", "ws://127.0.0.1:" + tunnel + "/ws/daltevel");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web));
        System.setProperty("daltevel.tv.base", "http://127.0.0.1:" + web + "/tv/");
        System.setProperty("daltevel.tv.script", bin.resolve("daltevel-tv").toString());
        System.setProperty("daltevel.lrclib.url", "http://127.0.0.1:" + web + "/api");
        System.setProperty("daltevel.discord.dir", dir.resolve("discord").toString());
        System.err.println("[stand-ins] in " + dir + ": game server 127.0.0.1:" + game + ", web 127.0.0.1:" + web
                + ", tunnel ws://127.0.0.1:" + tunnel + ", Discord " + discord.socket());
    }

    /** A socket listening on 127.0.0.1:port, or on a free port when another program holds that one. */
    private static ServerSocket listen(int port) throws IOException {
        try {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        }
    }

    /** Binds the server to 127.0.0.1:port, or a free port when that one is taken; returns the port. */
    private static int bind(ServerBootstrap b, int port) {
        ChannelFuture f = b.bind(InetAddress.getLoopbackAddress(), port).awaitUninterruptibly();
        if (!f.isSuccess()) f = b.bind(InetAddress.getLoopbackAddress(), 0).syncUninterruptibly();
        return ((InetSocketAddress) f.channel().localAddress()).getPort();
    }

    /** An executable shell script that runs command with the arguments it gets. */
    private static void launcher(Path file, String... command) throws IOException {
        String quoted = Stream.of(command).map(a -> "'" + a.replace("'", "'\\''") + "'").collect(Collectors.joining(" "));
        Files.writeString(file, "#!/bin/sh\n# Written by standin.StandIns.\nexec " + quoted + " \"$@\"\n");
        file.toFile().setExecutable(true);
    }

    /** Two pictures and an animated GIF for the web, a playlist with covers, and lyrics for LRCLIB; folders that exist are left. */
    private static void samples(Path dir) throws IOException {
        Path web = dir.resolve("web"), music = dir.resolve("muzik"), lyrics = dir.resolve("sozler");
        if (!Files.isDirectory(web)) {
            Files.createDirectories(web.resolve("tv"));
            ImageIO.write(picture(64, 32, -1), "png", web.resolve("genis.png").toFile());
            ImageIO.write(picture(32, 64, -1), "png", web.resolve("uzun.png").toFile());
            ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
            try (ImageOutputStream out = ImageIO.createImageOutputStream(web.resolve("hareketli.gif").toFile())) {
                w.setOutput(out);
                w.prepareWriteSequence(null);
                for (int i = 0; i < 6; i++) w.writeToSequence(new IIOImage(picture(32, 18, i), null, null), null);
                w.endWriteSequence();
            }
        }
        if (!Files.isDirectory(music)) {
            Files.createDirectories(music);
            ImageIO.write(picture(16, 16, 0), "png", music.resolve("kapak1.png").toFile());
            ImageIO.write(picture(16, 16, 2), "png", music.resolve("kapak2.png").toFile());
            Files.writeString(music.resolve("liste.tsv"), String.join("\n", List.of(
                    "Yayla Yolu\tDaltevel Korosu\tKöy Şarkıları\t185\tkapak1.png",
                    "Deniz Feneri\tMavi Kayık\tKıyı\t150\tkapak2.png",
                    "Gece Treni\tDaltevel Korosu\tKöy Şarkıları\t120", "")));
        }
        if (!Files.isDirectory(lyrics)) {
            Files.createDirectories(lyrics);
            Files.writeString(lyrics.resolve("Daltevel Korosu - Yayla Yolu.lrc"),
                    "[ar:Daltevel Korosu]\n[ti:Yayla Yolu]\n[00:00.00]Yayla yolu uzun yol\n[00:06.00]Kuzular otlar yamaçta\n[00:12.00]Akşam iner köyümüze\n");
            Files.writeString(lyrics.resolve("Mavi Kayık - Deniz Feneri.lrc"), "Fener yanar gece boyu\nDalgalar vurur kıyıya\nKayıklar döner limana\n");
        }
    }

    /** A colour gradient; with bar >= 0 a white bar at the bar-th of six places across. */
    private static BufferedImage picture(int w, int h, int bar) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x80);
        if (bar >= 0) {
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(bar * w / 6, 0, w / 6, h);
            g.dispose();
        }
        return img;
    }
}
