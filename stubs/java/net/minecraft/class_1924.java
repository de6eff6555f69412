/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1924 {
    default java.util.List<class_1297> method_8333(class_1297 a0, class_238 a1, java.util.function.Predicate<? super class_1297> a2) { return null; } // getOtherEntities TODO-STUB
    default java.util.List<class_1297> method_8335(class_1297 a0, class_238 a1) { return null; } // getOtherEntities TODO-STUB
    default <T extends class_1297> java.util.List<T> method_8390(Class<T> a0, class_238 a1, java.util.function.Predicate<? super T> a2) { return null; } // getEntitiesByClass TODO-STUB
    default java.util.List<? extends class_1657> method_18456() { return null; } // getPlayers TODO-STUB
}
