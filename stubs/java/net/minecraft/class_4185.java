/* Stand-in of Minecraft 1.21.1 (client.gui.widget.ButtonWidget) for running Daltevel here. */
package net.minecraft;

/** client.gui.widget.ButtonWidget: a pressable widget that runs its press action. */
public class class_4185 extends class_4264 {
    protected final class_4185.class_4241 field_22767; // onPress

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    // builder
    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306() {
        field_22767.onPress(this);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    /** client.gui.widget.ButtonWidget$PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** client.gui.widget.ButtonWidget$Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        /**
         * The builder keeps no tooltip or narration supplier, so every built button has neither;
         * Minecraft's builder also takes both.
         */
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4185.class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        // position
        public class_4185.class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        // width
        public class_4185.class_7840 method_46432(int width) {
            this.width = width;
            return this;
        }

        // size
        public class_4185.class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // dimensions
        public class_4185.class_7840 method_46434(int x, int y, int width, int height) {
            return method_46433(x, y).method_46437(width, height);
        }

        // build
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
