/* Stand-in of Minecraft 1.21.1 (client.render.GameRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.GameRenderer */
public class class_757 {
    public void method_3188(class_9779 a0) {  } // renderWorld TODO-STUB
    public void method_3192(class_9779 a0, boolean a1) {  } // render TODO-STUB
    public double method_3196(class_4184 a0, float a1, boolean a2) { return 0; } // getFov TODO-STUB
    public void method_3198(class_4587 a0, float a1) {  } // tiltViewWhenHurt TODO-STUB
    public class_4184 method_19418() { return null; } // getCamera TODO-STUB
    public static class_5944 method_34540() { return null; } // getPositionColorProgram TODO-STUB
    public class_5944 method_34542() { return null; } // getPositionTexProgram TODO-STUB
    public class_5944 method_34543() { return null; } // getPositionTexColorProgram TODO-STUB
}
