/* Stand-in of Minecraft 1.21.1 (text.PlainTextContent) for running Daltevel here. */
package net.minecraft;

/** text.PlainTextContent: literal text content. */
public interface class_8828 extends class_7417 {
    class_8828 field_46625 = new class_2585(""); // EMPTY

    String comp_737(); // string

    /** of */
    static class_8828 method_54155(String string) { return string.isEmpty() ? field_46625 : new class_2585(string); }

    @Override default String asString() { return comp_737(); }

    /** text.PlainTextContent$Literal */
    record class_2585(String comp_737) implements class_8828 {
        @Override public String toString() { return "literal{" + comp_737 + "}"; }
    }
}
