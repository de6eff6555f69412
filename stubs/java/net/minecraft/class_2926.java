/* Stand-in of Minecraft 1.21.1 (server.ServerMetadata) for running Daltevel here. */
package net.minecraft;


/** server.ServerMetadata */
public class class_2926 {

    /** server.ServerMetadata$Players */
    public static class class_2927 {
        public int comp_1279() { return 0; } // max TODO-STUB
        public int comp_1280() { return 0; } // online TODO-STUB
        public java.util.List<com.mojang.authlib.GameProfile> comp_1281() { return null; } // sample TODO-STUB
        public class_2927(int max, int online, java.util.List<com.mojang.authlib.GameProfile> sample) {} // TODO-STUB
    }
}
