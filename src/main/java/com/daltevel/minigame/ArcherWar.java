/*
 * Runs a timed free-for-all bow match on top of the Game base class. build() lays out a walled
 * square arena around o once, with four corner towers, a central mound, seeded random cover walls
 * and ten spawn points on a circle. start() spreads players over those spawns, hands out a fixed
 * kit and sets kills to zero. died() credits the killer, tracks streaks and respawns the victim
 * far from others. runTick() tops up ammo, shows scores and ends the round after DUR ticks, and
 * finish() ranks players and announces everyone tied for the top score.
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/** 3 dk, yalnızca YAY; vurulan yeniden doğar; en çok vuran kazanır. */
public final class ArcherWar extends Game {
    /**
     * R is the inner half-width in blocks, so cells run from -R-1 to R+1 around o, with the outer
     * ring as wall. DUR is the round length in ticks: 3600 ticks is three minutes at 20 ticks per
     * second.
     */
    private static final int R = 20, DUR = 3600;
    /**
     * Per-player hit totals, cleared in start(). A player missing from the map counts as 0
     * wherever it is read.
     */
    private final Map<UUID, Integer> kills = new HashMap<>();
    /**
     * Consecutive hits without dying. died() zeroes the victim's entry and increments the
     * killer's.
     */
    private final Map<UUID, Integer> streak = new HashMap<>();
    /**
     * Filled only by build(true), and start() and farSpawn index into it, so the arena must be
     * built before the game starts.
     */
    private final List<class_243> spawns = new ArrayList<>();

    public ArcherWar(class_2338 o) {
        super("okcu", "Okçu Savaşı", "➶",
                "Sadece yay! Vurulan yeniden doğar; 3 dakikada en çok vuran kazanır.",
                0xFFF59E0B, 2, 12, o);
    }

    @Override
    protected class_1259.class_1260 barColor() {
        return class_1259.class_1260.field_5782;
    }

    @Override
    protected boolean pvp() {
        return true;
    }

    @Override
    protected void build(boolean first) {
        // Only the first build places blocks and fills spawns. Later calls leave the arena as it
        // is, which keeps spawns at exactly ten entries.
        if (!first)
            return;
        buildSpectate();
        // y is one below o, so the floor sits at y and play space starts at y + 1.
        int y = o.method_10264() - 1, ox = o.method_10263(), oz = o.method_10260();
        // The fixed seed makes the scattered cover identical every time the arena is built.
        class_5819 r = class_5819.method_43049(777L);
        // Meydan: desenli zemin, çevre duvarı, üstü boş.
        for (int x = -R - 1; x <= R + 1; x++)
            for (int z = -R - 1; z <= R + 1; z++) {
                // Cells at distance R + 1 on either axis form the wall ring; everything inside
                // gets the patterned floor.
                boolean wall = Math.abs(x) == R + 1 || Math.abs(z) == R + 1;
                // Cells where |x| + |z| is a multiple of 7 form diagonal bands. About one in eight
                // of the rest, chosen by the bit mask of x * 31 + z * 17, gets a second block, and
                // all others get the default floor.
                class_2680 fl = ((Math.abs(x) + Math.abs(z)) % 7 == 0) ? class_2246.field_10416.method_9564()
                        : ((x * 31 + z * 17) & 7) == 0 ? class_2246.field_10065.method_9564()
                                : class_2246.field_10056.method_9564();
                set(ox + x, y, oz + z, wall ? class_2246.field_10552.method_9564() : fl);
                set(ox + x, y - 1, oz + z, class_2246.field_10340.method_9564());
                // Clears twelve blocks above every interior cell so leftover terrain cannot
                // intrude. Wall cells get one block for the lowest three layers and another above.
                for (int h = 1; h <= 12; h++)
                    set(ox + x, y + h, oz + z,
                            wall ? (h <= 3 ? class_2246.field_10252.method_9564()
                                    : class_2246.field_10499.method_9564()) : class_2246.field_10124.method_9564());
            }
        // 4 köşe kulesi: dolu sütun, tepesinde çerçeve ve ortası boş.
        for (int[] c : new int[][] { { -R + 6, -R + 6 }, { R - 6, -R + 6 }, { -R + 6, R - 6 }, { R - 6, R - 6 } }) {
            // Each tower centre sits six blocks in from the inner edge on both axes, one per
            // quadrant.
            int cx = ox + c[0], cz = oz + c[1];
            // Builds a solid 5×5 column four high, then a 5×5 rim at y + 5 whose 3×3 middle is
            // cleared, leaving a hollow platform.
            fill(cx - 2, y + 1, cz - 2, cx + 2, y + 4, cz + 2, class_2246.field_10056.method_9564());
            fill(cx - 2, y + 5, cz - 2, cx + 2, y + 5, cz + 2, class_2246.field_10252.method_9564());
            fill(cx - 1, y + 5, cz - 1, cx + 1, y + 5, cz + 1, class_2246.field_10124.method_9564());
            // meydana bakan yanda basamaklar
            int sx = -Integer.signum(c[0]);
            // sx points from the tower toward the centre on x, so the four steps run inward from
            // three blocks past the tower centre, just beyond its 5-wide base.
            for (int s = 0; s < 4; s++) {
                int sxx = cx + sx * (3 + s);
                // Fills the whole step column with the stair state, whose facing is chosen by the
                // sign of sx.
                fill(sxx, y + 1, cz, sxx, y + 4 - s, cz,
                        class_2246.field_10392.method_9564().method_11657(class_2510.field_11571,
                                sx > 0 ? class_2350.field_11039 : class_2350.field_11034));
                // Overwrites all but the top block of the column with solid blocks, so only the
                // topmost block is a stair. Heights are 4, 3, 2 and 1 for s = 0..3, and the
                // condition skips the filler for the last, one-high step.
                if (4 - s - 1 >= 1)
                    fill(sxx, y + 1, cz, sxx, y + 3 - s, cz, class_2246.field_10056.method_9564());
            }
            set(cx, y + 5, cz, class_2246.field_16541.method_9564()); // kule tepesinin ortası
        }
        // Orta tepe: iki katlı siper.
        fill(ox - 3, y + 1, oz - 3, ox + 3, y + 1, oz + 3, class_2246.field_10093.method_9564());
        // This 3×3 layer sits on the 7×7 base, giving a two-step mound in the centre.
        fill(ox - 1, y + 2, oz - 1, ox + 1, y + 2, oz + 1, class_2246.field_10093.method_9564());
        // Dağınık duvarcıklar: 2–4 blok uzun, 1–2 blok yüksek; merkez ve kule çevresi boş kalır.
        for (int i = 0; i < 26; i++) {
            int x = r.method_43048(R * 2 - 3) - R + 2, z = r.method_43048(R * 2 - 3) - R + 2;
            // Skips starts within four blocks of the centre on both axes, so the mound stays open.
            if (Math.abs(x) < 5 && Math.abs(z) < 5)
                continue;
            // Also skips starts within three blocks of a tower centre on both axes. |x| - (R - 6)
            // measures the distance to the tower line in that quadrant.
            if (Math.abs(Math.abs(x) - (R - 6)) < 4 && Math.abs(Math.abs(z) - (R - 6)) < 4)
                continue;
            boolean along = r.method_43056();
            int len = 2 + r.method_43048(3), h = 1 + r.method_43048(2);
            for (int k = 0; k < len; k++) {
                int bx = ox + x + (along ? k : 0), bz = oz + z + (along ? 0 : k);
                // A segment grows away from its start. Cells at distance R or more from o are
                // dropped, so cover never touches the wall ring.
                if (Math.abs(bx - ox) >= R || Math.abs(bz - oz) >= R)
                    continue;
                for (int hh = 1; hh <= h; hh++)
                    set(bx, y + hh, bz,
                            r.method_43048(4) == 0 ? class_2246.field_10359.method_9564()
                                    : class_2246.field_9989.method_9564());
            }
        }
        // Çember üzerinde 10 doğma noktası.
        for (int i = 0; i < 10; i++) {
            // Ten evenly spaced angles, 36 degrees apart, at radius R - 3 = 17 from the middle of
            // o's block.
            double a = i * Math.PI * 2 / 10;
            spawns.add(new class_243(ox + 0.5 + Math.cos(a) * (R - 3), y + 1, oz + 0.5 + Math.sin(a) * (R - 3)));
            // Clears three blocks of headroom at each spawn and sets a marker block in the floor
            // beneath it, overriding any cover that landed there.
            class_2338 sp = class_2338.method_49638(spawns.get(i));
            fill(sp.method_10263(), sp.method_10264(), sp.method_10260(), sp.method_10263(), sp.method_10264() + 2,
                    sp.method_10260(), class_2246.field_10124.method_9564());
            set(sp.method_10263(), y, sp.method_10260(), class_2246.field_10205.method_9564());
        }
    }

    /**
     * Clearing the inventory first removes anything else the player carried, so reissuing the kit
     * on respawn gives exactly the named bow, 64 of field_8107 and the leave item.
     */
    private void kit(class_3222 p) {
        p.method_31548().method_5448();
        p.method_31548().method_5447(0, named(class_1802.field_8102, "Okçu yayı", class_124.field_1065));
        p.method_31548().method_5447(1, count(new class_1799(class_1802.field_8107), 64));
        p.method_31548().method_5447(8, Minigames.leaveItem());
        p.method_31548().field_7545 = 0;
    }

    /**
     * Samples four random spawns and keeps the one whose nearest other living player is farthest
     * away, by method_5707. Ties keep the earlier candidate because the comparison is strict.
     */
    private class_243 farSpawn(class_3222 from) {
        // Birkaç rastgele aday arasından diğer oyunculara en uzak olanı seç.
        class_243 fallback = spawns.get(w.field_9229.method_43048(spawns.size())), best = null;
        double bestDist = -1;
        for (int i = 0; i < 4; i++) {
            class_243 s = spawns.get(w.field_9229.method_43048(spawns.size()));
            double d = 1e9;
            for (class_3222 o : living())
                if (o != from)
                    d = Math.min(d, o.method_5707(s));
            if (d > bestDist) {
                bestDist = d;
                best = s;
            }
        }
        return best != null ? best : fallback;
    }

    @Override
    protected void start(List<class_3222> ps) {
        kills.clear();
        streak.clear();
        int i = 0;
        for (class_3222 p : ps) {
            // i * size / players spreads players evenly: 10 spawns and 4 players give indices 0,
            // 2, 5 and 7. The index stays below size even with more than ten players.
            class_243 s = spawns.get(i++ * spawns.size() / ps.size()); // oyuncuları noktalara eşit dağıt
            // The first float is the angle from the spawn toward o in degrees, so each player
            // starts turned toward the centre.
            p.method_14251(w, s.field_1352, s.field_1351, s.field_1350,
                    (float) Math.toDegrees(Math.atan2(-(o.method_10263() - s.field_1352), o.method_10260() - s.field_1350)),
                    0.0F);
            kit(p);
            kills.put(p.method_5667(), 0);
            shield.put(p.method_5667(), 40);
        }
    }

    @Override
    protected boolean vanillaItem(class_3222 p, class_1799 s) {
        return s.method_31574(class_1802.field_8102);
    }

    @Override
    protected void died(class_3222 p, class_3222 killer) {
        streak.put(p.method_5667(), 0);
        if (killer != null) {
            // merge with Integer::sum creates the entry at 1 or increments it. k is the killer's
            // new total, shown in the broadcast.
            int k = kills.merge(killer.method_5667(), 1, Integer::sum);
            int s = streak.merge(killer.method_5667(), 1, Integer::sum);
            killer.method_6025(4.0F); // vurana küçük bir ödül
            killer.method_17356(class_3417.field_15224, class_3419.field_15250, 1.0F, 1.0F);
            // Callouts fire at exactly 3, exactly 5, and every odd streak from 7 up. Other
            // streaks, such as 4, 6 or 8, give an empty suffix, which also selects the plainer
            // colour below.
            String msg = s == 3 ? " · ÜÇ ÜST ÜSTE!" : s == 5 ? " · DURDURULAMIYOR!" : s >= 7 && s % 2 == 1 ? " · EFSANE!" : "";
            msgAll(class_2561.method_43470("➶ ").method_27692(class_124.field_1065)
                    .method_10852(class_2561.method_43470(killer.method_7334().getName()).method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(" vurdu: " + p.method_7334().getName() + " (" + k + ")" + msg)
                            .method_27692(msg.isEmpty() ? class_124.field_1080 : class_124.field_1054)));
        } else
            msgAll(class_2561.method_43470("➶ " + p.method_7334().getName() + " düştü").method_27692(class_124.field_1080));
        // With no killer, the subtitle is an empty string.
        title(p, class_2561.method_43470("Vuruldun").method_27692(class_124.field_1061),
                class_2561.method_43470(killer != null ? killer.method_7334().getName() : "").method_27692(class_124.field_1080),
                0, 25, 8);
        // The victim respawns inside died(), so they stay in the match, and the kit is reissued
        // after the move.
        class_243 s = farSpawn(p);
        respawnAt(p, s, 0.0F);
        kit(p);
    }

    @Override
    protected void runTick() {
        // Every 100 ticks, each living player's count of field_8107 is topped up to 32. Anyone
        // holding 32 or more receives nothing.
        if (runTicks % 100 == 0)
            for (class_3222 p : living()) {
                int a = p.method_31548().method_18861(class_1802.field_8107);
                if (a < 32)
                    p.method_31548().method_7394(count(new class_1799(class_1802.field_8107), 32 - a));
            }
        // Once every 20 ticks, the action bar shows the player's own hits, the current leader and
        // the remaining time.
        if (runTicks % 20 == 0)
            for (class_3222 p : living())
                p.method_7353(class_2561.method_43470("➶ Vuruşların: " + kills.getOrDefault(p.method_5667(), 0) + "   ·   " + leader() + "   ·   " + time(DUR - runTicks)).method_27692(class_124.field_1065), true);
        // 3000 is DUR minus 600 ticks, which leaves 30 seconds at 20 ticks per second.
        if (runTicks == 3000)
            titleAll(class_2561.method_43473(), class_2561.method_43470("Son 30 saniye!").method_27692(class_124.field_1061), 0, 30, 10);
        // Using >= rather than == still ends the round if the exact tick is passed. Repeated calls
        // are stopped by finish()'s state check.
        if (runTicks >= DUR)
            finish();
    }

    /**
     * Looks only at living players. Ties go to whoever comes first in living(), because the
     * comparison is strict. With nobody living, it yields "-" and 0, since the starting -1 is
     * clamped.
     */
    private String leader() {
        String n = "-";
        int best = -1;
        for (class_3222 p : living()) {
            int k = kills.getOrDefault(p.method_5667(), 0);
            if (k > best) {
                best = k;
                n = p.method_7334().getName();
            }
        }
        return "lider: " + n + " " + Math.max(0, best);
    }

    @Override
    protected void finish() {
        // Returns unless state is RUN, so repeated calls announce nothing further.
        if (state != State.RUN)
            return;
        int best = 0;
        for (class_3222 p : living())
            best = Math.max(best, kills.getOrDefault(p.method_5667(), 0));
        List<String> win = new ArrayList<>();
        List<class_3222> order = new ArrayList<>(living());
        // Sorts a copy of the living players by hits, highest first.
        order.sort((a, b) -> kills.getOrDefault(b.method_5667(), 0) - kills.getOrDefault(a.method_5667(), 0));
        msgAll(class_2561.method_43470("— Okçu Savaşı sonuçları —").method_27692(class_124.field_1065));
        for (int i = 0; i < order.size(); i++) {
            class_3222 p = order.get(i);
            int k = kills.getOrDefault(p.method_5667(), 0);
            msgAll(class_2561.method_43470(" " + (i + 1) + ". " + p.method_7334().getName() + " — " + k + " vuruş")
                    .method_27692(i == 0 ? class_124.field_1054 : class_124.field_1080));
            // Everyone tied at the top score wins, but nobody wins when the top score is 0.
            if (k == best && best > 0)
                win.add(p.method_7334().getName());
        }
        announce(win);
    }

    @Override
    protected String runStatus() {
        return living().size() + " okçu · " + leader() + " · " + time(DUR - runTicks);
    }

    @Override
    protected float progress() {
        // Falls from 1 to 0 over the round.
        return 1f - runTicks / (float) DUR;
    }

    @Override
    protected int killY() {
        // Returns ten blocks below o's y, which is nine below the floor level y used in build().
        return o.method_10264() - 10;
    }
}
