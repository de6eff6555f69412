/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1922 extends class_5539 {
    default class_3610 method_8316(class_2338 a0) { return null; } // getFluidState TODO-STUB
    default class_2680 method_8320(class_2338 a0) { return null; } // getBlockState TODO-STUB
    default class_2586 method_8321(class_2338 a0) { return null; } // getBlockEntity TODO-STUB
    default class_3965 method_17742(class_3959 a0) { return null; } // raycast TODO-STUB
}
