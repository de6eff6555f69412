/* Stand-in of Minecraft 1.21.1 (client.MinecraftClient) for running Daltevel here. */
package net.minecraft;


/** client.MinecraftClient */
public class class_310 extends class_1255 {
    public class_3300 method_1478() { return null; } // getResourceManager TODO-STUB
    public class_1144 method_1483() { return null; } // getSoundManager TODO-STUB
    public boolean method_1493() { return false; } // isPaused TODO-STUB
    public boolean method_1496() { return false; } // isIntegratedServerRunning TODO-STUB
    public void method_1507(class_437 a0) {  } // setScreen TODO-STUB
    public class_276 method_1522() { return null; } // getFramebuffer TODO-STUB
    public class_1060 method_1531() { return null; } // getTextureManager TODO-STUB
    public class_776 method_1541() { return null; } // getBlockRenderManager TODO-STUB
    public class_320 method_1548() { return null; } // getSession TODO-STUB
    public static class_310 method_1551() { return null; } // getInstance TODO-STUB
    public class_642 method_1558() { return null; } // getCurrentServerEntry TODO-STUB
    public class_1297 method_1560() { return null; } // getCameraEntity TODO-STUB
    public class_898 method_1561() { return null; } // getEntityRenderDispatcher TODO-STUB
    public class_634 method_1562() { return null; } // getNetworkHandler TODO-STUB
    public class_1132 method_1576() { return null; } // getServer TODO-STUB
    public void method_1592() {  } // scheduleStop TODO-STUB
    public void method_18099() {  } // disconnect TODO-STUB
    public class_1041 method_22683() { return null; } // getWindow TODO-STUB
    public class_4599 method_22940() { return null; } // getBufferBuilders TODO-STUB
    public int method_47599() { return 0; } // getCurrentFps TODO-STUB
    public class_340 method_53526() { return null; } // getDebugHud TODO-STUB
    public class_638 field_1687; // world 
    public class_315 field_1690; // options 
    public class_1297 field_1692; // targetedEntity 
    public java.io.File field_1697; // runDirectory 
    public class_1297 field_1719; // cameraEntity 
    public class_746 field_1724; // player 
    public class_437 field_1755; // currentScreen 
    public class_636 field_1761; // interactionManager 
    public class_761 field_1769; // worldRenderer 
    public class_327 field_1772; // textRenderer 
    public class_757 field_1773; // gameRenderer 
    public class_309 field_1774; // keyboard 
}
