/* Stand-in of Minecraft 1.21.1 (world.GameRules) for running Daltevel here. */
package net.minecraft;


/** world.GameRules */
public class class_1928 {
    public boolean method_8355(class_1928.class_4313<class_1928.class_4310> a0) { return false; } // getBoolean TODO-STUB
    public <T extends class_1928.class_4315<T>> T method_20746(class_1928.class_4313<T> a0) { return null; } // get TODO-STUB
    public static class_1928.class_4313<class_1928.class_4310> field_19389; // KEEP_INVENTORY 
    public static class_1928.class_4313<class_1928.class_4312> field_28357; // ? 

    /** ? */
    /** world.GameRules$BooleanRule */
    public static class class_4310 extends class_1928.class_4315<class_1928.class_4310> {
    }

    public static class class_4312 extends class_1928.class_4315<class_1928.class_4312> {
        public void method_35236(int a0, net.minecraft.server.MinecraftServer a1) {  } // set TODO-STUB
    }

    /** ? */
    public static final class class_4313<T extends class_1928.class_4315<T>> {
    }

    /** ? */
    public static abstract class class_4315<T extends class_1928.class_4315<T>> {
    }
}
