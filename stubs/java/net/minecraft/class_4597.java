/* Stand-in of Minecraft 1.21.1 (client.render.VertexConsumerProvider) for running Daltevel here. */
package net.minecraft;


/** client.render.VertexConsumerProvider */
public interface class_4597 {

    /** client.render.VertexConsumerProvider$Immediate */
    public static class class_4598 implements class_4597 {
        public void method_22993() {  } // draw TODO-STUB
        public void method_22994(class_1921 a0) {  } // draw TODO-STUB
    }
}
