/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerListS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerListS2CPacket */
public class class_2703 implements class_2596<Object> {
    public class_2703(java.util.EnumSet<class_2703.class_5893> actions, java.util.Collection<class_3222> players) {} // TODO-STUB
    public class_2703(class_2703.class_5893 action, class_3222 player) {} // TODO-STUB
    public java.util.EnumSet<class_2703.class_5893> method_46327() { return null; } // getActions TODO-STUB
    public java.util.List<class_2703.class_2705> method_46329() { return null; } // getEntries TODO-STUB
    public java.util.List<class_2703.class_2705> field_12369; // entries 

    /** network.packet.s2c.play.PlayerListS2CPacket$Entry */
    public static class class_2705 {
        public java.util.UUID comp_1106() { return null; } // profileId TODO-STUB
        public com.mojang.authlib.GameProfile comp_1107() { return null; } // profile TODO-STUB
        public boolean comp_1108() { return false; } // listed TODO-STUB
        public int comp_1109() { return 0; } // latency TODO-STUB
        public class_1934 comp_1110() { return null; } // gameMode TODO-STUB
        public class_2561 comp_1111() { return null; } // displayName TODO-STUB
        public class_7822.class_7823 comp_1112() { return null; } // chatSession TODO-STUB
        public class_2705(java.util.UUID profileId, com.mojang.authlib.GameProfile profile, boolean listed, int latency, class_1934 gameMode, class_2561 displayName, class_7822.class_7823 chatSession) {} // TODO-STUB
    }

    /** network.packet.s2c.play.PlayerListS2CPacket$Action */
    public enum class_5893 {
        field_40700;
    }
}
