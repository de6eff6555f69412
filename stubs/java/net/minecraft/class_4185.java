/* Stand-in of Minecraft 1.21.1 (client.gui.widget.ButtonWidget) for running Daltevel here. */
package net.minecraft;


/** client.gui.widget.ButtonWidget */
public class class_4185 extends class_4264 {
    public static class_4185.class_7840 method_46430(class_2561 a0, class_4185.class_4241 a1) { return null; } // builder TODO-STUB

    /** ? */
    public interface class_4241 {
    }

    /** ? */
    public static class class_7840 {
        public class_4185 method_46431() { return null; } // build TODO-STUB
        public class_4185.class_7840 method_46434(int a0, int a1, int a2, int a3) { return null; } // dimensions TODO-STUB
    }
}
