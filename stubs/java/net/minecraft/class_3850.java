/* Stand-in of Minecraft 1.21.1 (village.VillagerData) for running Daltevel here. */
package net.minecraft;

/** village.VillagerData: a villager's type, profession and level (1..5). */
public class class_3850 {
    private final class_3854 type;
    private final class_3852 profession;
    private final int level;

    public class_3850(class_3854 type, class_3852 profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public class_3854 getType() { return type; }
    public class_3852 getProfession() { return profession; }
    public int getLevel() { return level; }
    public class_3850 withType(class_3854 type) { return new class_3850(type, profession, level); }
    public class_3850 withProfession(class_3852 profession) { return new class_3850(type, profession, level); }
    public class_3850 withLevel(int level) { return new class_3850(type, profession, level); }

    @Override public String toString() { return "VillagerData{" + type + ", " + profession + ", " + level + "}"; }
}
