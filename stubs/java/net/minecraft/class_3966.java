/* Stand-in of Minecraft 1.21.1 (util.hit.EntityHitResult) for running Daltevel here. */
package net.minecraft;


/** util.hit.EntityHitResult */
public class class_3966 extends class_239 {
    public class_1297 method_17782() { return null; } // getEntity TODO-STUB
}
