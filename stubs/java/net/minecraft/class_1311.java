/* Stand-in of Minecraft 1.21.1 (entity.SpawnGroup) for running Daltevel here. */
package net.minecraft;


/** entity.SpawnGroup */
public enum class_1311 implements class_3542 {
    /**
     * Only a name and peaceful flag; Minecraft's entries also carry capacity and despawn ranges.
     */
    field_6302("monster", false), field_6294("creature", true), field_6303("ambient", true),
    field_34447("axolotls", true), field_30092("underground_water_creature", true),
    field_6300("water_creature", true), field_24460("water_ambient", true), field_17715("misc", true);

    private final String name;
    private final boolean peaceful;

    class_1311(String name, boolean peaceful) {
        this.name = name;
        this.peaceful = peaceful;
    }

    /** getName */
    public String method_6133() { return name; }
    /** isPeaceful */
    public boolean method_6135() { return peaceful; }
    @Override public String method_15434() { return name; }
}
