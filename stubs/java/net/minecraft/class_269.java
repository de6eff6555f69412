/* Stand-in of Minecraft 1.21.1 (scoreboard.Scoreboard) for running Daltevel here. */
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** scoreboard.Scoreboard: teams by name, and each score holder's team (a holder is in at most one). */
public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByScoreHolder = new LinkedHashMap<>();

    public class_269() {}

    public class_268 method_1153(String a0) { return teams.get(a0); } // getTeam
    public Collection<class_268> method_1159() { return Collections.unmodifiableCollection(teams.values()); } // getTeams
    public Collection<String> method_1196() { return Collections.unmodifiableSet(teams.keySet()); } // getTeamNames
    public class_268 method_1164(String a0) { return teamsByScoreHolder.get(a0); } // getScoreHolderTeam

    /** addTeam: a new empty team; the name must be free. */
    public class_268 method_1171(String a0) {
        if (teams.containsKey(a0)) throw new IllegalArgumentException("A team with the name '" + a0 + "' already exists!");
        class_268 t = new class_268(this, a0);
        teams.put(a0, t);
        updateScoreboardTeamAndPlayers(t);
        return t;
    }

    /** removeTeam: the team and its members' membership. */
    public void method_1191(class_268 team) {
        teams.remove(team.method_1197());
        for (String p : team.method_1204()) teamsByScoreHolder.remove(p);
        team.players().clear();
        updateRemovedTeam(team);
    }

    /** addScoreHolderToTeam: leaves any former team first. */
    public boolean method_1172(String a0, class_268 a1) {
        class_268 old = method_1164(a0);
        if (old != null) method_1157(a0, old);
        teamsByScoreHolder.put(a0, a1);
        a1.players().add(a0);
        updateScoreboardTeam(a1);
        return true;
    }

    /** clearTeam: removes the holder from its team; false when it had none. */
    public boolean method_1195(String holder) {
        class_268 t = method_1164(holder);
        if (t == null) return false;
        method_1157(holder, t);
        return true;
    }

    /** removeScoreHolderFromTeam: the holder must be on that team. */
    public void method_1157(String a0, class_268 a1) {
        if (method_1164(a0) != a1)
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + a1.method_1197() + "'.");
        teamsByScoreHolder.remove(a0);
        a1.players().remove(a0);
        updateScoreboardTeam(a1);
    }

    /** Called after a team is added (ServerScoreboard tells players). */
    public void updateScoreboardTeamAndPlayers(class_268 team) {}
    /** Called after a team's members change. */
    public void updateScoreboardTeam(class_268 team) {}
    /** Called after a team is removed. */
    public void updateRemovedTeam(class_268 team) {}
}
