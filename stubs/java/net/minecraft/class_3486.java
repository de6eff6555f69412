/* Stand-in of Minecraft 1.21.1 (registry.tag.FluidTags) for running Daltevel here. */
package net.minecraft;


/** registry.tag.FluidTags */
public class class_3486 {
    public static class_6862<class_3611> field_15517; // ? 
    public static class_6862<class_3611> field_15518; // ? 
}
