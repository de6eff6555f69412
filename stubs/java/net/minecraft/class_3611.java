/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_3611 {
    public void method_15778(class_1937 a0, class_2338 a1, class_3610 a2) {  } // onScheduledTick TODO-STUB
}
