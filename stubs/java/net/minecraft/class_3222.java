/* Stand-in of Minecraft 1.21.1 (server.network.ServerPlayerEntity) for running Daltevel here. */
package net.minecraft;


/** server.network.ServerPlayerEntity */
public class class_3222 extends class_1657 {
    public boolean method_7336(class_1934 a0) { return false; } // changeGameMode TODO-STUB
    public String method_14209() { return null; } // getIp TODO-STUB
    public void method_14224(class_1297 a0) {  } // setCameraEntity TODO-STUB
    public boolean method_14239() { return false; } // isDisconnected TODO-STUB
    public class_1297 method_14242() { return null; } // getCameraEntity TODO-STUB
    public class_3442 method_14248() { return null; } // getStatHandler TODO-STUB
    public void method_14251(class_3218 a0, double a1, double a2, double a3, float a4, float a5) {  } // teleport TODO-STUB
    public class_2338 method_26280() { return null; } // getSpawnPointPosition TODO-STUB
    public class_5321<class_1937> method_26281() { return null; } // getSpawnPointDimension TODO-STUB
    public void method_26284(class_5321<class_1937> a0, class_2338 a1, float a2, boolean a3, boolean a4) {  } // setSpawnPoint TODO-STUB
    public class_3218 method_51469() { return null; } // getServerWorld TODO-STUB
    public class_5454 method_60590(boolean a0, class_5454.class_9823 a1) { return null; } // getRespawnTarget TODO-STUB
    public class_3225 field_13974; // interactionManager 
    public class_3244 field_13987; // networkHandler 
}
