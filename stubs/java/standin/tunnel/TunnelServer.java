/* Stand-in of the Daltevel web tunnel's server end (the WebSocket endpoint in front of the game server), for running Daltevel here: it takes WebSocket upgrades and carries their binary messages to and from the game server's TCP port. */
package standin.tunnel;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

/**
 * Serves WebSocket upgrades at any path. Each WebSocket gets its own TCP connection to
 * 127.0.0.1:gamePort: its binary messages are written there in order, and what the game server
 * sends comes back as binary messages. Either side closing closes the other.
 */
public final class TunnelServer {
    private TunnelServer() {
    }

    /** The server to bind; the caller picks the port. */
    public static ServerBootstrap bootstrap(EventLoopGroup group, int gamePort) {
        return new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
            @Override protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(1 << 16),
                        new WebSocketServerProtocolHandler("/", null, false, 1 << 21, false, true), new Bridge(gamePort));
            }
        });
    }

    private static final class Bridge extends SimpleChannelInboundHandler<BinaryWebSocketFrame> {
        private final int gamePort;
        private ChannelFuture game;

        Bridge(int gamePort) {
            this.gamePort = gamePort;
        }

        @Override public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
            if (!(evt instanceof WebSocketServerProtocolHandler.HandshakeComplete)) {
                ctx.fireUserEventTriggered(evt);
                return;
            }
            Channel ws = ctx.channel();
            game = new Bootstrap().group(ws.eventLoop()).channel(NioSocketChannel.class).handler(new ChannelInboundHandlerAdapter() {
                @Override public void channelRead(ChannelHandlerContext c, Object msg) {
                    ws.writeAndFlush(new BinaryWebSocketFrame((ByteBuf) msg));
                }

                @Override public void channelInactive(ChannelHandlerContext c) {
                    ws.writeAndFlush(new CloseWebSocketFrame()).addListener(ChannelFutureListener.CLOSE);
                }
            }).connect("127.0.0.1", gamePort);
            game.addListener((ChannelFuture f) -> {
                if (!f.isSuccess()) ws.close();
            });
        }

        @Override protected void channelRead0(ChannelHandlerContext ctx, BinaryWebSocketFrame frame) {
            // Messages that come while the game connection opens wait for it, in order.
            ByteBuf bytes = frame.content().retain();
            game.addListener((ChannelFuture f) -> {
                if (f.isSuccess()) f.channel().writeAndFlush(bytes);
                else bytes.release();
            });
        }

        @Override public void channelInactive(ChannelHandlerContext ctx) {
            if (game != null) game.channel().close();
        }
    }
}
