/*
 * Lets a player discard the item stack held on the cursor and restore it within 60 seconds, driven
 * by TrashAction packets. Mode 0 stores a copy of the carried stack in LAST and empties the
 * cursor. Any other mode puts the stored stack back, only when the cursor is empty and the entry
 * is still recent.
 */
package com.daltevel.server;

import com.daltevel.net.DaltevelNet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class Trash {
    private Trash() {}

    /**
     * Holds one entry per player, so a new discard replaces the earlier one, which can then no
     * longer be restored.
     */
    private static final Map<UUID, Last> LAST = new HashMap<>();
    private static final long UNDO_MS = 60_000;

    private record Last(class_1799 stack, long time) {}

    public static void init() {
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.TrashAction.ID,
                (payload, ctx) -> handle(ctx.player(), payload.mode()));
    }

    private static void handle(class_3222 p, int mode) {
        if (!ServerGuard.authed(p) || p.method_7325()) return;
        class_1703 menu = p.field_7512;
        class_1799 carried = menu.method_34255();
        long now = System.currentTimeMillis();
        if (mode == 0) {
            if (carried.method_7960()) return;
            // A copy is stored before the cursor is emptied.
            LAST.put(p.method_5667(), new Last(carried.method_7972(), now));
            menu.method_34254(class_1799.field_8037);
            p.method_17356(class_3417.field_19198, class_3419.field_15248, 0.35f, 1.6f);
        } else {
            // Geri al: yalnızca imleç boşken ve son 60 sn içinde atılan eşya için.
            Last last = LAST.get(p.method_5667());
            // Undo does nothing if the cursor still holds an item, so a stack is never
            // overwritten.
            if (!carried.method_7960() || last == null || (now - last.time) > UNDO_MS) return;
            // The entry is removed before the stack is restored, so each discard can be restored
            // once.
            LAST.remove(p.method_5667());
            menu.method_34254(last.stack);
            p.method_17356(class_3417.field_15197, class_3419.field_15248, 0.6f, 1.0f);
        }
        // Runs after either branch changes the carried stack. Every early return skips it.
        menu.method_34252();
    }
}
