/* Stand-in of Minecraft 1.21.1 (registry.tag.BlockTags) for running Daltevel here. */
package net.minecraft;


/** registry.tag.BlockTags */
public class class_3481 {
    public static class_6862<class_2248> field_15468; // ? 
    public static class_6862<class_2248> field_15471; // ? 
    public static class_6862<class_2248> field_15475; // ? 
    public static class_6862<class_2248> field_15481; // ? 
    public static class_6862<class_2248> field_15490; // ? 
    public static class_6862<class_2248> field_15491; // ? 
    public static class_6862<class_2248> field_15495; // ? 
    public static class_6862<class_2248> field_15502; // ? 
    public static class_6862<class_2248> field_15503; // ? 
    public static class_6862<class_2248> field_17619; // ? 
    public static class_6862<class_2248> field_25147; // ? 
    public static class_6862<class_2248> field_29822; // ? 
}
