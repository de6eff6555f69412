/* Stand-in of Minecraft 1.21.1 (world.GameMode) for running Daltevel here. */
package net.minecraft;


/** world.GameMode */
public enum class_1934 implements class_3542 {
    field_9215(0, "survival"), // SURVIVAL
    field_9220(1, "creative"), // CREATIVE
    field_9216(2, "adventure"), // ADVENTURE
    field_9219(3, "spectator"); // SPECTATOR

    /** DEFAULT */
    public static final class_1934 field_28045 = field_9215;

    private final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int method_8379() { return id; } // getId
    public String method_8381() { return name; } // getName
    @Override public String method_15434() { return name; }
    @Override public String toString() { return name.toUpperCase(java.util.Locale.ROOT); }
    /** getTranslatableName */
    public class_2561 method_32763() { return class_2561.method_43471("gameMode." + name); }

    public static class_1934 method_8378(String a0, class_1934 a1) { // byName
        for (class_1934 m : values()) if (m.name.equals(a0)) return m;
        return a1;
    }
    /** byName(name) */
    public static class_1934 method_8385(String name) { return method_8378(name, field_9215); }

    public static class_1934 method_8384(int a0) { // byId
        for (class_1934 m : values()) if (m.id == a0) return m;
        return field_28045;
    }

    /** setAbilities: flying, invulnerability and building rights of the mode. */
    public void method_8382(class_1656 abilities) {
        if (this == field_9220) {
            abilities.field_7478 = true;
            abilities.field_7477 = true;
            abilities.field_7480 = true;
        } else if (this == field_9219) {
            abilities.field_7478 = true;
            abilities.field_7477 = false;
            abilities.field_7480 = true;
            abilities.field_7479 = true;
        } else {
            abilities.field_7478 = false;
            abilities.field_7477 = false;
            abilities.field_7480 = false;
            abilities.field_7479 = false;
        }
        abilities.field_7476 = !method_8387();
    }

    /** isBlockBreakingRestricted */
    public boolean method_8387() { return this == field_9216 || this == field_9219; }
    /** isCreative */
    public boolean method_8386() { return this == field_9220; }
    /** isSurvivalLike */
    public boolean method_8388() { return this == field_9215 || this == field_9216; }
}
