/* Stand-in of Minecraft 1.21.1 (entity.LimbAnimator) for running Daltevel here. */
package net.minecraft;


/** entity.LimbAnimator */
public class class_8080 {
    public float field_42109; // prevSpeed 
    public float field_42110; // speed 
    public float field_42111; // pos 
}
