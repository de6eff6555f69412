/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_8109 {
    public class_1282 method_48802(class_1657 a0) { return null; } // playerAttack TODO-STUB
    public class_1282 method_48821(class_1297 a0) { return null; } // sonicBoom TODO-STUB
    public class_1282 method_48824() { return null; } // drown TODO-STUB
    public class_1282 method_48828() { return null; } // flyIntoWall TODO-STUB
    public class_1282 method_48834() { return null; } // dryOut TODO-STUB
    public class_1282 method_48836() { return null; } // freeze TODO-STUB
    public class_1282 method_51846() { return null; } // outsideBorder TODO-STUB
}
