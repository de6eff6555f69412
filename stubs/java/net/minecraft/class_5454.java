/* Stand-in of Minecraft 1.21.1 (world.TeleportTarget) for running Daltevel here. */
package net.minecraft;


/** world.TeleportTarget */
public class class_5454 {
    public boolean comp_2825() { return false; } // missingRespawnBlock TODO-STUB
    public static class_5454.class_9823 field_52245; // NO_OP 

    /** ? */
    public interface class_9823 {
    }
}
