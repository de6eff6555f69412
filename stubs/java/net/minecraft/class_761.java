/* Stand-in of Minecraft 1.21.1 (client.render.WorldRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.WorldRenderer */
public class class_761 {
    public void method_3279() {  } // reload TODO-STUB
    public void method_18146(int a0, int a1, int a2, int a3, int a4, int a5) {  } // scheduleBlockRenders TODO-STUB
    public int method_23793(class_1920 a0, class_2680 a1, class_2338 a2) { return 0; } // getLightmapCoordinates TODO-STUB
    public static int method_23794(class_1920 a0, class_2338 a1) { return 0; } // getLightmapCoordinates TODO-STUB
}
