/* Stand-in of Minecraft 1.21.1 (entity.effect.StatusEffect) for running Daltevel here. */
package net.minecraft;


/** entity.effect.StatusEffect */
public class class_1291 {
    public String method_5567() { return null; } // getTranslationKey TODO-STUB
}
