/* Stand-in of Minecraft 1.21.1 (GameVersion) for running Daltevel here. */
package net.minecraft;

/** GameVersion: the running game's version. */
public interface class_6489 {
    String method_48019(); // getName
    String method_48018(); // getId
    int method_48020(); // getProtocolVersion
    boolean method_48022(); // isStable
}
