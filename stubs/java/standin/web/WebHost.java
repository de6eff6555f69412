/* Stand-in of the web servers Daltevel reaches over HTTP (an image host for paintings, the lobby TV's media host and LRCLIB's lyrics API), for running Daltevel here: it serves the files of a folder and answers LRCLIB's lookups from a folder of .lrc files. */
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * Answers GET requests, as a plain server (a path) or as the proxy that plain http goes through
 * (an absolute URL, whatever its host): /api/get?artist_name=&track_name= and /api/search?q= as
 * LRCLIB does, from the lyrics folder's "ARTIST - TITLE.lrc" files (get: artist and title match,
 * ignoring case; search: every word of q is in "ARTIST TITLE"); any other path is a file of the
 * files folder. Each request is printed.
 */
public final class WebHost {
    private WebHost() {
    }

    /** The server to bind; the caller picks the port. */
    public static ServerBootstrap bootstrap(EventLoopGroup group, Path files, Path lyrics) {
        return new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
            @Override protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(1 << 16), new SimpleChannelInboundHandler<FullHttpRequest>() {
                    @Override protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws IOException {
                        QueryStringDecoder q = new QueryStringDecoder(req.uri());
                        String path = URI.create(req.uri()).getPath();
                        byte[] body = null;
                        String type = "application/json";
                        if (path.equals("/api/get")) {
                            List<JsonObject> found = lyrics(lyrics, e -> e.get("artistName").getAsString().equalsIgnoreCase(param(q, "artist_name"))
                                    && e.get("trackName").getAsString().equalsIgnoreCase(param(q, "track_name")));
                            if (!found.isEmpty()) body = found.get(0).toString().getBytes(StandardCharsets.UTF_8);
                        } else if (path.equals("/api/search")) {
                            JsonArray all = new JsonArray();
                            lyrics(lyrics, e -> Stream.of(param(q, "q").toLowerCase(Locale.ROOT).split("\\s+")).allMatch(w ->
                                    (e.get("artistName").getAsString() + " " + e.get("trackName").getAsString()).toLowerCase(Locale.ROOT).contains(w))).forEach(all::add);
                            body = all.toString().getBytes(StandardCharsets.UTF_8);
                        } else {
                            Path file = files.resolve(path.substring(1)).normalize();
                            if (file.startsWith(files) && Files.isRegularFile(file)) {
                                body = Files.readAllBytes(file);
                                type = Files.probeContentType(file);
                            }
                        }
                        HttpResponseStatus status = body == null ? HttpResponseStatus.NOT_FOUND : HttpResponseStatus.OK;
                        System.err.println("[web stand-in] " + req.method() + " " + req.uri() + " " + status.code());
                        FullHttpResponse resp = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                                body == null ? Unpooled.EMPTY_BUFFER : Unpooled.wrappedBuffer(body));
                        resp.headers().set(HttpHeaderNames.CONTENT_LENGTH, resp.content().readableBytes())
                                .set(HttpHeaderNames.CONTENT_TYPE, type == null ? "application/octet-stream" : type);
                        ctx.writeAndFlush(resp).addListener(ChannelFutureListener.CLOSE);
                    }
                });
            }
        });
    }

    private static String param(QueryStringDecoder q, String name) {
        List<String> v = q.parameters().get(name);
        return v == null ? "" : v.get(0);
    }

    /** LRCLIB's record of each .lrc file that passes the test: names, and the lyrics synced (when timed) and plain. */
    private static List<JsonObject> lyrics(Path dir, java.util.function.Predicate<JsonObject> test) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(".lrc") && f.getFileName().toString().contains(" - ")).sorted().map(f -> {
                String name = f.getFileName().toString();
                String text;
                try {
                    text = Files.readString(f, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                JsonObject e = new JsonObject();
                e.addProperty("id", Math.abs(name.hashCode()));
                e.addProperty("artistName", name.substring(0, name.indexOf(" - ")));
                e.addProperty("trackName", name.substring(name.indexOf(" - ") + 3, name.length() - 4));
                e.addProperty("plainLyrics", text.replaceAll("(?m)^\\[[a-z]+:.*]\\R?", "").replaceAll("(?m)^(\\[[\\d:.]+])+\\s*", ""));
                e.addProperty("syncedLyrics", text.matches("(?s).*\\[\\d+:\\d+.*") ? text : null);
                return e;
            }).filter(test).toList();
        }
    }
}
