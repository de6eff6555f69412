/* Stand-in of Minecraft 1.21.1 (util.WorldSavePath) for running Daltevel here. */
package net.minecraft;

/** util.WorldSavePath: a path relative to the world's save folder. */
public class class_5218 {
    public static final class_5218 field_24188 = new class_5218("."); // ROOT

    private final String relativePath;

    public class_5218(String relativePath) { this.relativePath = relativePath; }

    public String method_27423() { return relativePath; } // getRelativePath

    @Override public String toString() { return "/" + relativePath; }
}
