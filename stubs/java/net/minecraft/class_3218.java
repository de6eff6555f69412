/* Stand-in of Minecraft 1.21.1 (server.world.ServerWorld) for running Daltevel here. */
package net.minecraft;


/** server.world.ServerWorld */
public class class_3218 extends class_1937 implements class_5281 {
    @Override public java.util.List<class_3222> method_18456() { return null; } // getPlayers TODO-STUB
    public void method_8554(class_2338 a0, float a1) {  } // setSpawnPos TODO-STUB
    public boolean method_14166(class_3222 a0, class_2394 a1, boolean a2, double a3, double a4, double a5, int a6, double a7, double a8, double a9, double a10) { return false; } // spawnParticles TODO-STUB
    public class_3215 method_14178() { return null; } // ? TODO-STUB
    public class_1297 method_14190(java.util.UUID a0) { return null; } // getEntity TODO-STUB
    public int method_14199(class_2394 a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { return 0; } // spawnParticles TODO-STUB
    public <T extends class_1297> java.util.List<? extends T> method_18198(class_5575<class_1297, T> a0, java.util.function.Predicate<? super T> a1) { return null; } // getEntitiesByType TODO-STUB
    public java.util.List<class_3222> method_18766(java.util.function.Predicate<? super class_3222> a0) { return null; } // getPlayers TODO-STUB
    public Iterable<class_1297> method_27909() { return null; } // iterateEntities TODO-STUB
    public void method_27910(int a0, int a1, boolean a2, boolean a3) {  } // setWeather TODO-STUB
    public void method_29199(long a0) {  } // setTimeOfDay TODO-STUB
}
