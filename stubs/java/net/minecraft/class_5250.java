/* Stand-in of Minecraft 1.21.1 (text.MutableText) for running Daltevel here. */
package net.minecraft;


/** text.MutableText */
public class class_5250 implements class_2561 {
    @Override public String getString() { return null; } // TODO-STUB
    public class_5250 method_10852(class_2561 a0) { return null; } // append TODO-STUB
    public class_5250 method_10862(class_2583 a0) { return null; } // setStyle TODO-STUB
    public class_5250 method_27692(class_124 a0) { return null; } // formatted TODO-STUB
    public class_5250 method_27693(String a0) { return null; } // append TODO-STUB
    public class_5250 method_27694(java.util.function.UnaryOperator<class_2583> a0) { return null; } // styled TODO-STUB
    public class_5250 method_27695(class_124... a0) { return null; } // formatted TODO-STUB
    public class_5250 method_54663(int a0) { return null; } // withColor TODO-STUB
}
