/* Stand-in of Minecraft 1.21.1 (item.BucketItem) for running Daltevel here. */
package net.minecraft;


/** item.BucketItem */
public class class_1755 extends class_1792 {
}
