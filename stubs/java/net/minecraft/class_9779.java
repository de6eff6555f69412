/* Stand-in of Minecraft 1.21.1 (client.render.RenderTickCounter) for running Daltevel here. */
package net.minecraft;

/** client.render.RenderTickCounter: how far between ticks a frame is, and how long the last frame took. */
public interface class_9779 {
    // getLastFrameDuration: in ticks
    float method_60636();

    // getTickDelta(ignoreFreeze)
    float method_60637(boolean ignoreFreeze);

    /** A counter fixed at these values. */
    static class_9779 fixed(float tickDelta, float frameDuration) {
        return new Simple(tickDelta, frameDuration);
    }

    /** A counter with the values the stand-in game gives for a frame. */
    final class Simple implements class_9779 {
        private float tickDelta, frameDuration;

        public Simple(float tickDelta, float frameDuration) {
            this.tickDelta = tickDelta;
            this.frameDuration = frameDuration;
        }

        public void set(float tickDelta, float frameDuration) {
            this.tickDelta = tickDelta;
            this.frameDuration = frameDuration;
        }

        @Override
        public float method_60636() {
            return frameDuration;
        }

        @Override
        public float method_60637(boolean ignoreFreeze) {
            return tickDelta;
        }
    }
}
