/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_634 {
    public java.util.Collection<class_640> method_2880() { return null; } // getPlayerList TODO-STUB
    public void method_45730(String a0) {  } // sendChatCommand TODO-STUB
}
