/* Stand-in of Minecraft 1.21.1 (entity.LivingEntity) for running Daltevel here. */
package net.minecraft;


/** entity.LivingEntity */
public abstract class class_1309 extends class_1297 {
    public void method_5673(class_1304 a0, class_1799 a1) {  } // equipStack TODO-STUB
    public class_1324 method_5996(class_6880<class_1320> a0) { return null; } // getAttributeInstance TODO-STUB
    public class_1799 method_5998(class_1268 a0) { return null; } // getStackInHand TODO-STUB
    public void method_6005(double a0, double a1, double a2) {  } // takeKnockback TODO-STUB
    public boolean method_6012() { return false; } // clearStatusEffects TODO-STUB
    public boolean method_6016(class_6880<class_1291> a0) { return false; } // removeStatusEffect TODO-STUB
    public void method_6025(float a0) {  } // heal TODO-STUB
    public java.util.Collection<class_1293> method_6026() { return null; } // getStatusEffects TODO-STUB
    public float method_6032() { return 0; } // getHealth TODO-STUB
    public void method_6033(float a0) {  } // setHealth TODO-STUB
    public class_1799 method_6047() { return null; } // getMainHandStack TODO-STUB
    public int method_6048() { return 0; } // getItemUseTime TODO-STUB
    public boolean method_6059(class_6880<class_1291> a0) { return false; } // hasStatusEffect TODO-STUB
    public float method_6063() { return 0; } // getMaxHealth TODO-STUB
    public class_1309 method_6065() { return null; } // getAttacker TODO-STUB
    public class_1283 method_6066() { return null; } // getDamageTracker TODO-STUB
    public float method_6067() { return 0; } // getAbsorptionAmount TODO-STUB
    public class_1306 method_6068() { return null; } // getMainArm TODO-STUB
    public void method_6078(class_1282 a0) {  } // onDeath TODO-STUB
    public class_1799 method_6079() { return null; } // getOffHandStack TODO-STUB
    public class_1282 method_6081() { return null; } // getRecentDamageSource TODO-STUB
    public boolean method_6092(class_1293 a0) { return false; } // addStatusEffect TODO-STUB
    public int method_6096() { return 0; } // getArmor TODO-STUB
    public boolean method_6101() { return false; } // isClimbing TODO-STUB
    public class_1293 method_6112(class_6880<class_1291> a0) { return null; } // getStatusEffect TODO-STUB
    public boolean method_6113() { return false; } // isSleeping TODO-STUB
    public boolean method_6115() { return false; } // isUsingItem TODO-STUB
    public class_1799 method_6118(class_1304 a0) { return null; } // getEquippedStack TODO-STUB
    public boolean method_6123() { return false; } // isUsingRiptide TODO-STUB
    public class_1309 method_6124() { return null; } // getPrimeAdversary TODO-STUB
    public boolean method_6128() { return false; } // isFallFlying TODO-STUB
    public void method_16078() {  } // dropInventory TODO-STUB
    public boolean method_29504() { return false; } // isDead TODO-STUB
    public class_1304 method_32326(class_1799 a0) { return null; } // getPreferredEquipmentSlot TODO-STUB
    public double method_45325(class_6880<class_1320> a0) { return 0; } // getAttributeValue TODO-STUB
    public class_4048 method_55694(class_4050 a0) { return null; } // getBaseDimensions TODO-STUB
    public int field_6213; // deathTime 
    public float field_6220; // prevBodyYaw 
    public float field_6229; // lastHandSwingProgress 
    public int field_6235; // hurtTime 
    public float field_6241; // headYaw 
    public float field_6251; // handSwingProgress 
    public boolean field_6252; // handSwinging 
    public int field_6254; // maxHurtTime 
    public float field_6259; // prevHeadYaw 
    public float field_6283; // bodyYaw 
    public class_8080 field_42108; // limbAnimator 
}
