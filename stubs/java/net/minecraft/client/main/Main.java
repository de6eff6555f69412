/* Stand-in of the Minecraft 1.21.1 client's main (net.minecraft.client.main.Main), for running Daltevel here. */
package net.minecraft.client.main;

import java.nio.file.Path;

/**
 * The client's entry point, which the launcher calls on a client-side launch (after the mods'
 * main and client initializers). The stand-in game plays the clients of every player in one
 * process: it starts a dedicated server in the game directory and the console on standard input,
 * and each modded player that joins gets its own game client (clients/NAME under the game
 * directory), which starts on the title screen and joins the server. Arguments: --gameDir DIR
 * (default the launcher's game directory).
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        net.minecraft.class_7923.bootstrap();
        Path runDir = net.fabricmc.loader.impl.FabricLoaderImpl.INSTANCE.getGameDir();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) runDir = Path.of(args[++i]);
        }
        standin.game.ClientPlayer.install();
        standin.game.Console.start(runDir.toString(), true);
        standin.game.Console console = standin.game.Console.current();
        if (console == null || !console.server().isStarted()) {
            System.exit(1);
        }
        console.readLoop(System.in);
        standin.game.Console.stop();
        System.exit(0);
    }
}
