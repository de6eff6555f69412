/* Stand-in of Minecraft 1.21.1 (client.util.SkinTextures) for running Daltevel here. */
package net.minecraft;

import java.util.UUID;

/** client.util.SkinTextures: a player's skin texture and model (wide or slim); offline, the default skins. */
public class class_8685 {
    private final class_2960 texture;
    private final boolean slim;

    public class_8685(class_2960 texture, boolean slim) {
        this.texture = texture;
        this.slim = slim;
    }

    /** The default skin for a UUID: slim or wide by the UUID's hash, as offline players get. */
    public static class_8685 defaultFor(UUID uuid) {
        boolean slim = (uuid.hashCode() & 1) == 1;
        String[] names = {"steve", "alex", "ari", "kai", "noor", "sunny", "zuri", "efe", "makena"};
        String name = names[Math.floorMod(uuid.hashCode() >> 1, names.length)];
        return new class_8685(class_2960.method_60656("textures/entity/player/" + (slim ? "slim/" : "wide/") + name + ".png"), slim);
    }

    public class_2960 texture() {
        return texture;
    }

    public boolean slim() {
        return slim;
    }
}
