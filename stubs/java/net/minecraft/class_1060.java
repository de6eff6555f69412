/* Stand-in of Minecraft 1.21.1 (client.texture.TextureManager) for running Daltevel here. */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** client.texture.TextureManager: the registered textures by id. */
public class class_1060 implements AutoCloseable {
    private final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    // destroyTexture: closes and forgets it
    public void method_4615(class_2960 id) {
        class_1044 t = textures.remove(id);
        if (t != null) t.close();
    }

    // registerTexture: replaces (and closes) the one registered before
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    // getTexture
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }

    /** Every registered texture, in registration order. */
    public Map<class_2960, class_1044> textures() {
        return Collections.unmodifiableMap(textures);
    }

    @Override
    public void close() {
        textures.values().forEach(class_1044::close);
        textures.clear();
    }
}
