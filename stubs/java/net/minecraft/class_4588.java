/* Stand-in of Minecraft 1.21.1 (client.render.VertexConsumer) for running Daltevel here. */
package net.minecraft;


/** client.render.VertexConsumer */
public interface class_4588 {
    default class_4588 method_1336(int a0, int a1, int a2, int a3) { return null; } // color TODO-STUB
    default class_4588 method_22913(float a0, float a1) { return null; } // texture TODO-STUB
    default class_4588 method_22918(org.joml.Matrix4f a0, float a1, float a2, float a3) { return null; } // vertex TODO-STUB
    default class_4588 method_22922(int a0) { return null; } // overlay TODO-STUB
    default class_4588 method_39415(int a0) { return null; } // color TODO-STUB
    default class_4588 method_56824(class_4587.class_4665 a0, float a1, float a2, float a3) { return null; } // vertex TODO-STUB
    default class_4588 method_60803(int a0) { return null; } // light TODO-STUB
    default class_4588 method_60831(class_4587.class_4665 a0, float a1, float a2, float a3) { return null; } // normal TODO-STUB
}
