/* Stand-in of Minecraft 1.21.1 (scoreboard.AbstractTeam) for running Daltevel here. */
package net.minecraft;


/** scoreboard.AbstractTeam */
public abstract class class_270 {

    /** scoreboard.AbstractTeam$CollisionRule */
    public enum class_271 {
        field_1435;
    }

    /** scoreboard.AbstractTeam$VisibilityRule */
    public enum class_272 {
        field_1443;
    }
}
