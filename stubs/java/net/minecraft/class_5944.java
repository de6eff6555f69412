/* Stand-in of Minecraft 1.21.1 (client.gl.ShaderProgram) for running Daltevel here. */
package net.minecraft;

/** client.gl.ShaderProgram: a named core shader; nothing is compiled, the name is recorded with draws. */
public class class_5944 implements AutoCloseable {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void close() {}

    @Override
    public String toString() {
        return name;
    }
}
