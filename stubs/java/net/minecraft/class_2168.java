/* Stand-in of Minecraft 1.21.1 (server.command.ServerCommandSource) for running Daltevel here. */
package net.minecraft;


/** server.command.ServerCommandSource */
public class class_2168 implements class_2172 {
    public class_3222 method_9207() { return null; } // getPlayerOrThrow TODO-STUB
    public net.minecraft.server.MinecraftServer method_9211() { return null; } // getServer TODO-STUB
    public void method_9213(class_2561 a0) {  } // sendError TODO-STUB
    public String method_9214() { return null; } // getName TODO-STUB
    public void method_9226(java.util.function.Supplier<class_2561> a0, boolean a1) {  } // sendFeedback TODO-STUB
    public class_3222 method_44023() { return null; } // getPlayer TODO-STUB
}
