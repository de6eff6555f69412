/* Stand-in of Minecraft 1.21.1 (entity.effect.StatusEffects) for running Daltevel here. */
package net.minecraft;


/** entity.effect.StatusEffects */
public class class_1294 {
    public static class_6880<class_1291> field_5900; // ? dolphins_grace
    public static class_6880<class_1291> field_5901; // ? mining_fatigue
    public static class_6880<class_1291> field_5902; // ? levitation
    public static class_6880<class_1291> field_5904; // ? speed
    public static class_6880<class_1291> field_5906; // ? slow_falling
    public static class_6880<class_1291> field_5909; // ? slowness
    public static class_6880<class_1291> field_5911; // ? weakness
    public static class_6880<class_1291> field_5912; // ? glowing
    public static class_6880<class_1291> field_5913; // ? jump_boost
    public static class_6880<class_1291> field_5916; // ? nausea
    public static class_6880<class_1291> field_5918; // ? fire_resistance
    public static class_6880<class_1291> field_5919; // ? blindness
    public static class_6880<class_1291> field_5923; // ? water_breathing
    public static class_6880<class_1291> field_5925; // ? night_vision
    public static class_6880<class_1291> field_38092; // ? darkness
}
