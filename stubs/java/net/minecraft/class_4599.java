/* Stand-in of Minecraft 1.21.1 (client.render.BufferBuilderStorage) for running Daltevel here. */
package net.minecraft;

/** client.render.BufferBuilderStorage */
public class class_4599 {
    private final class_4597.class_4598 entity = new class_4597.class_4598();

    // getEntityVertexConsumers
    public class_4597.class_4598 method_23000() {
        return entity;
    }
}
