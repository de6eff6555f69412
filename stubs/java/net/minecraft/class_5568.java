/* Stand-in of Minecraft 1.21.1 (world.entity.EntityLike) for running Daltevel here. */
package net.minecraft;


/** world.entity.EntityLike: what the world's entity storage needs of an entity. */
public interface class_5568 {
    int method_5628(); // getId
    java.util.UUID method_5667(); // getUuid
    class_238 method_5829(); // getBoundingBox
    class_2338 method_24515(); // getBlockPos
}
