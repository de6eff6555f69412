/* Stand-in of Minecraft 1.21.1 (entity.decoration.painting.PaintingEntity) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.painting.PaintingEntity */
public class class_1534 extends class_1530 {
    public class_6880<class_1535> method_43404() { return null; } // ? TODO-STUB
}
