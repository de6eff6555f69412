/* Stand-in of Minecraft 1.21.1 (entity.damage.DamageType) for running Daltevel here. */
package net.minecraft;

/** entity.damage.DamageType */
public class class_8110 {
}
