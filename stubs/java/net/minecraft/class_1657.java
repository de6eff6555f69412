/* Stand-in of Minecraft 1.21.1 (entity.player.PlayerEntity) for running Daltevel here. */
package net.minecraft;


/** entity.player.PlayerEntity */
public abstract class class_1657 extends class_1309 {
    public void method_7255(int a0) {  } // addExperience TODO-STUB
    public class_1730 method_7274() { return null; } // getEnderChestInventory TODO-STUB
    public void method_7293() {  } // vanishCursedItems TODO-STUB
    public class_1542 method_7328(class_1799 a0, boolean a1) { return null; } // dropItem TODO-STUB
    public com.mojang.authlib.GameProfile method_7334() { return null; } // getGameProfile TODO-STUB
    public boolean method_7337() { return false; } // isCreative TODO-STUB
    public class_1702 method_7344() { return null; } // getHungerManager TODO-STUB
    public void method_7353(class_2561 a0, boolean a1) {  } // sendMessage TODO-STUB
    public void method_7355() {  } // sendAbilitiesUpdate TODO-STUB
    public void method_17356(class_3414 a0, class_3419 a1, float a2, float a3) {  } // playSoundToPlayer TODO-STUB
    public class_1661 method_31548() { return null; } // getInventory TODO-STUB
    public class_1656 method_31549() { return null; } // getAbilities TODO-STUB
    public double method_55755() { return 0; } // getEntityInteractionRange TODO-STUB
    public int field_7495; // totalExperience 
    public class_1723 field_7498; // playerScreenHandler 
    public float field_7510; // experienceProgress 
    public class_1703 field_7512; // currentScreenHandler 
    public int field_7520; // experienceLevel 
}
