/* Stand-in of Minecraft 1.21.1 (block.entity.LockableContainerBlockEntity) for running Daltevel here. */
package net.minecraft;


/** block.entity.LockableContainerBlockEntity */
public abstract class class_2624 extends class_2586 implements class_1263, class_1275 {
    public class_2561 field_17376; // customName 
}
