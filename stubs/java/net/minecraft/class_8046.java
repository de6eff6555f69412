/* Stand-in of Minecraft 1.21.1 (entity.Ownable) for running Daltevel here. */
package net.minecraft;


/** entity.Ownable */
public interface class_8046 {
    class_1297 method_24921(); // getOwner
}
