/* Stand-in of Minecraft 1.21.1 (scoreboard.ScoreHolder) for running Daltevel here. */
package net.minecraft;

/** scoreboard.ScoreHolder: anything with a name on the scoreboard (players by name, other entities by UUID). */
public interface class_9015 {
    String method_5820(); // getNameForScoreboard
}
