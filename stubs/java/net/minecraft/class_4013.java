/* Stand-in of Minecraft 1.21.1 (resource.SynchronousResourceReloader) for running Daltevel here. */
package net.minecraft;

/** resource.SynchronousResourceReloader: reloads in one call with the new resource manager. */
public interface class_4013 {
    // reload
    void method_14491(class_3300 manager);
}
