/* Stand-in of the Minecraft 1.21.1 dedicated server's main (net.minecraft.server.Main), for running Daltevel here. */
package net.minecraft.server;

import java.nio.file.Path;

/**
 * The dedicated server's entry point, which the launcher calls: the game bootstrap, then a
 * dedicated server in the game directory (server.properties and the world folder there) and its
 * console, which the launcher drives with the lines of standard input. Arguments: --universe DIR
 * (run folder, default the launcher's game directory), --nogui (ignored).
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
        if (!standin.game.Console.running()) System.exit(1);
    }
}
