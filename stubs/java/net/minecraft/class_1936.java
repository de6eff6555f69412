/* Stand-in of Minecraft 1.21.1 (world.WorldAccess) for running Daltevel here. */
package net.minecraft;


/** world.WorldAccess */
public interface class_1936 extends class_4538, class_1945 {
    default void method_8396(class_1657 a0, class_2338 a1, class_3414 a2, class_3419 a3, float a4, float a5) {  } // playSound TODO-STUB
    default void method_8406(class_2394 a0, double a1, double a2, double a3, double a4, double a5, double a6) {  } // addParticle TODO-STUB
    default class_1267 method_8407() { return null; } // getDifficulty TODO-STUB
    default net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer TODO-STUB
}
