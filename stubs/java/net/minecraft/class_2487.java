/* Stand-in of Minecraft 1.21.1 (nbt.NbtCompound) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtCompound */
public class class_2487 implements class_2520 {
    public class_2487() {} // TODO-STUB
    public long method_10537(String a0) { return 0; } // getLong TODO-STUB
    public java.util.Set<String> method_10541() { return null; } // getKeys TODO-STUB
    public void method_10544(String a0, long a1) {  } // putLong TODO-STUB
    public void method_10548(String a0, float a1) {  } // putFloat TODO-STUB
    public int method_10550(String a0) { return 0; } // getInt TODO-STUB
    public class_2499 method_10554(String a0, int a1) { return null; } // getList TODO-STUB
    public void method_10556(String a0, boolean a1) {  } // putBoolean TODO-STUB
    public String method_10558(String a0) { return null; } // getString TODO-STUB
    public class_2487 method_10562(String a0) { return null; } // getCompound TODO-STUB
    public class_2520 method_10566(String a0, class_2520 a1) { return null; } // put TODO-STUB
    public void method_10569(String a0, int a1) {  } // putInt TODO-STUB
    public void method_10582(String a0, String a1) {  } // putString TODO-STUB
    public float method_10583(String a0) { return 0; } // getFloat TODO-STUB
    public java.util.UUID method_25926(String a0) { return null; } // getUuid TODO-STUB
    public void method_25927(String a0, java.util.UUID a1) {  } // putUuid TODO-STUB
}
