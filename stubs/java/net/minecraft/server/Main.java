/* Stand-in of the Minecraft 1.21.1 dedicated server's main (net.minecraft.server.Main), for running Daltevel here. */
package net.minecraft.server;

import java.nio.file.Path;

/**
 * The dedicated server's entry point, which the launcher calls: the game bootstrap, then a
 * dedicated server in the game directory (server.properties and the world folder there), driven
 * by the console on standard input until it ends or "stop". Arguments: --universe DIR (run folder,
 * default the launcher's game directory), --nogui (ignored).
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        net.minecraft.class_7923.bootstrap();
        Path runDir = net.fabricmc.loader.impl.FabricLoaderImpl.INSTANCE.getGameDir();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--universe") && i + 1 < args.length) runDir = Path.of(args[++i]);
        }
        standin.game.Console.start(runDir.toString(), true);
        standin.game.Console console = standin.game.Console.current();
        if (console == null || !console.server().isStarted()) {
            System.exit(1);
        }
        console.readLoop(System.in);
        standin.game.Console.stop();
    }
}
