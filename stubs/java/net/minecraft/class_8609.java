/* Stand-in of Minecraft 1.21.1 (server.network.ServerCommonNetworkHandler) for running Daltevel here. */
package net.minecraft;


/** server.network.ServerCommonNetworkHandler */
public abstract class class_8609 {
    public void method_14364(class_2596 a0) {  } // sendPacket TODO-STUB
    public void method_52391(class_2596 a0, class_7648 a1) {  } // send TODO-STUB
    public void method_52396(class_2561 a0) {  } // disconnect TODO-STUB
    public int method_52405() { return 0; } // getLatency TODO-STUB
}
