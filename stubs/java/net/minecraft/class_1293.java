/* Stand-in of Minecraft 1.21.1 (entity.effect.StatusEffectInstance) for running Daltevel here. */
package net.minecraft;


/** entity.effect.StatusEffectInstance */
public class class_1293 implements java.lang.Comparable<class_1293> {
    public class_1293(class_6880<class_1291> effect, int duration) {} // TODO-STUB
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {} // TODO-STUB
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {} // TODO-STUB
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {} // TODO-STUB
    public int method_5578() { return 0; } // getAmplifier TODO-STUB
    public class_6880<class_1291> method_5579() { return null; } // getEffectType TODO-STUB
    public class_2520 method_5582() { return null; } // writeNbt TODO-STUB
    public static class_1293 method_5583(class_2487 a0) { return null; } // fromNbt TODO-STUB
    public int method_5584() { return 0; } // getDuration TODO-STUB
    public boolean method_5591() { return false; } // isAmbient TODO-STUB
    public boolean method_5592() { return false; } // shouldShowIcon TODO-STUB
    public boolean method_48559() { return false; } // isInfinite TODO-STUB
    @Override public int compareTo(class_1293 o) { return 0; } // TODO-STUB
}
