/* Stand-in of Minecraft 1.21.1 (village.VillagerProfession) for running Daltevel here. */
package net.minecraft;

/** village.VillagerProfession: a villager job, registered in Registries.VILLAGER_PROFESSION. */
public class class_3852 {
    public static final class_3852 field_17051 = register("none"); // NONE
    public static final class_3852 field_17052 = register("armorer"); // ARMORER
    public static final class_3852 BUTCHER = register("butcher");
    public static final class_3852 field_17054 = register("cartographer"); // CARTOGRAPHER
    public static final class_3852 field_17055 = register("cleric"); // CLERIC
    public static final class_3852 FARMER = register("farmer");
    public static final class_3852 FISHERMAN = register("fisherman");
    public static final class_3852 field_17058 = register("fletcher"); // FLETCHER
    public static final class_3852 field_17059 = register("leatherworker"); // LEATHERWORKER
    public static final class_3852 LIBRARIAN = register("librarian");
    public static final class_3852 field_17061 = register("mason"); // MASON
    public static final class_3852 field_17062 = register("nitwit"); // NITWIT
    public static final class_3852 field_17063 = register("shepherd"); // SHEPHERD
    public static final class_3852 field_17064 = register("toolsmith"); // TOOLSMITH
    public static final class_3852 field_17065 = register("weaponsmith"); // WEAPONSMITH

    /**
     * Only the id is kept here, unlike Minecraft, whose professions also carry job-site
     * predicates, gatherable items, secondary job-site blocks and a work sound.
     */
    private final String id;

    public class_3852(String id) { this.id = id; }

    private static class_3852 register(String id) {
        return class_7923.register(class_7923.field_41195, class_2960.method_60656(id), new class_3852(id));
    }

    public String id() { return id; }
    @Override public String toString() { return id; }
}
