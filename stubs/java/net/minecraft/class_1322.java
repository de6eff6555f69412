/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttributeModifier) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttributeModifier: an id'd change of an attribute value. */
public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) {

    /** idMatches */
    public boolean method_60718(class_2960 id) { return id.equals(comp_2447); }

    /** entity.attribute.EntityAttributeModifier$Operation */
    public enum class_1323 implements class_3542 {
        field_6328("add_value"), // ADD_VALUE
        field_6330("add_multiplied_base"), // ADD_MULTIPLIED_BASE
        field_6331("add_multiplied_total"); // ADD_MULTIPLIED_TOTAL

        private final String name;

        class_1323(String name) { this.name = name; }

        /** getId */
        public int method_56082() { return ordinal(); }
        @Override public String method_15434() { return name; }
    }
}
