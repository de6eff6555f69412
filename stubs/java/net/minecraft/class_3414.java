/* Stand-in of Minecraft 1.21.1 (sound.SoundEvent) for running Daltevel here. */
package net.minecraft;

/** sound.SoundEvent: a sound id (with an optional fixed hearing range). */
public class class_3414 {
    private final class_2960 id;
    private final Float fixedRange;

    private class_3414(class_2960 id, Float fixedRange) {
        this.id = id;
        this.fixedRange = fixedRange;
    }

    public static class_3414 method_47908(class_2960 id) { return new class_3414(id, null); } // of
    public static class_3414 method_47909(class_2960 id, float range) { return new class_3414(id, range); } // of

    public class_2960 comp_3319() { return id; } // id
    public java.util.Optional<Float> comp_3320() { return java.util.Optional.ofNullable(fixedRange); } // fixedRange

    @Override public String toString() { return id.toString(); }
}
