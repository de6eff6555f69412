/* Stand-in of Minecraft 1.21.1 (client.render.block.BlockRenderManager) for running Daltevel here. */
package net.minecraft;


/** client.render.block.BlockRenderManager */
public class class_776 {
    public void method_3353(class_2680 a0, class_4587 a1, class_4597 a2, int a3, int a4) {  } // renderBlockAsEntity TODO-STUB
}
