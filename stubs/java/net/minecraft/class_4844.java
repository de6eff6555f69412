/* Stand-in of Minecraft 1.21.1 (util.Uuids) for running Daltevel here. */
package net.minecraft;


/** util.Uuids */
public class class_4844 {
    public static java.util.UUID method_43344(String a0) { return null; } // getOfflinePlayerUuid TODO-STUB
    public static class_9139<io.netty.buffer.ByteBuf, java.util.UUID> field_48453; // PACKET_CODEC 
}
