/* Stand-in of Minecraft 1.21.1 (client.render.Camera) for running Daltevel here. */
package net.minecraft;


/** client.render.Camera */
public class class_4184 {
    public class_243 method_19326() { return null; } // getPos TODO-STUB
    public class_1297 method_19331() { return null; } // getFocusedEntity TODO-STUB
    public class_5636 method_19334() { return null; } // getSubmersionType TODO-STUB
    public org.joml.Quaternionf method_23767() { return null; } // getRotation TODO-STUB
}
