/* Stand-in of Minecraft 1.21.1 (client.option.GameOptions) for running Daltevel here. */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.impl.client.keybinding.KeyBindingRegistryImpl;

/**
 * client.option.GameOptions: the vanilla key bindings (and the ones mods registered), the HUD and
 * perspective switches, view distance, FOV, damage tilt and sound volumes per category; write()
 * saves them to options.txt in the run directory and load() reads them back.
 */
public class class_315 {
    private final File optionsFile;
    /** The vanilla bindings are made once (bindings are global in the game), shared by every client's options. */
    private static final Map<String, class_304> vanillaKeys = new LinkedHashMap<>();
    private final Map<class_3419, Float> soundVolumes = new EnumMap<>(class_3419.class);
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Integer> viewDistance = new class_7172<>("options.renderDistance", 12);
    private final class_7172<Integer> fov = new class_7172<>("options.fov", 70);
    private final class_7172<Double> damageTiltStrength = new class_7172<>("options.damageTiltStrength", 1.0);
    private final class_7172<Integer> guiScale = new class_7172<>("options.guiScale", 0);
    private int serverViewDistance;

    public boolean field_1842; // hudHidden
    public boolean field_21840; // skipMultiplayerWarning
    public final class_304 field_1886; // attackKey

    public class_315(class_310 client, File optionsDir) {
        this.optionsFile = new File(optionsDir, "options.txt");
        key("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
        key("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
        key("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
        key("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
        key("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
        key("key.sneak", class_3675.class_307.field_1668, 340, "key.categories.movement");
        key("key.sprint", class_3675.class_307.field_1668, 341, "key.categories.movement");
        key("key.inventory", class_3675.class_307.field_1668, 69, "key.categories.inventory");
        key("key.swapOffhand", class_3675.class_307.field_1668, 70, "key.categories.inventory");
        key("key.drop", class_3675.class_307.field_1668, 81, "key.categories.inventory");
        field_1886 = key("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
        key("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
        key("key.pickItem", class_3675.class_307.field_1672, 2, "key.categories.gameplay");
        key("key.chat", class_3675.class_307.field_1668, 84, "key.categories.multiplayer");
        key("key.playerlist", class_3675.class_307.field_1668, 258, "key.categories.multiplayer");
        key("key.command", class_3675.class_307.field_1668, 47, "key.categories.multiplayer");
        key("key.screenshot", class_3675.class_307.field_1668, 291, "key.categories.misc");
        key("key.togglePerspective", class_3675.class_307.field_1668, 294, "key.categories.misc");
        key("key.fullscreen", class_3675.class_307.field_1668, 300, "key.categories.misc");
        for (int i = 1; i <= 9; i++) key("key.hotbar." + i, class_3675.class_307.field_1668, 48 + i, "key.categories.inventory");
        for (class_3419 c : class_3419.values()) soundVolumes.put(c, 1.0f);
        method_1636();
    }

    private static class_304 key(String id, class_3675.class_307 type, int code, String category) {
        synchronized (vanillaKeys) {
            // Because of computeIfAbsent, a second class_315 gets back the binding the first one
            // made, along with any key it was rebound to, and the type, code and category given
            // here are ignored.
            return vanillaKeys.computeIfAbsent(id, i -> new class_304(i, type, code, category));
        }
    }

    /** A vanilla binding by translation key (e.g. "key.inventory"), or a registered mod binding. */
    public class_304 key(String translationKey) {
        class_304 k = vanillaKeys.get(translationKey);
        if (k != null) return k;
        for (class_304 b : KeyBindingRegistryImpl.registered()) if (b.method_1431().equals(translationKey)) return b;
        return null;
    }

    /** The vanilla bindings. */
    public List<class_304> vanillaKeys() {
        return new ArrayList<>(vanillaKeys.values());
    }

    /** Every binding the controls list shows: the vanilla ones, then the ones mods registered. */
    public List<class_304> allKeys() {
        List<class_304> all = new ArrayList<>(vanillaKeys.values());
        all.addAll(KeyBindingRegistryImpl.registered());
        return all;
    }

    // getSoundVolume
    public float method_1630(class_3419 category) {
        return soundVolumes.getOrDefault(category, 1.0f);
    }

    /** Sets a category's volume (0 to 1). */
    public void setSoundVolume(class_3419 category, float volume) {
        soundVolumes.put(category, Math.max(0f, Math.min(1f, volume)));
    }

    // getPerspective
    public class_5498 method_31044() {
        return perspective;
    }

    // setPerspective
    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

    // getViewDistance
    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    // getClampedViewDistance: the client's view distance, capped by the server's when it sent one
    public int method_38521() {
        return serverViewDistance > 0 ? Math.min(viewDistance.method_41753(), serverViewDistance) : viewDistance.method_41753();
    }

    /** The view distance the server allows (0: none sent). */
    public void setServerViewDistance(int chunks) {
        this.serverViewDistance = chunks;
    }

    // getFov
    public class_7172<Integer> method_41808() {
        return fov;
    }

    // getGuiScale
    public class_7172<Integer> method_42474() {
        return guiScale;
    }

    // getDamageTiltStrength
    public class_7172<Double> method_48974() {
        return damageTiltStrength;
    }

    public File file() {
        return optionsFile;
    }

    // write: options.txt, one "name:value" a line
    public void method_1640() {
        List<String> lines = new ArrayList<>();
        // The version line is the same fixed value on every save, and method_1636 skips it because
        // it falls through to the default branch. The game writes its current data version here
        // and uses it when loading to upgrade old files.
        lines.add("version:3955");
        lines.add("renderDistance:" + viewDistance.method_41753());
        lines.add("fov:" + fov.method_41753());
        lines.add("guiScale:" + guiScale.method_41753());
        lines.add("damageTiltStrength:" + damageTiltStrength.method_41753());
        lines.add("skipMultiplayerWarning:" + field_21840);
        for (class_304 k : allKeys()) lines.add("key_" + k.method_1431() + ":" + k.method_1428());
        for (Map.Entry<class_3419, Float> e : soundVolumes.entrySet()) lines.add("soundCategory_" + e.getKey().name() + ":" + e.getValue());
        try {
            if (optionsFile.getParentFile() != null) optionsFile.getParentFile().mkdirs();
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }

    // load: reads options.txt when there is one
    public void method_1636() {
        if (!optionsFile.exists()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to load options: " + e);
            return;
        }
        // Only the names in this switch, key_ and soundCategory_ entries are read; any other
        // option name is dropped without a message, whereas the game reads many more options.
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon), value = line.substring(colon + 1);
            try {
                switch (name) {
                    case "renderDistance" -> viewDistance.method_41748(Integer.parseInt(value));
                    case "fov" -> fov.method_41748(Integer.parseInt(value));
                    case "guiScale" -> guiScale.method_41748(Integer.parseInt(value));
                    case "damageTiltStrength" -> damageTiltStrength.method_41748(Double.parseDouble(value));
                    case "skipMultiplayerWarning" -> field_21840 = Boolean.parseBoolean(value);
                    default -> {
                        if (name.startsWith("key_")) {
                            class_304 k = key(name.substring(4));
                            if (k != null) k.method_1422(class_3675.method_15981(value));
                        } else if (name.startsWith("soundCategory_")) {
                            for (class_3419 c : class_3419.values()) {
                                if (c.name().equals(name.substring(14))) setSoundVolume(c, Float.parseFloat(value));
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
                System.err.println("Skipping bad option: " + line);
            }
        }
        class_304.method_1426();
    }
}
