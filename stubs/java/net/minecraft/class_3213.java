/* Stand-in of Minecraft 1.21.1 (entity.boss.ServerBossBar) for running Daltevel here. */
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** entity.boss.ServerBossBar: a boss bar shown to the players added to it while visible. */
public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    public void method_14088(class_3222 a0) { players.add(a0); } // addPlayer
    public void method_14089(class_3222 a0) { players.remove(a0); } // removePlayer
    public void method_14094() { players.clear(); } // clearPlayers
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); } // getPlayers
    public boolean method_14093() { return visible; } // isVisible
    public void method_14091(boolean v) { visible = v; } // setVisible

    @Override public String toString() {
        return "BossBar{" + (field_5777 == null ? "" : field_5777.getString()) + ", " + Math.round(field_5774 * 100) + "%, "
                + field_5778.method_5421() + ", " + players.size() + " players" + (visible ? "" : ", hidden") + "}";
    }
}
