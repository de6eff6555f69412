/* Stand-in of Minecraft 1.21.1 (com.mojang.blaze3d.platform.GlStateManager) for running Daltevel here. */
package com.mojang.blaze3d.platform;

/** The GL state calls of the game; RenderSystem keeps the state this stand-in needs. */
public class GlStateManager {
    private GlStateManager() {}

    /** com.mojang.blaze3d.platform.GlStateManager$SrcFactor, with the GL constant of each factor. */
    public enum class_4535 {
        ONE(1), ONE_MINUS_SRC_ALPHA(771), SRC_ALPHA(770), ZERO(0);

        public final int value;

        class_4535(int value) {
            this.value = value;
        }
    }

    /** com.mojang.blaze3d.platform.GlStateManager$DstFactor, with the GL constant of each factor. */
    public enum class_4534 {
        ONE(1), ONE_MINUS_SRC_ALPHA(771), SRC_ALPHA(770), ZERO(0);

        public final int value;

        class_4534(int value) {
            this.value = value;
        }
    }
}
