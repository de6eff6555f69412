/* Stand-in of Minecraft 1.21.1 (world.ServerWorldAccess) for running Daltevel here. */
package net.minecraft;

/** world.ServerWorldAccess: a server-side world with its seed. */
public interface class_5281 extends class_1936 {
    long method_8412(); // getSeed
}
