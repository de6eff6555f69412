/* Stand-in of Minecraft 1.21.1 (world.chunk.ChunkSection) for running Daltevel here. */
package net.minecraft;


/** world.chunk.ChunkSection */
public class class_2826 {
    public class_2826(class_2841<class_2680> blockStates, class_7522<class_6880<class_1959>> biomes) {} // TODO-STUB
    public class_2680 method_12254(int a0, int a1, int a2) { return null; } // getBlockState TODO-STUB
    public class_2680 method_12256(int a0, int a1, int a2, class_2680 a3, boolean a4) { return null; } // setBlockState TODO-STUB
    public void method_12257(class_2540 a0) {  } // toPacket TODO-STUB
    public int method_12260() { return 0; } // getPacketSize TODO-STUB
    public class_2841 method_12265() { return null; } // getBlockStateContainer TODO-STUB
    public boolean method_19523(java.util.function.Predicate<class_2680> a0) { return false; } // hasAny TODO-STUB
    public boolean method_38292() { return false; } // isEmpty TODO-STUB
    public class_7522 method_38294() { return null; } // getBiomeContainer TODO-STUB
}
