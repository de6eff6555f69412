/* Stand-in of Minecraft 1.21.1 (block.entity.BlockEntity) for running Daltevel here. */
package net.minecraft;


/** block.entity.BlockEntity */
public abstract class class_2586 {
    public void method_5431() {  } // markDirty TODO-STUB
    public class_2338 method_11016() { return null; } // getPos TODO-STUB
}
