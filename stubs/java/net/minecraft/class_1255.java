/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_1255 implements java.util.concurrent.Executor {
    public boolean method_18854() { return false; } // isOnThread TODO-STUB
    @Override public void execute(Runnable r) { r.run(); } // TODO-STUB
}
