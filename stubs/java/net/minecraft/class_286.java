/* Stand-in of Minecraft 1.21.1 (client.render.BufferRenderer) for running Daltevel here. */
package net.minecraft;

/** client.render.BufferRenderer: draws built buffers; here each draw is recorded and the buffer closed. */
public class class_286 {
    private static int draws;

    // drawWithGlobalProgram
    public static void method_43433(class_9801 built) {
        class_332.recordActive(built.toOp(null));
        draws++;
        built.close();
    }

    /** How many buffers were drawn since start. */
    public static int drawCount() {
        return draws;
    }
}
