/* Stand-in of Minecraft 1.21.1 (world.LunarWorldView) for running Daltevel here. */
package net.minecraft;

/** world.LunarWorldView: the sun's angle and the moon phase from the time of day. */
public interface class_5424 extends class_4538 {
    /** The time of day the sky follows. */
    long getLunarTime();

    /** 0 at noon .. 0.5 at midnight (as a fraction of a full turn), from the time of day. */
    default float method_30274(float tickDelta) { // getSkyAngle
        double d = (getLunarTime() / 24000.0 - 0.25) % 1.0;
        if (d < 0) d += 1.0;
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) ((d * 2.0 + e) / 3.0);
    }

    default int method_30273() { return (int) Math.floorMod(getLunarTime() / 24000L, 8L); } // getMoonPhase
}
