/* Stand-in of Minecraft 1.21.1 (world.TestableWorld) for running Daltevel here. */
package net.minecraft;

/** world.TestableWorld: the top position of a column by a heightmap type. */
public interface class_3746 {
    class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos); // getTopPosition
}
