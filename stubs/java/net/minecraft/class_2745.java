/* Stand-in of Minecraft 1.21.1 (block.enums.ChestType) for running Daltevel here. */
package net.minecraft;

/** block.enums.ChestType: a single chest or one half of a double chest. */
public enum class_2745 implements class_3542 {
    field_12569("single"), LEFT("left"), RIGHT("right");

    private final String name;
    class_2745(String name) { this.name = name; }

    @Override public String method_15434() { return name; }

    public class_2745 getOpposite() {
        return this == LEFT ? RIGHT : this == RIGHT ? LEFT : field_12569;
    }
}
