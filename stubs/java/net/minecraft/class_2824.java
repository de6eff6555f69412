/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerInteractEntityC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerInteractEntityC2SPacket */
public class class_2824 implements class_2596<class_2792> {
    public void method_34209(class_2824.class_5908 a0) {  } // handle TODO-STUB

    /** network.packet.c2s.play.PlayerInteractEntityC2SPacket$Handler */
    public interface class_5908 {
        void method_34218(); // attack
        void method_34219(class_1268 a0); // interact
        void method_34220(class_1268 a0, class_243 a1); // interactAt
    }
}
