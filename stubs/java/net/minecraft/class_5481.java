/* Stand-in of Minecraft 1.21.1 (text.OrderedText) for running Daltevel here. */
package net.minecraft;


/** text.OrderedText */
public interface class_5481 {
    static class_5481 method_30747(String a0, class_2583 a1) { return null; } // styledForwardsVisitedString TODO-STUB
}
