/*
 * Adds chip buttons to the player inventory and container screens and implements their actions:
 * sorting slots, moving matching stacks into the container, and sending an organize request. Every
 * slot change is sent as a click through mc.field_1761 using the handler's field_7763, never by
 * editing stacks directly. Slot contents are reread right after each click to choose the next
 * step. Sorting first merges partial stacks with pickup clicks, then orders stacks by exchanging
 * pairs through a borrowed hotbar slot. Both sorting and depositing refuse to start while the
 * cursor holds an item.
 */
package com.daltevel.client.tools;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.mixin.HandledScreenAccessor;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_490;
import net.minecraft.class_495;
import net.minecraft.class_6382;
import net.minecraft.class_7923;

/**
 * Envanter + sandık yardımcıları: sıralama ve aynı türdeki eşyaları sandığa atma.
 */
@Environment(EnvType.CLIENT)
public final class ChestTools {
    private ChestTools() {}

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (!ClientConfig.get().items.chestButtons) return;
            if (screen instanceof class_490 inv) {
                HandledScreenAccessor acc = (HandledScreenAccessor) screen;
                Chip c = new Chip(acc.daltevel$getX() + acc.daltevel$getBackgroundWidth() + 4, acc.daltevel$getY() + 4, "⇅", "Sırala", () -> sortInventory(client, inv));
                Screens.getButtons(screen).add(c);
                // The inventory screen's left and top can differ from their values at init, so the
                // chip is moved to follow them before every frame.
                ScreenEvents.beforeRender(screen).register((s, ctx, mx, my, td) -> {
                    c.method_46421(acc.daltevel$getX() + acc.daltevel$getBackgroundWidth() + 4);
                    c.method_46419(acc.daltevel$getY() + 4);
                });
                return;
            }
            // Only these two container screen types get the sort, deposit and organize chips.
            if (!(screen instanceof class_476) && !(screen instanceof class_495)) return;
            HandledScreenAccessor acc = (HandledScreenAccessor) screen;
            int x = acc.daltevel$getX() + acc.daltevel$getBackgroundWidth() + 4;
            int y = acc.daltevel$getY() + 4;
            class_465<?> hs = (class_465<?>) screen;
            Screens.getButtons(screen).add(new Chip(x, y, "⇅", "Sırala", () -> sort(client, hs)));
            Screens.getButtons(screen).add(new Chip(x, y + 20, "⇩", "Aynıları At", () -> deposit(client, hs)));
            if (ClientPlayNetworking.canSend(DaltevelNet.OrganizeHome.ID)) {
                // Chips are stacked 20 px apart; the organize chip appears only when the server
                // accepts OrganizeHome.
                Screens.getButtons(screen).add(new Chip(x, y + 40, "⌂", "Evi Düzenle",
                        () -> ClientPlayNetworking.send(new DaltevelNet.OrganizeHome(16))));
            }
        });
    }

    /** Oyuncu dışındaki (sandık) slotlar. */
    private static List<class_1735> containerSlots(class_1703 handler) {
        List<class_1735> out = new ArrayList<>();
        // Player slots are recognized by their inventory type, so this works for any container
        // size.
        for (class_1735 s : handler.field_7761)
            if (!(s.field_7871 instanceof class_1661)) out.add(s);
        return out;
    }

    private static void click(class_310 mc, class_1703 handler, int id, int button, class_1713 type) {
        mc.field_1761.method_2906(handler.field_7763, id, button, type, mc.field_1724);
    }

    /** Sandıkta zaten bulunan eşya türlerini envanterden sandığa aktar. */
    public static void deposit(class_310 mc, class_465<?> screen) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1703 handler = screen.method_17577();
        // Deposit is skipped while the cursor holds something, so clicks cannot mix with a carried
        // stack.
        if (!handler.method_34255().method_7960()) return;
        Set<class_1792> kept = new HashSet<>();
        for (class_1735 s : containerSlots(handler))
            if (s.method_7681()) kept.add(s.method_7677().method_7909());
        int moved = 0;
        for (class_1735 s : handler.field_7761) {
            // Only player main-inventory indexes 9–35 are moved; hotbar indexes 0–8 are never
            // touched.
            if (!(s.field_7871 instanceof class_1661) || s.method_34266() < 9 || s.method_34266() >= 36) continue;
            if (!s.method_7681() || !kept.contains(s.method_7677().method_7909())) continue;
            int before = s.method_7677().method_7947();
            click(mc, handler, s.field_7874, 0, class_1713.field_7794);
            // A slot counts as moved if it emptied or merely shrank, which covers a container that
            // fills up partway.
            if (!s.method_7681() || s.method_7677().method_7947() < before) moved++;
        }
        Notices.push(moved > 0 ? moved + " yığın sandığa aktarıldı" : "Aktarılacak eşya yok", "", moved > 0 ? 0xFF34D399 : 0xFF9C9CB4);
    }

    /** Oyuncu envanterini sırala (hotbar sabit kalır). */
    public static void sortInventory(class_310 mc, class_465<?> screen) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1703 handler = screen.method_17577();
        List<class_1735> slots = new ArrayList<>();
        for (class_1735 s : handler.field_7761)
            if (s.field_7871 instanceof class_1661 && s.method_34266() >= 9 && s.method_34266() < 36) slots.add(s);
        if (sortSlots(mc, handler, slots)) Notices.push("Envanter sıralandı", "", 0xFF22D3EE);
    }

    /** Sandık (oyuncu dışı) slotları sırala. */
    public static void sort(class_310 mc, class_465<?> screen) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1703 handler = screen.method_17577();
        if (sortSlots(mc, handler, containerSlots(handler))) Notices.push("Sandık sıralandı", "", 0xFF22D3EE);
    }

    private static boolean sortSlots(class_310 mc, class_1703 handler, List<class_1735> slots) {
        if (!handler.method_34255().method_7960()) return false;
        // 1) aynı eşyaları birleştir
        for (int i = 0; i < slots.size(); i++) {
            class_1735 a = slots.get(i);
            // Empty or already full stacks cannot absorb more, so they are skipped.
            if (!a.method_7681() || a.method_7677().method_7947() >= a.method_7677().method_7914()) continue;
            for (int j = i + 1; j < slots.size(); j++) {
                class_1735 b = slots.get(j);
                if (!b.method_7681() || !class_1799.method_31577(a.method_7677(), b.method_7677())) continue;
                // Pick up b, drop it onto a, which merges up to the max, then return any remainder
                // to b. Example with max 64: a = 40 and b = 40 leaves a = 64, and the 16 on the
                // cursor goes back to b.
                click(mc, handler, b.field_7874, 0, class_1713.field_7790);
                click(mc, handler, a.field_7874, 0, class_1713.field_7790);
                if (!handler.method_34255().method_7960()) click(mc, handler, b.field_7874, 0, class_1713.field_7790);
                // Once a is full, later slots stay as they are for their own turn as a.
                if (a.method_7677().method_7947() >= a.method_7677().method_7914()) break;
            }
        }
        // Ordering stops if the merge left anything on the cursor.
        if (!handler.method_34255().method_7960()) return false; // imleçte eşya kaldı
        // Ordering needs a hotbar slot to park stacks in, so it stops here if none qualifies.
        int temp = tempHotbar(mc);
        if (temp < 0) {
            Notices.push("Sıralama için hotbar'da boş yer aç", "", 0xFFFBBF24);
            return false;
        }
        // 2) hedef sıra (kimlik, sonra isim, sonra adet azalan)
        List<class_1799> target = new ArrayList<>();
        // Copies fix the target order before any clicks change the live stacks.
        for (class_1735 s : slots) if (s.method_7681()) target.add(s.method_7677().method_7972());
        target.sort(ORDER);
        // 3) geçici hotbar slotu üzerinden takas
        for (int i = 0; i < target.size(); i++) {
            class_1799 want = target.get(i);
            class_1735 dst = slots.get(i);
            if (same(dst.method_7677(), want)) continue;
            class_1735 src = null;
            for (int j = i + 1; j < slots.size(); j++)
                if (same(slots.get(j).method_7677(), want)) { src = slots.get(j); break; }
            // If no later slot matches, position i is left as it is.
            if (src == null) continue;
            // Trace with dst = A, src = B and hotbar = H: the first swap leaves dst = H, hotbar =
            // A; the second leaves src = A, hotbar = B; the third leaves dst = B, hotbar = H. dst
            // and src are exchanged and the hotbar slot is restored.
            click(mc, handler, dst.field_7874, temp, class_1713.field_7791);  // dst <-> hotbar
            click(mc, handler, src.field_7874, temp, class_1713.field_7791);  // src <-> hotbar (eski dst src'ye)
            click(mc, handler, dst.field_7874, temp, class_1713.field_7791);  // hotbar <-> dst (istenen dst'ye)
        }
        return true;
    }

    /** Takas için geçici hotbar slotu: önce boş slot, yoksa shulker kutusu olmayan ilk slot. */
    private static int tempHotbar(class_310 mc) {
        class_1661 inv = mc.field_1724.method_31548();
        // An empty hotbar slot is preferred, since swapping through it moves nothing else.
        for (int i = 0; i < 9; i++) if (inv.method_5438(i).method_7960()) return i;
        for (int i = 0; i < 9; i++) {
            String id = class_7923.field_41178.method_10221(inv.method_5438(i).method_7909()).method_12832();
            // Otherwise the first hotbar slot whose item id does not end in "shulker_box" is
            // borrowed; -1 means all nine do.
            if (!id.endsWith("shulker_box")) return i;
        }
        return -1;
    }

    private static boolean same(class_1799 a, class_1799 b) {
        // Counts must match too, so 64 and 32 of the same item are different targets; an empty a
        // never matches.
        return !a.method_7960() && a.method_7947() == b.method_7947() && class_1799.method_31577(a, b);
    }

    /**
     * Orders by raw registry id, then display name, then count from largest to smallest.
     */
    private static final Comparator<class_1799> ORDER =
            Comparator.<class_1799>comparingInt(s -> class_7923.field_41178.method_10206(s.method_7909()))
                    .thenComparing(s -> s.method_7964().getString())
                    .thenComparing(Comparator.comparingInt(class_1799::method_7947).reversed());

    @Environment(EnvType.CLIENT)
    static final class Chip extends class_4264 {
        private final String icon, label;
        private final Runnable action;
        private float hover;

        Chip(int x, int y, String icon, String label, Runnable action) {
            // Width is 18 + label width*0.8 + 10. For example, a 50 px label gives 18+40+10 = 68.
            super(x, y, 18 + (int) (UI.width(UI.t(label)) * 0.8f) + 10, 16, class_2561.method_43470(label));
            this.icon = icon;
            this.label = label;
            this.action = action;
        }

        @Override
        public void method_25306() {
            action.run();
        }

        @Override
        protected void method_48579(class_332 ctx, int mx, int my, float delta) {
            // Hover moves 30% of the way to its goal each frame: 0, 0.3, 0.51, 0.657 and so on,
            // which drives the color fades below.
            hover += ((method_49606() ? 1f : 0f) - hover) * 0.3f;
            Render2D.rect(ctx, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, 8,
                    UI.lerp(0xF0181822, 0xF02A2A3C, hover));
            Render2D.outline(ctx, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, 8, 1,
                    UI.lerp(0x30FFFFFF, 0xFF8B5CF6, hover));
            UI.text(ctx, UI.icon(icon), this.method_46426() + 6, this.method_46427() + 4, UI.lerp(0xFF22D3EE, 0xFFFFFFFF, hover));
            UI.textScaled(ctx, UI.t(label), this.method_46426() + 17, this.method_46427() + 4.5f, 0.8f, 0xFFEDEDF4);
        }

        @Override
        protected void method_47399(class_6382 b) {
            // Uses the widget's default narration from its message text.
            this.method_37021(b);
        }
    }
}
