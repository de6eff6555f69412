/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_4970 {
    public class_1792 method_8389() { return null; } // asItem TODO-STUB
    public void method_9514(class_2680 a0, class_3218 a1, class_2338 a2, class_5819 a3) {  } // randomTick TODO-STUB
    public void method_9588(class_2680 a0, class_3218 a1, class_2338 a2, class_5819 a3) {  } // scheduledTick TODO-STUB

    /** ? */
    public static abstract class class_4971 extends class_2688<class_2248,class_2680> {
        public boolean method_26164(class_6862 a0) { return false; } // isIn TODO-STUB
        public boolean method_26184(class_4538 a0, class_2338 a1) { return false; } // canPlaceAt TODO-STUB
        public class_2248 method_26204() { return null; } // getBlock TODO-STUB
        public class_3620 method_26205(class_1922 a0, class_2338 a1) { return null; } // getMapColor TODO-STUB
        public boolean method_26206(class_1922 a0, class_2338 a1, class_2350 a2) { return false; } // isSideSolidFullSquare TODO-STUB
        public boolean method_26212(class_1922 a0, class_2338 a1) { return false; } // isSolidBlock TODO-STUB
        public int method_26213() { return 0; } // getLuminance TODO-STUB
        public float method_26214(class_1922 a0, class_2338 a1) { return 0; } // getHardness TODO-STUB
        public boolean method_26215() { return false; } // isAir TODO-STUB
        public boolean method_26216(class_1922 a0, class_2338 a1) { return false; } // isOpaqueFullCube TODO-STUB
        public class_265 method_26220(class_1922 a0, class_2338 a1) { return null; } // getCollisionShape TODO-STUB
        public class_3610 method_26227() { return null; } // getFluidState TODO-STUB
        public boolean method_27852(class_2248 a0) { return false; } // isOf TODO-STUB
        public boolean method_29291() { return false; } // isToolRequired TODO-STUB
        public boolean method_45474() { return false; } // isReplaceable TODO-STUB
    }
}
