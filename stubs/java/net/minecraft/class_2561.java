/* Stand-in of Minecraft 1.21.1 (text.Text) for running Daltevel here. */
package net.minecraft;


/** text.Text */
public interface class_2561 extends class_5348, com.mojang.brigadier.Message {
    default class_7417 method_10851() { return null; } // getContent TODO-STUB
    default class_5250 method_27661() { return null; } // copy TODO-STUB
    default class_5481 method_30937() { return null; } // asOrderedText TODO-STUB
    static class_5250 method_43470(String a0) { return null; } // literal TODO-STUB
    static class_5250 method_43473() { return null; } // empty TODO-STUB
}
