/* Stand-in of Minecraft 1.21.1 (server.integrated.IntegratedServer) for running Daltevel here. */
package net.minecraft;


/** server.integrated.IntegratedServer: the server inside a client (singleplayer). */
public class class_1132 extends net.minecraft.server.MinecraftServer {
    public class_1132(java.nio.file.Path runDirectory) {
        super(runDirectory);
    }

    @Override public boolean method_3816() { return false; } // isDedicated
}
