/* Stand-in of Minecraft 1.21.1 (entity.decoration.painting.PaintingVariant) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.painting.PaintingVariant: a painting's size in blocks and its texture id. */
public record class_1535(int comp_2670, int comp_2671, class_2960 comp_2672) {
}
