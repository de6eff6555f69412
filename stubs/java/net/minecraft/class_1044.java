/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_1044 implements java.lang.AutoCloseable {
    public void method_4527(boolean a0, boolean a1) {  } // setFilter TODO-STUB
    @Override public void close() {}
}
