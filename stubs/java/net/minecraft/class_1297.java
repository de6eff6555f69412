/* Stand-in of Minecraft 1.21.1 (entity.Entity) for running Daltevel here. */
package net.minecraft;


/** entity.Entity */
public abstract class class_1297 implements class_1275, class_5568, class_2165, class_9015, net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    public boolean method_5624() { return false; } // isSprinting TODO-STUB
    public void method_5636(float a0) {  } // setBodyYaw TODO-STUB
    public boolean method_5637() { return false; } // isWet TODO-STUB
    public void method_5639(float a0) {  } // setOnFireFor TODO-STUB
    public boolean method_5643(class_1282 a0, float a1) { return false; } // damage TODO-STUB
    public void method_5646() {  } // extinguish TODO-STUB
    public void method_5648(boolean a0) {  } // setInvisible TODO-STUB
    public double method_5649(double a0, double a1, double a2) { return 0; } // squaredDistanceTo TODO-STUB
    public void method_5660(boolean a0) {  } // setSneaking TODO-STUB
    public void method_5665(class_2561 a0) {  } // setCustomName TODO-STUB
    public int method_5669() { return 0; } // getAir TODO-STUB
    public boolean method_5681() { return false; } // isSwimming TODO-STUB
    public net.minecraft.server.MinecraftServer method_5682() { return null; } // getServer TODO-STUB
    public void method_5684(boolean a0) {  } // setInvulnerable TODO-STUB
    public boolean method_5687(int a0) { return false; } // hasPermissionLevel TODO-STUB
    public float method_5695(float a0) { return 0; } // getPitch TODO-STUB
    public float method_5705(float a0) { return 0; } // getYaw TODO-STUB
    public double method_5707(class_243 a0) { return 0; } // squaredDistanceTo TODO-STUB
    public boolean method_5715() { return false; } // isSneaking TODO-STUB
    public float method_5718() { return 0; } // getBrightnessAtEyes TODO-STUB
    public boolean method_5721() { return false; } // isTouchingWaterOrRain TODO-STUB
    public void method_5728(boolean a0) {  } // setSprinting TODO-STUB
    public class_1297 method_5731(class_5454 a0) { return null; } // teleportTo TODO-STUB
    public class_2350 method_5735() { return null; } // getHorizontalFacing TODO-STUB
    public float method_5739(class_1297 a0) { return 0; } // distanceTo TODO-STUB
    public class_239 method_5745(double a0, float a1, boolean a2) { return null; } // raycast TODO-STUB
    public int method_5748() { return 0; } // getMaxAir TODO-STUB
    public float method_5751() { return 0; } // getStandingEyeHeight TODO-STUB
    public java.util.Set<String> method_5752() { return null; } // getCommandTags TODO-STUB
    public boolean method_5756(class_1657 a0) { return false; } // isInvisibleTo TODO-STUB
    public void method_5762(double a0, double a1, double a2) {  } // addVelocity TODO-STUB
    public boolean method_5765() { return false; } // hasVehicle TODO-STUB
    public boolean method_5767() { return false; } // isInvisible TODO-STUB
    public boolean method_5771() { return false; } // isInLava TODO-STUB
    public void method_5773() {  } // tick TODO-STUB
    public boolean method_5780(String a0) { return false; } // addCommandTag TODO-STUB
    public void method_5783(class_3414 a0, float a1, float a2) {  } // playSound TODO-STUB
    public float method_5791() { return 0; } // getHeadYaw TODO-STUB
    public boolean method_5799() { return false; } // isTouchingWater TODO-STUB
    public void method_5803(boolean a0) {  } // setSilent TODO-STUB
    public boolean method_5805() { return false; } // isAlive TODO-STUB
    public void method_5808(double a0, double a1, double a2, float a3, float a4) {  } // refreshPositionAndAngles TODO-STUB
    public boolean method_5809() { return false; } // isOnFire TODO-STUB
    public void method_5814(double a0, double a1, double a2) {  } // setPosition TODO-STUB
    public boolean method_5816() { return false; } // isInsideWaterOrBubbleColumn TODO-STUB
    public class_243 method_5828(float a0) { return null; } // getRotationVec TODO-STUB
    public class_243 method_5836(float a0) { return null; } // getCameraPosVec TODO-STUB
    public String method_5845() { return null; } // getUuidAsString TODO-STUB
    public void method_5847(float a0) {  } // setHeadYaw TODO-STUB
    public void method_5848() {  } // stopRiding TODO-STUB
    public class_1297 method_5854() { return null; } // getVehicle TODO-STUB
    public void method_5855(int a0) {  } // setAir TODO-STUB
    public double method_5858(class_1297 a0) { return 0; } // squaredDistanceTo TODO-STUB
    public void method_5859(double a0, double a1, double a2) {  } // requestTeleport TODO-STUB
    public class_1299<?> method_5864() { return null; } // getType TODO-STUB
    public boolean method_5869() { return false; } // isSubmergedInWater TODO-STUB
    public float method_5871() { return 0; } // getTargetingMargin TODO-STUB
    public void method_5875(boolean a0) {  } // setNoGravity TODO-STUB
    public void method_5880(boolean a0) {  } // setCustomNameVisible TODO-STUB
    public boolean method_7325() { return false; } // isSpectator TODO-STUB
    public float method_17681() { return 0; } // getWidth TODO-STUB
    public float method_17682() { return 0; } // getHeight TODO-STUB
    public void method_18380(class_4050 a0) {  } // setPose TODO-STUB
    public void method_18382() {  } // calculateDimensions TODO-STUB
    public class_243 method_18798() { return null; } // getVelocity TODO-STUB
    public void method_18799(class_243 a0) {  } // setVelocity TODO-STUB
    public void method_18800(double a0, double a1, double a2) {  } // setVelocity TODO-STUB
    public class_243 method_19538() { return null; } // getPos TODO-STUB
    public int method_20802() { return 0; } // getFireTicks TODO-STUB
    public void method_20803(int a0) {  } // setFireTicks TODO-STUB
    public double method_23317() { return 0; } // getX TODO-STUB
    public double method_23318() { return 0; } // getY TODO-STUB
    public double method_23320() { return 0; } // getEyeY TODO-STUB
    public double method_23321() { return 0; } // getZ TODO-STUB
    public double method_23323(double a0) { return 0; } // getBodyY TODO-STUB
    public void method_23327(double a0, double a1, double a2) {  } // setPos TODO-STUB
    public boolean method_24828() { return false; } // isOnGround TODO-STUB
    public void method_24830(boolean a0) {  } // setOnGround TODO-STUB
    public class_243 method_30950(float a0) { return null; } // getLerpedPos TODO-STUB
    public void method_31472() {  } // discard TODO-STUB
    public class_1923 method_31476() { return null; } // getChunkPos TODO-STUB
    public int method_31477() { return 0; } // getBlockX TODO-STUB
    public int method_31478() { return 0; } // getBlockY TODO-STUB
    public int method_31479() { return 0; } // getBlockZ TODO-STUB
    public boolean method_31481() { return false; } // isRemoved TODO-STUB
    public int method_32315() { return 0; } // getMinFreezeDamageTicks TODO-STUB
    public void method_32317(int a0) {  } // setFrozenTicks TODO-STUB
    public class_243 method_33571() { return null; } // getEyePos TODO-STUB
    public class_1297.class_5529 method_35049() { return null; } // getRemovalReason TODO-STUB
    public float method_36454() { return 0; } // getYaw TODO-STUB
    public float method_36455() { return 0; } // getPitch TODO-STUB
    public void method_36456(float a0) {  } // setYaw TODO-STUB
    public void method_36457(float a0) {  } // setPitch TODO-STUB
    public class_1937 method_37908() { return null; } // getWorld TODO-STUB
    public float method_43078() { return 0; } // getBodyYaw TODO-STUB
    public class_2338 method_43260() { return null; } // getLandingPos TODO-STUB
    public class_8109 method_48923() { return null; } // getDamageSources TODO-STUB
    public class_5819 method_59922() { return null; } // getRandom TODO-STUB
    public boolean field_5957; // touchingWater 
    public double field_5969; // prevZ 
    public double field_5971; // lastRenderY 
    public boolean field_5976; // horizontalCollision 
    public float field_5982; // prevYaw 
    public double field_5989; // lastRenderZ 
    public boolean field_6000; // submergedInWater 
    public float field_6004; // prevPitch 
    public int field_6012; // age 
    public double field_6014; // prevX 
    public float field_6017; // fallDistance 
    public double field_6036; // prevY 
    public boolean field_6037; // velocityModified 
    public double field_6038; // lastRenderX 
    public boolean field_27857; // inPowderSnow 

    /** ? */
    public enum class_5529 {
        ;
        public boolean method_31486() { return false; } // shouldDestroy TODO-STUB
    }
}
