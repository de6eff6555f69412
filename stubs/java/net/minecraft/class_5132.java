/* Stand-in of Minecraft 1.21.1 (entity.attribute.DefaultAttributeContainer) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.DefaultAttributeContainer: the attributes a kind of entity has, with base values. */
public class class_5132 {
    private final java.util.Map<class_6880<class_1320>, Double> bases;

    private class_5132(java.util.Map<class_6880<class_1320>, Double> bases) {
        this.bases = bases;
    }

    public double method_26864(class_6880<class_1320> a0) { // getBaseValue
        Double v = bases.get(a0);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + a0.comp_349());
        return v;
    }

    public boolean method_27310(class_6880<class_1320> a0) { return bases.containsKey(a0); } // has

    /** The attributes, in the order they were added. */
    public java.util.Set<class_6880<class_1320>> attributes() { return bases.keySet(); }

    /** builder */
    public static class_5132.class_5133 method_26861() { return new class_5133(); }

    /** entity.attribute.DefaultAttributeContainer$Builder */
    public static class class_5133 {
        private final java.util.Map<class_6880<class_1320>, Double> bases = new java.util.LinkedHashMap<>();

        /** add(attribute): at its default value. */
        public class_5133 method_26867(class_6880<class_1320> attribute) {
            bases.put(attribute, attribute.comp_349().method_6228());
            return this;
        }

        /** add(attribute, base) */
        public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        /** build */
        public class_5132 method_26866() { return new class_5132(new java.util.LinkedHashMap<>(bases)); }
    }
}
