/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ChunkData) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.ChunkData */
public class class_6603 {
    public int method_38589(class_2818 a0) { return 0; } // getSectionsPacketSize TODO-STUB
    public void method_38591(class_2540 a0, class_2818 a1) {  } // writeSections TODO-STUB
}
