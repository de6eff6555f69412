/* Stand-in of Minecraft 1.21.1 (world.WorldAccess) for running Daltevel here. */
package net.minecraft;

/** world.WorldAccess: a world that can be changed, with its server, difficulty, sounds and particles. */
public interface class_1936 extends class_4538, class_1945, class_3746, class_1924 {
    @Override default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) { // getTopPosition
        return class_4538.super.method_8598(heightmap, pos);
    }

    class_1267 method_8407(); // getDifficulty
    net.minecraft.server.MinecraftServer method_8503(); // getServer

    /** Plays a sound at the centre of pos for everyone near (except the given player, who plays it locally). */
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound

    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz); // addParticle

    void scheduleBlockTick(class_2338 pos, class_2248 block, int delay);
    void scheduleFluidTick(class_2338 pos, class_3611 fluid, int delay);
}
