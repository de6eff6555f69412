/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_3331<K,V extends class_3330<K>> {
    public void method_14633(V a0) {  } // add TODO-STUB
    public void method_14635(K a0) {  } // remove TODO-STUB
}
