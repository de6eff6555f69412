/* Stand-in of Minecraft 1.21.1 (client.render.entity.PlayerEntityRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.entity.PlayerEntityRenderer */
public class class_1007 extends class_897<class_742> {
    public void method_4215(class_742 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) {  } // ? TODO-STUB
    public void method_4220(class_4587 a0, class_4597 a1, int a2, class_742 a3) {  } // renderRightArm TODO-STUB
    public void method_4221(class_4587 a0, class_4597 a1, int a2, class_742 a3) {  } // renderLeftArm TODO-STUB
}
