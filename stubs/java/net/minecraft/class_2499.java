/* Stand-in of Minecraft 1.21.1 (nbt.NbtList) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtList */
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    public class_2499() {} // TODO-STUB
    public class_2487 method_10602(int a0) { return null; } // getCompound TODO-STUB
    private final java.util.List<class_2520> list = new java.util.ArrayList<>();
    @Override public class_2520 get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
}
