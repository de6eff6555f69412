/* Stand-in of Minecraft 1.21.1 (scoreboard.AbstractTeam) for running Daltevel here. */
package net.minecraft;

import java.util.Collection;

/** scoreboard.AbstractTeam */
public abstract class class_270 {
    public abstract String method_1197(); // getName
    public abstract Collection<String> method_1204(); // getPlayerList
    public abstract class_124 method_1202(); // getColor
    public abstract boolean method_1205(); // isFriendlyFireAllowed
    public abstract class_270.class_271 method_1203(); // getCollisionRule
    public abstract class_270.class_272 method_1201(); // getNameTagVisibilityRule

    /** isEqual: the same team. */
    public boolean method_1206(class_270 other) { return other != null && this == other; }

    /** scoreboard.AbstractTeam$CollisionRule */
    public enum class_271 {
        /** ALWAYS */ field_1437("always"),
        /** NEVER */ field_1435("never"),
        /** PUSH_OTHER_TEAMS */ field_1434("pushOtherTeams"),
        /** PUSH_OWN_TEAM */ field_1440("pushOwnTeam");

        public final String field_1436; // name
        class_271(String name) { this.field_1436 = name; }
    }

    /** scoreboard.AbstractTeam$VisibilityRule */
    public enum class_272 {
        /** ALWAYS */ field_1442("always"),
        /** NEVER */ field_1443("never"),
        /** HIDE_FOR_OTHER_TEAMS */ field_1444("hideForOtherTeams"),
        /** HIDE_FOR_OWN_TEAM */ field_1446("hideForOwnTeam");

        public final String field_1445; // name
        class_272(String name) { this.field_1445 = name; }
    }
}
