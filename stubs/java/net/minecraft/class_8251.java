/* Stand-in of Minecraft 1.21.1 (com.mojang.blaze3d.systems.VertexSorter) for running Daltevel here. */
package net.minecraft;

import java.util.Comparator;
import java.util.stream.IntStream;

import org.joml.Vector3f;

/** com.mojang.blaze3d.systems.VertexSorter: orders primitives, given their centres, for drawing. */
public interface class_8251 {
    /** BY_DISTANCE: farthest from the origin first. */
    class_8251 field_43360 = centers -> IntStream.range(0, centers.length).boxed()
            .sorted(Comparator.comparingDouble((Integer i) -> -centers[i].lengthSquared()))
            .mapToInt(Integer::intValue).toArray();

    /** The draw order of the primitives whose centres are given. */
    int[] sort(Vector3f[] centers);
}
