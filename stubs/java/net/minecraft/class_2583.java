/* Stand-in of Minecraft 1.21.1 (text.Style) for running Daltevel here. */
package net.minecraft;


/** text.Style */
public class class_2583 {
    public class_2583 method_10949(class_2568 a0) { return null; } // withHoverEvent TODO-STUB
    public class_2583 method_10958(class_2558 a0) { return null; } // withClickEvent TODO-STUB
    public class_2583 method_10977(class_124 a0) { return null; } // withColor TODO-STUB
    public class_2583 method_10978(Boolean a0) { return null; } // withItalic TODO-STUB
    public class_2583 method_10982(Boolean a0) { return null; } // withBold TODO-STUB
    public class_2583 method_27703(class_5251 a0) { return null; } // withColor TODO-STUB
    public class_2583 method_27704(class_2960 a0) { return null; } // withFont TODO-STUB
    public class_2583 method_30938(Boolean a0) { return null; } // withUnderline TODO-STUB
    public class_2583 method_36139(int a0) { return null; } // withColor TODO-STUB
    public static class_2583 field_24360; // EMPTY 
}
