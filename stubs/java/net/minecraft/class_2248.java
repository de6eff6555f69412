/* Stand-in of Minecraft 1.21.1 (block.Block) for running Daltevel here. */
package net.minecraft;


/** block.Block */
public class class_2248 extends class_4970 implements class_1935 {
    public class_5250 method_9518() { return null; } // getName TODO-STUB
    public static class_2680 method_9531(int a0) { return null; } // getStateFromRawId TODO-STUB
    public String method_9539() { return null; } // getTranslationKey TODO-STUB
    public void method_9554(class_1937 a0, class_2680 a1, class_2338 a2, class_1297 a3, float a4) {  } // onLandedUpon TODO-STUB
    public class_2680 method_9564() { return null; } // getDefaultState TODO-STUB
    public static class_2361 field_10651; // STATE_IDS 
}
