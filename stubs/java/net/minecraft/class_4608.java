/* Stand-in of Minecraft 1.21.1 (client.render.OverlayTexture) for running Daltevel here. */
package net.minecraft;

/** client.render.OverlayTexture: the packed overlay coordinates (u in the low half, v in the high). */
public class class_4608 {
    public static final int field_21444 = packUv(0, 10); // DEFAULT_UV

    // packUv
    public static int packUv(int u, int v) {
        return u | v << 16;
    }
}
