/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_3851 {
    default void method_7195(class_3850 a0) {  } // setVillagerData TODO-STUB
}
