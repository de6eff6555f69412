/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_364 {
    default void method_25365(boolean a0) {  } // setFocused TODO-STUB
    default boolean method_25370() { return false; } // isFocused TODO-STUB
    default boolean method_25400(char a0, int a1) { return false; } // charTyped TODO-STUB
    default boolean method_25401(double a0, double a1, double a2, double a3) { return false; } // mouseScrolled TODO-STUB
    default boolean method_25402(double a0, double a1, int a2) { return false; } // mouseClicked TODO-STUB
    default boolean method_25403(double a0, double a1, int a2, double a3, double a4) { return false; } // mouseDragged TODO-STUB
    default boolean method_25404(int a0, int a1, int a2) { return false; } // keyPressed TODO-STUB
    default boolean method_25406(double a0, double a1, int a2) { return false; } // mouseReleased TODO-STUB
}
