/* Stand-in of Minecraft 1.21.1 (scoreboard.Team) for running Daltevel here. */
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** scoreboard.Team: a named team of score holders with its colour, affixes and rules. */
public class class_268 extends class_270 {
    private final class_269 scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private class_2561 displayName;
    private class_2561 prefix = class_2561.method_43473();
    private class_2561 suffix = class_2561.method_43473();
    private boolean friendlyFire = true;
    private boolean showFriendlyInvisibles = true;
    private class_270.class_272 nameTagVisibility = class_272.field_1442;
    private class_270.class_272 deathMessageVisibility = class_272.field_1442;
    private class_270.class_271 collisionRule = class_271.field_1437;
    private class_124 color = class_124.field_1070;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = class_2561.method_43470(name);
    }

    public class_269 method_36136() { return scoreboard; } // getScoreboard
    @Override public String method_1197() { return name; } // getName
    @Override public Collection<String> method_1204() { return Collections.unmodifiableSet(players); } // getPlayerList
    Set<String> players() { return players; }

    public class_2561 method_1140() { return displayName; } // getDisplayName
    /**
     * In Minecraft these setters for the name, affixes, colour and rules also call the
     * scoreboard's updateScoreboardTeam so players hear of the change, and setDisplayName there
     * throws on null; in this stub each setter only stores the value.
     */
    public void method_1137(class_2561 t) { displayName = t; } // setDisplayName
    public class_2561 method_1144() { return prefix; } // getPrefix
    public void method_1138(class_2561 t) { prefix = t == null ? class_2561.method_43473() : t; } // setPrefix
    public class_2561 method_1136() { return suffix; } // getSuffix
    public void method_1139(class_2561 t) { suffix = t == null ? class_2561.method_43473() : t; } // setSuffix
    @Override public class_124 method_1202() { return color; } // getColor
    public void method_1141(class_124 c) { color = c; } // setColor
    @Override public boolean method_1205() { return friendlyFire; } // isFriendlyFireAllowed
    public void method_1135(boolean b) { friendlyFire = b; } // setFriendlyFireAllowed
    public boolean method_1199() { return showFriendlyInvisibles; } // shouldShowFriendlyInvisibles
    public void method_1143(boolean b) { showFriendlyInvisibles = b; } // setShowFriendlyInvisibles
    @Override public class_270.class_272 method_1201() { return nameTagVisibility; } // getNameTagVisibilityRule
    public void method_1149(class_270.class_272 a0) { nameTagVisibility = a0; } // setNameTagVisibilityRule
    public class_270.class_272 method_1200() { return deathMessageVisibility; } // getDeathMessageVisibilityRule
    public void method_1133(class_270.class_272 a0) { deathMessageVisibility = a0; } // setDeathMessageVisibilityRule
    @Override public class_270.class_271 method_1203() { return collisionRule; } // getCollisionRule
    public void method_1145(class_270.class_271 a0) { collisionRule = a0; } // setCollisionRule

    /** decorateName: prefix, the name in the team colour, suffix. */
    public class_5250 method_1198(class_2561 name) {
        class_5250 t = class_2561.method_43473().method_10852(prefix).method_10852(name.method_27661().method_27692(color));
        return t.method_10852(suffix);
    }

    @Override public String toString() { return "Team{" + name + ", " + players + "}"; }
}
