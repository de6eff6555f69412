/* Stand-in of Minecraft 1.21.1 (world.Difficulty) for running Daltevel here. */
package net.minecraft;

/** world.Difficulty: field_5801 peaceful, then easy, normal, hard. */
public enum class_1267 implements class_3542 {
    field_5801("peaceful"), EASY("easy"), NORMAL("normal"), HARD("hard");

    private final String name;
    class_1267(String name) { this.name = name; }

    public int getId() { return ordinal(); }
    public String getName() { return name; }
    @Override public String method_15434() { return name; }

    public static class_1267 byId(int id) { return values()[Math.floorMod(id, 4)]; }
}
