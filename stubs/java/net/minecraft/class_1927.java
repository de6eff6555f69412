/* Stand-in of Minecraft 1.21.1 (world.explosion.Explosion) for running Daltevel here. */
package net.minecraft;


/** world.explosion.Explosion */
public class class_1927 {
    public java.util.List<class_2338> method_8346() { return null; } // getAffectedBlocks TODO-STUB
    public void method_8350(boolean a0) {  } // affectWorld TODO-STUB
    public class_1937 field_9187; // world 
}
