/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_8934 extends class_1263 {
    default void method_54867(class_5321<class_52> a0, long a1) {  } // setLootTable TODO-STUB
    default class_5321<class_52> method_54869() { return null; } // getLootTable TODO-STUB
}
