/*
 * Places one villager per registered minigame on an arc around the lobby centre and turns clicks
 * on them into game joins. At server start, layout computes the arc positions once into NPCS. The
 * end-of-tick handler then re-creates missing villagers and floating name stands each second,
 * turns their heads toward nearby players and emits particles. Entity ids go into OURS (everything
 * this session spawned, checked on entity load) and BY_ENTITY (villager id to game id, checked on
 * click). Both right and left clicks go through click, which applies a per-player cooldown before
 * calling Minigames.join.
 */
package com.daltevel.minigame;

import com.daltevel.Daltevel;
import com.daltevel.server.ServerGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_5251;
import net.minecraft.server.MinecraftServer;

/**
 * Lobide her oyun için bir köylü NPC; merkezin çevresinde bir yay üzerinde
 * durur, yüzü merkeze dönüktür. Dokunulunca (sağ ya da sol tık) o oyuna
 * katılınır. Başında oyunun adını taşıyan görünmez bir zırh askısı bulunur.
 */
public final class LobbyNpcs {
    private LobbyNpcs() {}

    /** Bu modun NPC varlıklarını işaretleyen etiket. */
    public static final String TAG = "daltevel_npc";

    /**
     * Arc radius in blocks from the lobby centre; positions are snapped to block centres
     * afterward, so the actual distance differs slightly.
     */
    private static final double R = 10.5;

    /**
     * One game's slot: layout sets the position and default yaw, while body and label hold the
     * current entity ids, which ensure replaces whenever that entity is gone.
     */
    private static final class Npc {
        final String game;
        final double x, z;     // platform merkezi (blok ortası)
        final float yaw;       // varsayılan bakış yönü (merkeze doğru)
        UUID body;             // gövde — Daltevel etiketli köylü
        UUID label;            // armor stand (yalnız isim)
        Npc(String game, double x, double z, float yaw) {
            this.game = game; this.x = x; this.z = z; this.yaw = yaw;
        }
    }

    private static final List<Npc> NPCS = new ArrayList<>();
    /**
     * Holds only villager ids mapped to game ids; name stands are never put here, so is and click
     * ignore them.
     */
    private static final Map<UUID, String> BY_ENTITY = new ConcurrentHashMap<>();
    /** Bu oturumda bizim oluşturduğumuz varlıklar; etiketli olup burada
     * bulunmayanlar yüklenirken kaldırılır. */
    private static final Set<UUID> OURS = ConcurrentHashMap.newKeySet();
    /**
     * Player id to the tick until which further clicks are ignored; expired entries are pruned in
     * the 20-tick sweep.
     */
    private static final Map<UUID, Integer> COOLDOWN = new HashMap<>();

    /** Meslekler oyun sırasına göre dağıtılır. */
    private static final class_3852[] JOBS = {
        class_3852.field_17054,
        class_3852.field_17064,
        class_3852.field_17063,
        class_3852.field_17059,
        class_3852.field_17061,
        class_3852.field_17058,
        class_3852.field_17065,
        class_3852.field_17052,
        class_3852.field_17055
    };
    /**
     * Indexed by the same slot index as JOBS; the list repeats two values, and slots beyond nine
     * wrap around through the modulo in ensure.
     */
    private static final class_3854[] TYPES = {
        class_3854.field_17073, class_3854.field_17075, class_3854.field_17071,
        class_3854.field_17072, class_3854.field_17074, class_3854.field_17077,
        class_3854.field_17076, class_3854.field_17073, class_3854.field_17075
    };

    /** Başka yerde oluşturulan bir varlığı bu modunki olarak işaretler. */
    static void own(UUID id) { OURS.add(id); }

    /** Bu varlık bir oyun NPC'si mi? */
    public static boolean is(class_1297 e) {
        // Only bodies recorded in BY_ENTITY count, so a tagged entity left from an earlier session
        // never matches.
        return e != null && BY_ENTITY.containsKey(e.method_5667());
    }

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(LobbyNpcs::layout);
        // etiketli ama bu oturumda oluşturulmamış varlıkları yüklenirken kaldır
        ServerEntityEvents.ENTITY_LOAD.register(
                (e, w) -> {
                    // Any entity carrying TAG that this session did not record is removed as it
                    // loads, so leftovers saved from a previous run do not duplicate the fresh
                    // NPCs; this is why ensure adds ids to OURS before spawning.
                    if (e.method_5752().contains(TAG) && !OURS.contains(e.method_5667()))
                        e.method_31472();
                });
        ServerTickEvents.END_SERVER_TICK.register(LobbyNpcs::tick);

        UseEntityCallback.EVENT.register((p, w, hand, e, hit) -> {
            // Client-side calls and non-NPC entities pass through unchanged so other handlers
            // still run.
            if (w.field_9236 || !is(e))
                return class_1269.field_5811;
            // Fabric fires this callback once per hand, so joining only on field_5808 keeps one
            // click from joining twice, while every hand still returns field_5812 to block the
            // villager's own interaction.
            if (hand == class_1268.field_5808 && p instanceof class_3222 sp)
                click(sp, e);
            return class_1269.field_5812;   // köylünün kendi etkileşimi açılmasın
        });
        // sol tık da katılır; NPC'ye hasar verilmez
        AttackEntityCallback.EVENT.register((p, w, hand, e, hit) -> {
            if (w.field_9236 || !is(e))
                return class_1269.field_5811;
            if (p instanceof class_3222 sp)
                click(sp, e);
            // field_5814 cancels the attack, so left-clicking joins without hurting the NPC.
            return class_1269.field_5814;
        });
    }

    private static void layout(MinecraftServer server) {
        // Positions are recomputed from Minigames.all() at every server start; the list order
        // decides each game's slot.
        NPCS.clear();
        // lobi merkezinin çevresindeki kar katmanlarını temizle
        class_3218 lw = lobby(server);
        if (lw != null && ServerGuard.active()) {
            int n = SnowClear.clear(lw, 0, 0, 24);
            if (n > 0)
                Daltevel.LOG.info("Lobide {} kar katmanı temizlendi", n);
        }
        List<Game> games = Minigames.all();
        int n = games.size();
        if (n == 0)
            return;
        // 22 degrees per gap, capped at 170 in total: 3 games get -22, 0 and 22 degrees; 9 games
        // would need 176, so they spread over 170 in 21.25-degree steps. One game gives span 0 and
        // sits at angle 0.
        double span = Math.min(170.0, 22.0 * (n - 1)); // tek oyun yayın ortasında
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(n == 1 ? 0.0 : -span / 2 + span * i / (n - 1));
            // Angle 0 points toward negative z. For a = -22 degrees, sin gives -3.93 and floor(0.5
            // - 3.93) = -4, so x = -3.5; cos gives 9.74 and floor(0.5 - 9.74) = -10, so z = -9.5.
            // For a = 0 the slot lands at (0.5, -9.5).
            double x = Math.floor(0.5 + Math.sin(a) * R) + 0.5;
            double z = Math.floor(0.5 - Math.cos(a) * R) + 0.5;
            // yüzü merkeze dönük
            float yaw = (float) Math.toDegrees(Math.atan2(x - 0.5, -(z - 0.5)));
            NPCS.add(new Npc(games.get(i).id, x, z, class_3532.method_15393(yaw)));
        }
    }

    private static class_3218 lobby(MinecraftServer server) {
        return server.method_3847(ServerGuard.LOBBY);
    }

    private static void tick(MinecraftServer server) {
        if (NPCS.isEmpty() || !ServerGuard.active())
            return;
        class_3218 w = lobby(server);
        // lobi merkezindeki chunk yüklenene dek bekle
        if (w == null || !w.method_8393(0, 0))
            return;
        // Work is staggered on this tick counter: entity repair and cooldown pruning every 20
        // ticks, head turning every 3, particles every 10.
        int t = server.method_3780();
        if (t % 20 == 0) {
            for (int i = 0; i < NPCS.size(); i++)
                ensure(w, NPCS.get(i), i);
            // Drops cooldowns whose end tick has passed; a value equal to t survives one more
            // sweep, though click already accepts it.
            COOLDOWN.values().removeIf(v -> v < t);
        }
        if (t % 3 == 0)
            look(w);
        // ara sıra ayak dibinde parçacık; oyun sürüyorsa farklı türde
        if (t % 10 == 0) {
            for (var n : NPCS) {
                var b = n.body == null ? null : w.method_14190(n.body);
                // method_43048(3) != 0 skips two of three draws, so each villager emits on about
                // one check in three.
                if (b == null || w.field_9229.method_43048(3) != 0)
                    continue;
                Game g = Minigames.game(n.game);
                var part = g != null && g.state() == Game.State.RUN
                        ? class_2398.field_11211 : class_2398.field_11207;
                w.method_14199(part, b.method_23317(), b.method_23318() + 0.2,
                        b.method_23321(), 1, 0.35, 0.05, 0.35, 0.01);
            }
        }
    }

    private static void ensure(class_3218 w, Npc n, int idx) {
        Game g = Minigames.game(n.game);
        if (g == null)
            return;
        // Fixed floor height: the villager stands at 64 and the marker stand 2.25 blocks above
        // that.
        int floorY = 63;
        // NPC'nin altındaki blok oyunun zemin bloğu olur
        class_2338 under = class_2338.method_49637(n.x, floorY, n.z);
        class_2248 fb = GameIcons.floor(n.game);
        // The block is rewritten only when it differs, so the once-a-second check changes nothing
        // when the floor is already right.
        if (!w.method_8320(under).method_27852(fb))
            w.method_8652(under, fb.method_9564(), 2);

        // ── gövde: Daltevel etiketli köylü ──
        var body = n.body == null ? null : w.method_14190(n.body);
        if (body == null || body.method_31481()) {
            // The stale id is dropped from both maps before a replacement spawns, so the old
            // entity can no longer trigger joins.
            if (n.body != null) {
                BY_ENTITY.remove(n.body);
                OURS.remove(n.body);
            }
            class_1646 v = class_1299.field_6077.method_5883(w);
            if (v == null)
                return;
            v.method_5808(n.x, floorY + 1, n.z, n.yaw, 0);
            v.method_5847(n.yaw);
            v.method_5636(n.yaw);
            v.method_5977(true);
            v.method_5684(true);
            v.method_5803(true);
            v.method_5971();
            v.method_5875(true);
            // The slot index picks type and profession; for example, slot 10 uses TYPES[1] and
            // JOBS[1].
            v.method_7195(new class_3850(
                    TYPES[idx % TYPES.length], JOBS[idx % JOBS.length], 5));
            // elinde oyunun simgesi
            v.method_5673(class_1304.field_6173,
                    new class_1799(GameIcons.item(n.game)));
            v.method_5780(TAG);
            v.method_5880(true);
            // Ids are recorded before method_8649 adds the entity to the world, because the load
            // handler removes any tagged entity missing from OURS.
            OURS.add(v.method_5667());
            BY_ENTITY.put(v.method_5667(), n.game);
            w.method_8649(v);
            n.body = v.method_5667();
            body = v;
        }
        // Refreshed on every pass, so the text follows game state changes within about 20 ticks.
        body.method_5665(statusText(g));

        // ── isim etiketi: görünmez işaretçi zırh askısı ──
        class_1297 label = n.label == null ? null : w.method_14190(n.label);
        if (label == null || label.method_31481()) {
            // Labels are never in BY_ENTITY, so only OURS needs clearing.
            if (n.label != null)
                OURS.remove(n.label);
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", "minecraft:armor_stand");
            class_2499 pos = new class_2499();
            pos.add(class_2489.method_23241(n.x));
            pos.add(class_2489.method_23241(floorY + 1 + 2.25));
            pos.add(class_2489.method_23241(n.z));
            nbt.method_10566("Pos", pos);
            nbt.method_10556("Marker", true);
            nbt.method_10556("Invisible", true);
            nbt.method_10556("NoGravity", true);
            nbt.method_10556("Invulnerable", true);
            nbt.method_10556("CustomNameVisible", true);
            // etiket doğarken verilir
            class_2499 tags = new class_2499();
            // The tag is part of the spawn data, so the stand already carries TAG when the load
            // handler sees it.
            tags.add(class_2519.method_23256(TAG));
            nbt.method_10566("Tags", tags);
            class_1297 fresh = class_1299.method_5892(nbt, w).orElse(null);
            // If creation fails the method stops, leaving the name text unset until the next sweep
            // retries.
            if (fresh == null)
                return;
            OURS.add(fresh.method_5667());
            w.method_8649(fresh);
            n.label = fresh.method_5667();
            label = fresh;
        }
        // Upper-casing with the Turkish locale turns i into dotted İ; the mask keeps only the low
        // 24 bits of g.color as the RGB colour.
        label.method_5665(class_2561.method_43470(
                        g.icon + " " + g.title.toUpperCase(Locale.forLanguageTag("tr")))
                .method_27694(s -> s.method_27703(
                        class_5251.method_27717(g.color & 0xFFFFFF)).method_10982(true)));
    }

    private static class_2561 statusText(Game g) {
        var st = g.state();
        var c = switch (st) {
            case WAIT -> class_124.field_1080;
            case COUNT -> class_124.field_1054;
            case RUN -> class_124.field_1060;
            case END -> class_124.field_1075;
        };
        // RUN games get a watch hint and all other states a join hint, appended as a separately
        // coloured part after the status.
        String hint = st == Game.State.RUN ? " · izle" : " · katıl";
        return class_2561.method_43470(g.status()).method_27692(c)
                .method_10852(class_2561.method_43470(hint + " ▶")
                        .method_27692(class_124.field_1068));
    }

    /** Köylüler yakındaki en yakın oyuncuya (±70°) yavaşça baş çevirir;
     *  gövde varsayılan yönde kalır. */
    private static void look(class_3218 w) {
        for (Npc n : NPCS) {
            var body = n.body == null ? null : w.method_14190(n.body);
            if (!(body instanceof class_1646 v))
                continue;
            class_3222 near = null;
            // Only players whose method_5858 value to the villager is below this starting 64 are
            // considered, and players for whom method_7325 is true are skipped.
            double best = 64;
            for (class_3222 p : w.method_18456()) {
                double d = p.method_5858(v);
                if (d < best && !p.method_7325()) {
                    best = d;
                    near = p;
                }
            }
            // boşken varsayılan yön; oyuncu yaklaşınca ±70° içinde ona bakar
            float target = n.yaw;
            if (near != null) {
                double dx = near.method_23317() - v.method_23317();
                double dz = near.method_23321() - v.method_23321();
                float want = (float) Math.toDegrees(Math.atan2(-dx, dz));
                // The offset from the default yaw is clamped to 70 degrees either way: with
                // default 0 and a player at 100 degrees, the target becomes 70.
                float diff = class_3532.method_15363(class_3532.method_15393(want - n.yaw), -70.0F, 70.0F);
                target = n.yaw + diff;
            }
            float cur = v.method_5791();
            // Each call turns at most 18 degrees, so going from 0 to a target of 70 takes four
            // calls (18, 36, 54, 70), about 12 ticks since look runs every 3.
            float next = cur + class_3532.method_15363(class_3532.method_15393(target - cur), -18.0F, 18.0F);
            // Changes of half a degree or less are skipped, so a head already on target is not
            // updated every call.
            if (Math.abs(next - cur) > 0.5F) {
                v.method_5847(next);   // yalnız baş döner, gövde sabit kalır
                // Body yaw is reset to the default each time the head moves, which keeps the body
                // fixed.
                v.method_36456(n.yaw);
                v.method_5636(n.yaw);
            }
        }
    }

    private static void click(class_3222 p, class_1297 e) {
        String id = BY_ENTITY.get(e.method_5667());
        // Players that ServerGuard does not report as in the lobby and authed are ignored
        // silently, and no cooldown starts for them.
        if (id == null || !ServerGuard.inLobby(p) || !ServerGuard.authed(p))
            return;
        int now = p.method_5682().method_3780();
        Integer until = COOLDOWN.get(p.method_5667());
        // Uses a strict comparison, so a click on the exact expiry tick goes through.
        if (until != null && until > now)
            return;
        // 30-tick cooldown: a click at tick 100 blocks further clicks until tick 130.
        COOLDOWN.put(p.method_5667(), now + 30);
        p.method_51469().method_14199(class_2398.field_11214,
                e.method_23317(), e.method_23318() + 1, e.method_23321(),
                30, 0.4, 0.8, 0.4, 0.3);
        p.method_17356(class_3417.field_14725.comp_349(),
                class_3419.field_15250, 1f, 1.4f);
        Minigames.join(p, id);
    }
}
