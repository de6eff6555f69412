/* Stand-in of Minecraft 1.21.1 (component.DataComponentTypes) for running Daltevel here. */
package net.minecraft;

/** component.DataComponentTypes: the component types the mod and this stand-in use. */
public class class_9334 {
    public static final class_9331<Integer> field_50071 = register("max_stack_size"); // MAX_STACK_SIZE
    public static final class_9331<Integer> field_50072 = register("max_damage"); // MAX_DAMAGE
    public static final class_9331<Integer> field_49629 = register("damage"); // DAMAGE
    public static final class_9331<class_2561> field_49631 = register("custom_name"); // CUSTOM_NAME
    public static final class_9331<class_9304> field_49633 = register("enchantments"); // ENCHANTMENTS
    public static final class_9331<class_9282> field_49644 = register("dyed_color"); // DYED_COLOR
    public static final class_9331<class_4174> field_50075 = register("food"); // FOOD
    public static final class_9331<class_9288> field_49622 = register("container"); // CONTAINER
    public static final class_9331<class_9304> field_49643 = register("stored_enchantments"); // STORED_ENCHANTMENTS

    private static <T> class_9331<T> register(String id) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), new Type<T>());
    }

    /** A component type; it names itself by its registry id. */
    private static final class Type<T> implements class_9331<T> {
        @Override public String toString() {
            class_2960 id = class_7923.field_49658.method_10221(this);
            return id == null ? "unregistered component" : id.toString();
        }
    }
}
