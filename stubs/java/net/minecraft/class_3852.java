/* Stand-in of Minecraft 1.21.1 (village.VillagerProfession) for running Daltevel here. */
package net.minecraft;


/** village.VillagerProfession */
public class class_3852 {
    public static class_3852 field_17051; // ? 
    public static class_3852 field_17052; // ? 
    public static class_3852 field_17054; // ? 
    public static class_3852 field_17055; // ? 
    public static class_3852 field_17058; // ? 
    public static class_3852 field_17059; // ? 
    public static class_3852 field_17061; // ? 
    public static class_3852 field_17062; // ? 
    public static class_3852 field_17063; // ? 
    public static class_3852 field_17064; // ? 
    public static class_3852 field_17065; // ? 
}
