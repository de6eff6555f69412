/* Stand-in of Minecraft 1.21.1 (world.chunk.PalettedContainer) for running Daltevel here. */
package net.minecraft;


/** world.chunk.PalettedContainer */
public class class_2841<T> implements class_7522<T> {
    public class_2841(class_2359<T> idList, T defaultValue, class_2841.class_6563 paletteProvider) {} // TODO-STUB
    public T method_16678(int a0, int a1, int a2, T a3) { return null; } // swapUnsafe TODO-STUB

    /** world.chunk.PalettedContainer$PaletteProvider */
    public static abstract class class_6563 {
        public static class_2841.class_6563 field_34569; // BLOCK_STATE 
    }
}
