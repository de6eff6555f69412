/*
 * Reads and edits the waypoints of the current world and draws their beams. Waypoints live in
 * ClientConfig.nav.waypoints, one list per world key from DeathMarker.worldKey, and each carries
 * its own dimension id. all and here hand out the config's own Waypoint objects in fresh lists,
 * so a caller may flip a field and save, or compare entries by reference, while removal goes
 * through remove. add and remove save the config themselves. renderWorld draws each visible
 * waypoint of the current dimension through DeathMarker.drawMarker while beams are enabled.
 */
package com.daltevel.client.nav;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.ui.UI;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_310;

/** Dünya bazlı yer imleri. */
@Environment(EnvType.CLIENT)
public final class Waypoints {

    /** Yer imi ekranındaki renk seçenekleri (en çok on). */
    public static final int[] COLORS = {
            0xFF22D3EE, 0xFF8B5CF6, 0xFFF87171, 0xFFFB923C, 0xFFFBBF24,
            0xFF34D399, 0xFF60A5FA, 0xFFF472B6, 0xFFA3E635, 0xFFFFFFFF};

    private Waypoints() {}

    /** Şu anki boyutun kimliği; dünya yokken boş. */
    private static String dim(class_310 mc) {
        return mc.field_1687 == null ? "" : mc.field_1687.method_27983().method_29177().toString();
    }

    /**
     * Stores a new visible waypoint in the current world and dimension and saves. A blank name
     * becomes "Yer imi N", N being the world's waypoint count after adding.
     */
    public static ClientConfig.Waypoint add(class_310 mc, String name, int color, double x, double y, double z) {
        List<ClientConfig.Waypoint> list = ClientConfig.get().nav.waypoints
                .computeIfAbsent(DeathMarker.worldKey(mc), k -> new ArrayList<>());
        ClientConfig.Waypoint w = new ClientConfig.Waypoint();
        String n = name == null ? "" : name.strip();
        w.name = n.isEmpty() ? "Yer imi " + (list.size() + 1) : n;
        w.dim = dim(mc);
        w.x = x;
        w.y = y;
        w.z = z;
        w.color = color;
        w.visible = true;
        list.add(w);
        ClientConfig.save();
        return w;
    }

    /** Bu dünyanın bütün boyutlardaki yer imleri (yapılandırmanın kendi nesneleri). */
    public static List<ClientConfig.Waypoint> all(class_310 mc) {
        List<ClientConfig.Waypoint> out = new ArrayList<>();
        List<ClientConfig.Waypoint> list = ClientConfig.get().nav.waypoints.get(DeathMarker.worldKey(mc));
        // A null element can come from a hand-edited file; it is left out rather than handed on.
        if (list != null) for (ClientConfig.Waypoint w : list) if (w != null) out.add(w);
        return out;
    }

    /** Bu dünyanın yalnız şu anki boyuttaki yer imleri. */
    public static Iterable<ClientConfig.Waypoint> here(class_310 mc) {
        if (mc.field_1687 == null) return List.of();
        String d = dim(mc);
        List<ClientConfig.Waypoint> out = all(mc);
        out.removeIf(w -> !d.equals(w.dim));
        return out;
    }

    /**
     * Removes this very object (compared by reference) from the current world's list, or from
     * whichever list holds it, and saves.
     */
    public static void remove(class_310 mc, ClientConfig.Waypoint wp) {
        var all = ClientConfig.get().nav.waypoints;
        List<ClientConfig.Waypoint> list = all.get(DeathMarker.worldKey(mc));
        boolean removed = list != null && list.removeIf(w -> w == wp);
        if (!removed) for (List<ClientConfig.Waypoint> l : all.values()) if (l != null && l.removeIf(w -> w == wp)) break;
        ClientConfig.save();
    }

    public static void renderWorld(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        if (!ClientConfig.get().nav.waypointBeams || mc.field_1724 == null || mc.field_1687 == null
                || mc.field_1690.field_1842) return;
        for (ClientConfig.Waypoint w : here(mc)) {
            if (!w.visible) continue;
            // The beam takes the waypoint's colour and the title a lighter shade of it.
            DeathMarker.drawMarker(ctx, w.x, w.y, w.z, w.color,
                    UI.icon("⚑ ").method_10852(UI.b(w.name)), UI.lerp(w.color, 0xFFFFFFFF, 0.45f));
        }
    }
}
