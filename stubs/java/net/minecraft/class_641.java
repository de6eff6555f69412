/* Stand-in of Minecraft 1.21.1 (client.option.ServerList) for running Daltevel here. */
package net.minecraft;


/** client.option.ServerList */
public class class_641 {
    public class_641(class_310 client) {} // TODO-STUB
    public void method_2981() {  } // loadFile TODO-STUB
    public void method_2987() {  } // saveFile TODO-STUB
    public void method_2988(class_642 a0, boolean a1) {  } // add TODO-STUB
    public class_642 method_44295(String a0) { return null; } // get TODO-STUB
}
