/* Stand-in of Minecraft 1.21.1 (scoreboard.Team) for running Daltevel here. */
package net.minecraft;


/** scoreboard.Team */
public class class_268 extends class_270 {
    public void method_1145(class_270.class_271 a0) {  } // setCollisionRule TODO-STUB
    public void method_1149(class_270.class_272 a0) {  } // setNameTagVisibilityRule TODO-STUB
}
