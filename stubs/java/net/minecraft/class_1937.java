/* Stand-in of Minecraft 1.21.1 (world.World) for running Daltevel here. */
package net.minecraft;


/** world.World */
public abstract class class_1937 implements class_1936, class_1920, class_5424, class_1924, class_1941 {
    public void method_8413(class_2338 a0, class_2680 a1, class_2680 a2, int a3) {  } // updateListeners TODO-STUB
    public boolean method_8419() { return false; } // isRaining TODO-STUB
    public float method_8430(float a0) { return 0; } // getRainGradient TODO-STUB
    public class_1927 method_8437(class_1297 a0, double a1, double a2, double a3, float a4, class_1937.class_7867 a5) { return null; } // createExplosion TODO-STUB
    public class_1928 method_8450() { return null; } // getGameRules TODO-STUB
    public class_1297 method_8469(int a0) { return null; } // getEntityById TODO-STUB
    public float method_8478(float a0) { return 0; } // getThunderGradient TODO-STUB
    public void method_8486(double a0, double a1, double a2, class_3414 a3, class_3419 a4, float a5, float a6, boolean a7) {  } // playSound TODO-STUB
    public void method_8494(class_2394 a0, double a1, double a2, double a3, double a4, double a5, double a6) {  } // addImportantParticle TODO-STUB
    public class_2818 method_8497(int a0, int a1) { return null; } // ? TODO-STUB
    public boolean method_8501(class_2338 a0, class_2680 a1) { return false; } // setBlockState TODO-STUB
    public long method_8510() { return 0; } // getTime TODO-STUB
    public void method_8525() {  } // disconnect TODO-STUB
    public boolean method_8530() { return false; } // isDay TODO-STUB
    public long method_8532() { return 0; } // getTimeOfDay TODO-STUB
    public class_1927 method_8537(class_1297 a0, double a1, double a2, double a3, float a4, boolean a5, class_1937.class_7867 a6) { return null; } // createExplosion TODO-STUB
    public void method_8544(class_2338 a0) {  } // removeBlockEntity TODO-STUB
    public boolean method_8546() { return false; } // isThundering TODO-STUB
    public boolean method_23886() { return false; } // isNight TODO-STUB
    public class_5321<class_1937> method_27983() { return null; } // getRegistryKey TODO-STUB
    public class_2338 method_43126() { return null; } // getSpawnPos TODO-STUB
    public void method_43128(class_1657 a0, double a1, double a2, double a3, class_3414 a4, class_3419 a5, float a6, float a7) {  } // playSound TODO-STUB
    public class_8109 method_48963() { return null; } // getDamageSources TODO-STUB
    public class_5819 field_9229; // random 
    public boolean field_9236; // isClient 
    public static class_5321<class_1937> field_25179; // OVERWORLD 
    public static class_5321<class_1937> field_25180; // NETHER 

    /** world.World$ExplosionSourceType */
    public enum class_7867 {
        field_40888, field_40890, field_40891;
    }
}
