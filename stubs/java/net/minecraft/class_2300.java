/* Stand-in of Minecraft 1.21.1 (command.EntitySelector) for running Daltevel here. */
package net.minecraft;


/**
 * command.EntitySelector: which players a command argument means: a name, or @s (the source),
 * @p (the nearest), @r (a random one), @a (all).
 */
public class class_2300 {
    private final String playerName;
    private final char selector;

    public class_2300(String playerName, char selector) {
        this.playerName = playerName;
        this.selector = selector;
    }

    /** getLimit */
    public int method_35015() { return selector == 'a' ? Integer.MAX_VALUE : 1; }

    /** getPlayers(source) */
    public java.util.List<class_3222> method_9813(class_2168 source) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // No permission check runs before the lookup and no bracket filters are read, unlike
        // Minecraft, where a selector starting with @ throws unless the command source has
        // permission level 2.
        class_3324 pm = source.method_9211().method_3760();
        if (playerName != null) {
            class_3222 p = pm.method_14566(playerName);
            return p == null ? java.util.List.of() : java.util.List.of(p);
        }
        java.util.List<class_3222> all = pm.method_14571();
        switch (selector) {
            case 's' -> {
                class_3222 self = source.method_44023();
                return self == null ? java.util.List.of() : java.util.List.of(self);
            }
            case 'a' -> { return java.util.List.copyOf(all); }
            case 'r' -> {
                if (all.isEmpty()) return java.util.List.of();
                return java.util.List.of(all.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(all.size())));
            }
            default -> {
                class_243 at = source.method_9222();
                class_3222 best = null;
                double bestD = Double.MAX_VALUE;
                for (class_3222 p : all) {
                    double d = p.method_5707(at);
                    if (d < bestD) {
                        bestD = d;
                        best = p;
                    }
                }
                return best == null ? java.util.List.of() : java.util.List.of(best);
            }
        }
    }

    /** getPlayer(source): exactly one player. */
    public class_3222 method_9811(class_2168 source) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        java.util.List<class_3222> list = method_9813(source);
        if (list.size() != 1) throw class_2186.field_9863.create();
        return list.get(0);
    }

    @Override public String toString() { return playerName != null ? playerName : "@" + selector; }
}
