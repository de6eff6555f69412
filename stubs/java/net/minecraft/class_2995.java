/* Stand-in of Minecraft 1.21.1 (server.ServerScoreboard) for running Daltevel here. */
package net.minecraft;

/** server.ServerScoreboard: the server's scoreboard; change listeners may watch it (helper). */
public class class_2995 extends class_269 {
    private final java.util.List<Runnable> updateListeners = new java.util.ArrayList<>();

    public class_2995() {}
    public class_2995(net.minecraft.server.MinecraftServer server) {}

    /** addUpdateListener: run after every team change. */
    public void method_12935(Runnable listener) { updateListeners.add(listener); }

    private void changed() { for (Runnable r : updateListeners) r.run(); }

    @Override public void updateScoreboardTeamAndPlayers(class_268 team) { changed(); }
    @Override public void updateScoreboardTeam(class_268 team) { changed(); }
    @Override public void updateRemovedTeam(class_268 team) { changed(); }
}
