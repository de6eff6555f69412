/* Stand-in of Minecraft 1.21.1 (particle.ParticleType) for running Daltevel here. */
package net.minecraft;

/** particle.ParticleType: a kind of particle, registered in Registries.PARTICLE_TYPE. */
public abstract class class_2396<T extends class_2394> {
    private final boolean alwaysShow;

    protected class_2396(boolean alwaysShow) { this.alwaysShow = alwaysShow; }

    public boolean method_10299() { return alwaysShow; } // shouldAlwaysSpawn

    @Override public String toString() {
        class_2960 id = class_7923.field_41180.method_10221(this);
        return id != null ? id.toString() : "ParticleType@" + Integer.toHexString(hashCode());
    }
}
