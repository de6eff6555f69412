/* Stand-in of Minecraft 1.21.1 (entity.effect.StatusEffectInstance) for running Daltevel here. */
package net.minecraft;


/** entity.effect.StatusEffectInstance: an effect on an entity, its duration (ticks, -1 forever) and level. */
public class class_1293 implements java.lang.Comparable<class_1293> {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration) { this(effect, duration, 0); }
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    /** Copy constructor. */
    public class_1293(class_1293 that) {
        this(that.type, that.duration, that.amplifier, that.ambient, that.showParticles, that.showIcon);
    }

    public int method_5578() { return amplifier; } // getAmplifier
    public class_6880<class_1291> method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public boolean method_5591() { return ambient; } // isAmbient
    public boolean method_5592() { return showIcon; } // shouldShowIcon
    /** shouldShowParticles */
    public boolean method_5581() { return showParticles; }
    public boolean method_48559() { return duration == -1; } // isInfinite
    /** isDurationBelow */
    public boolean method_48557(int ticks) { return !method_48559() && duration < ticks; }
    /** equals(effect) */
    public boolean method_55654(class_6880<class_1291> effect) { return type.equals(effect); }

    /** upgrade(that): takes a stronger level or a longer duration of the same effect. */
    public boolean method_5590(class_1293 that) {
        // No weaker effect is kept aside in this stub: when a stronger level replaces this one, or
        // a weaker one lasts longer, Minecraft stores the weaker instance as a hidden effect that
        // resumes when the stronger runs out, while here it is simply dropped.
        boolean changed = false;
        if (that.amplifier > amplifier) {
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        } else if (that.amplifier == amplifier && longer(that.duration, duration)) {
            duration = that.duration;
            changed = true;
        }
        if (!that.ambient && ambient || changed) {
            ambient = that.ambient;
            changed = true;
        }
        if (that.showParticles != showParticles) { showParticles = that.showParticles; changed = true; }
        if (that.showIcon != showIcon) { showIcon = that.showIcon; changed = true; }
        return changed;
    }

    private static boolean longer(int a, int b) {
        return a == -1 ? b != -1 : b != -1 && a > b;
    }

    /** update(entity, onUpdate): one tick; false once the effect ran out. */
    public boolean method_5585(class_1309 entity, Runnable onUpdate) {
        // An infinite effect returns before applyTick, so it never heals, poisons or withers here,
        // unlike Minecraft, which still applies its per-tick action timed by the entity's age. The
        // onUpdate argument is never run in this stub.
        if (method_48559()) return true;
        if (duration > 0) {
            class_1294.applyTick(type, entity, amplifier, duration);
            duration--;
        }
        return duration > 0;
    }

    public class_2520 method_5582() { // writeNbt
        class_2487 nbt = new class_2487();
        class_2960 id = class_1294.idOf(type.comp_349());
        nbt.method_10582("id", String.valueOf(id));
        nbt.method_10569("amplifier", amplifier);
        nbt.method_10569("duration", duration);
        nbt.method_10569("ambient", ambient ? 1 : 0);
        nbt.method_10569("show_particles", showParticles ? 1 : 0);
        nbt.method_10569("show_icon", showIcon ? 1 : 0);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 a0) { // fromNbt
        class_6880<class_1291> effect = class_1294.byId(class_2960.method_12829(a0.method_10558("id")));
        if (effect == null) return null;
        java.util.Set<String> keys = a0.method_10541();
        boolean particles = !keys.contains("show_particles") || a0.method_10550("show_particles") != 0;
        boolean icon = keys.contains("show_icon") ? a0.method_10550("show_icon") != 0 : particles;
        return new class_1293(effect, a0.method_10550("duration"), a0.method_10550("amplifier"),
                a0.method_10550("ambient") != 0, particles, icon);
    }

    @Override public int compareTo(class_1293 o) {
        if (ambient != o.ambient) return ambient ? 1 : -1;
        if (duration != o.duration) return Integer.compare(o.duration == -1 ? Integer.MAX_VALUE : o.duration,
                duration == -1 ? Integer.MAX_VALUE : duration);
        return Integer.compare(type.comp_349().method_5556(), o.type.comp_349().method_5556());
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_1293 e && duration == e.duration && amplifier == e.amplifier && ambient == e.ambient
                && showParticles == e.showParticles && showIcon == e.showIcon && type.equals(e.type);
    }

    @Override public int hashCode() { return java.util.Objects.hash(type, duration, amplifier, ambient); }

    @Override public String toString() {
        String name = String.valueOf(class_1294.idOf(type.comp_349()));
        return (amplifier > 0 ? name + " x " + (amplifier + 1) : name) + ", Duration: "
                + (method_48559() ? "infinite" : String.valueOf(duration));
    }
}
