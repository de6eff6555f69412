/* Stand-in of Minecraft 1.21.1 (entity.boss.BossBar) for running Daltevel here. */
package net.minecraft;


/** entity.boss.BossBar */
public abstract class class_1259 {
    public void method_5408(float a0) {  } // setPercent TODO-STUB
    public void method_5413(class_2561 a0) {  } // setName TODO-STUB

    /** entity.boss.BossBar$Color */
    public enum class_1260 {
        field_5788, field_5780, field_5784, field_5785, field_5782, field_5783;
    }

    /** entity.boss.BossBar$Style */
    public enum class_1261 {
        field_5795;
    }
}
