/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttribute) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttribute */
public class class_1320 {
}
