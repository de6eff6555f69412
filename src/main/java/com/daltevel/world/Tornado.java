/*
 * Runs server-side tornadoes as a shared list of Vortex records that each world's end-of-tick
 * event advances. A tornado is created either at random in one world while no other tornado
 * exists, or by the "hortum" command, and spawn() picks its target, starts a storm and warns
 * nearby players. Each tick, tick() ages the vortices of that world and calls update(), which
 * steers, moves, draws particles and plays sounds. Only while active() holds does update() go on
 * to entities() and blocks(), which read the shared claim and rent state. init() must run once so
 * that the tick and command hooks exist.
 */
package com.daltevel.world;

import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.Claims;
import com.daltevel.server.Rent;
import com.daltevel.server.ServerGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/**
 * Hortum: oyuncu kalabalığına doğru ilerleyen, yakındaki varlıkları çekip savuran,
 * bitkileri söken, camları kıran ve ahşap blokları havaya kaldıran dönen bir huni.
 * Kirası ödenmiş arazilere dokunmaz; kirası gecikmiş arazilerde daha sert davranır.
 */
public final class Tornado {
    /**
     * Durations in ticks, where 200 ticks make the ten seconds noted in update(). FORM is the
     * ramp-up length used by power() and by the slow start in update(), and FADE is the fade-out
     * length.
     */
    private static final int FORM = 20 * 20;
    private static final int FADE = 10 * 20;
    /**
     * PULL is both the horizontal half-width of the entity search box and the distance cutoff for
     * any pull. HEIGHT caps the funnel's particle levels and sets the top of that box.
     */
    private static final int PULL = 22;          // çekim yarıçapı
    private static final int HEIGHT = 46;        // huni yüksekliği

    private Tornado() {
    }

    /**
     * Per-tornado state. It is changed only from tick() of its own world and from the "durdur"
     * command, and age counts up by one per tick until it reaches life.
     */
    private static final class Vortex {
        final net.minecraft.class_3218 world;
        double x, z;
        double dirX, dirZ;       // hareket yönü (normalize)
        double speed;
        double tx, tz;           // hedef nokta (kalabalığın merkezi)
        float strength;
        int age;
        int life;
        /**
         * Maps an entity id to the age before which that entity cannot be recaptured after a
         * fling. Entries whose age has passed are pruned every 200 ticks in entities().
         */
        final Map<UUID, Integer> flung = new HashMap<>();
        // Çekirdekte yakalanan varlığın dışarı savrulmadan önce zeminden
        // çıkabileceği en yüksek seviye.
        final Map<UUID, Integer> liftTop = new HashMap<>();
        /**
         * Counts falling blocks created by lift() for the whole life of this vortex. blocks()
         * compares it with a cap of 40, or 120 on overdue land, and it is never lowered.
         */
        int lifted;

        Vortex(net.minecraft.class_3218 world) {
            this.world = world;
        }

        /**
         * Surface height of the column under the centre, with the centre floored to block
         * coordinates. It is read once per update and used as the base for particles, sounds and
         * entity heights.
         */
        int ground() {
            return world.method_8624(net.minecraft.class_2902.class_2903.field_13203, class_3532.method_15357(x), class_3532.method_15357(z));
        }

        /**
         * The smaller of the ramp-up and fade-out factors, clamped to 0..1 and scaled by strength.
         * Example: strength 1.2, age 100, life 3000 gives rise 0.25 and fade 1, so power 0.3; at
         * age 2900, fade is 100/200 = 0.5, so power 0.6.
         */
        float power() {
            float rise = Math.min(1f, age / (float) FORM);
            float fade = Math.min(1f, (life - age) / (float) FADE);
            return class_3532.method_15363(Math.min(rise, fade), 0f, 1f) * strength;
        }

        /**
         * Gates the physical effects. Example: life 2400 makes them run only from age 201 to 2299,
         * so they start while power is still rising and stop half way through the fade.
         */
        boolean active() {
            return age > FADE && age < life - FADE / 2;
        }
    }

    /**
     * Shared across all worlds. Entries are added only by spawn() and removed only through the
     * iterator in tick(), once their age reaches life.
     */
    private static final List<Vortex> ALL = new ArrayList<>();

    /**
     * Hooks tick() to the end of every world tick and adds the command tree whenever commands are
     * registered.
     */
    public static void init() {
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_WORLD_TICK.register(Tornado::tick);
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.register((d, reg, env) -> register(d));
        // Hortumlar dünyalarıyla birlikte kapanır; sonraki dünyaya taşınmaz.
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.SERVER_STOPPING.register(s -> ALL.clear());
    }

    /**
     * True while any tornado exists in any world, not just the caller's.
     */
    public static boolean active() {
        return !ALL.isEmpty();
    }

    // Verilen konum aynı dünyadaki herhangi bir hortuma 30 bloktan yakın mı.
    public static boolean near(net.minecraft.class_3218 world, net.minecraft.class_2338 pos) {
        // Measures horizontal distance from the block centre (hence +0.5) to the vortex centre and
        // compares squares with 900 to avoid a square root. Height is ignored.
        for (Vortex t : ALL) {
            if (t.world != world) {
                continue;
            }
            double dx = pos.method_10263() + 0.5 - t.x;
            double dz = pos.method_10260() + 0.5 - t.z;
            if (dx * dx + dz * dz < 30 * 30) {
                return true;
            }
        }
        return false;
    }

    /**
     * Random spawning is tried only in the world matching field_25179 and only while
     * ServerGuard.active(). Age is incremented before the life check, so a vortex is removed on
     * the tick it reaches life and is never updated at age == life.
     */
    private static void tick(net.minecraft.class_3218 world) {
        if (world.method_27983() == net.minecraft.class_1937.field_25179 && ServerGuard.active()) {
            natural(world);
        }

        Iterator<Vortex> it = ALL.iterator();
        while (it.hasNext()) {
            Vortex v = it.next();
            if (v.world != world) {
                continue;
            }
            v.age++;
            if (v.age >= v.life) {
                it.remove();
                continue;
            }
            update(v);
        }
    }

    // Doğal hortum: kalabalığın 70-100 blok ötesinde, rastgele bir yönde doğar.
    private static void natural(net.minecraft.class_3218 world) {
        // Any existing tornado, in any world, blocks a natural spawn, so at most one natural
        // tornado exists at a time.
        CommonConfig config = CommonConfig.get();
        if (!config.tornado || !ALL.isEmpty() || world.method_18456().isEmpty()) {
            return;
        }
        // Turns the per-day setting into a per-tick chance over 24000 ticks. Example:
        // tornadoPerDay 2 gives 1/12000 per tick, about two spawns per 24000 ticks while the other
        // conditions hold.
        float perTick = config.tornadoPerDay / 24000f;
        if (world.field_9229.method_43057() >= perTick) {
            return;
        }
        class_243 crowd = crowd(world);
        if (crowd == null) {
            return; // yetkili oyuncu yok
        }
        // A uniform angle with a distance of 70 to 100 blocks places the spawn on a ring around
        // the crowd centre, and strength is drawn from 0.8 to 1.3.
        double ang = world.field_9229.method_43058() * Math.PI * 2;
        double dist = 70 + world.field_9229.method_43058() * 30;
        spawn(world, crowd.field_1352 + Math.cos(ang) * dist, crowd.field_1350 + Math.sin(ang) * dist,
                0.8f + world.field_9229.method_43057() * 0.5f);
    }

    // Bir dünyadaki yetkili oyuncuların en yoğun kümesinin merkezi — hortumun hedefi.
    static class_243 crowd(net.minecraft.class_3218 world) {
        // Only non-spectator players accepted by ServerGuard.authed count. With none left, the
        // result is null and callers fall back to their own point.
        java.util.List<net.minecraft.class_3222> ps = new ArrayList<>();
        for (net.minecraft.class_3222 p : world.method_18456()) {
            if (!p.method_7325() && ServerGuard.authed(p)) {
                ps.add(p);
            }
        }
        if (ps.isEmpty()) {
            return null;
        }
        // Picks as anchor the player with the most others within 96 blocks, compared as squared
        // distance against 9216 and counting itself. A tie replaces the current anchor on a random
        // coin flip.
        net.minecraft.class_3222 anchor = null;
        int best = -1;
        for (net.minecraft.class_3222 a : ps) {
            int n = 0;
            for (net.minecraft.class_3222 b : ps) {
                if (b.method_5858(a) < 96 * 96) {
                    n++;
                }
            }
            if (n > best || (n == best && world.field_9229.method_43056())) {
                best = n;
                anchor = a;
            }
        }
        // Averages the X and Z of every player near the anchor. n is at least 1 because the anchor
        // always counts itself, so the division is safe. Y comes from the anchor alone.
        double sx = 0, sz = 0;
        int n = 0;
        for (net.minecraft.class_3222 b : ps) {
            if (b.method_5858(anchor) < 96 * 96) {
                sx += b.method_23317();
                sz += b.method_23321();
                n++;
            }
        }
        return new class_243(sx / n, anchor.method_23318(), sz / n);
    }

    /**
     * Life is 2400 plus 0 to 1399 ticks, and speed is 0.11 to 0.17 blocks per tick before the
     * slow-downs in update().
     */
    public static void spawn(net.minecraft.class_3218 world, double x, double z, float strength) {
        Vortex v = new Vortex(world);
        v.x = x;
        v.z = z;
        v.strength = strength;
        v.life = 20 * 120 + world.field_9229.method_43048(20 * 70); // yaklaşık 2-3 dk
        v.speed = 0.11 + world.field_9229.method_43058() * 0.06;
        // İlk hedef: kalabalık kümesi (yoksa doğduğu nokta).
        class_243 c = crowd(world);
        v.tx = c == null ? x : c.field_1352;
        v.tz = c == null ? z : c.field_1350;
        double dx = v.tx - x, dz = v.tz - z;
        // The floor of 1 avoids a division by zero. When there is no crowd the target is the spawn
        // point itself, so the direction becomes (0, 0), and update() does not steer until a
        // retarget moves the target more than a block away.
        double l = Math.max(1, Math.sqrt(dx * dx + dz * dz));
        v.dirX = dx / l;
        v.dirZ = dz / l;
        ALL.add(v);

        // The weather is kept for the tornado's life plus 1200 more ticks.
        world.method_27910(0, v.life + 20 * 60, true, true); // hortum boyunca ve bir dakika sonrasına dek fırtına

        // Only players in this world within 500 horizontal blocks are warned. The offsets run from
        // the player towards the tornado, so direction() names where the player should look.
        for (net.minecraft.class_3222 player : world.method_18456()) {
            double ddx = x - player.method_23317();
            double ddz = z - player.method_23321();
            double distance = Math.sqrt(ddx * ddx + ddz * ddz);
            if (distance < 500) {
                String dir = direction(ddx, ddz);
                notice(player, "\uD83C\uDF2A Hortum oluşuyor! " + dir + ", " + ((int) distance) + " blok", 0xFFF87171);
                player.method_43496(class_2561.method_43470("\uD83C\uDF2A Hortum oluşuyor! ")
                        .method_27695(class_124.field_1061, class_124.field_1067)
                        .method_10852(class_2561.method_43470(dir + " yönünde, " + ((int) distance) + " blok uzakta. Yer altına ya da sağlam bir çatının altına sığın!")
                                .method_27692(class_124.field_1065)));
                player.method_17356(class_3417.field_15203, class_3419.field_15252, 0.6f, 0.5f);
            }
        }
        Daltevel.LOG.info("Hortum oluştu: {} {} (güç {})", (int) x, (int) z, strength);
    }

    // İstemci paketi alabiliyorsa ekranda bildirim gösterir.
    static void notice(net.minecraft.class_3222 player, String msg, int color) {
        // The screen notice is skipped for clients that cannot take the packet. The chat message
        // in spawn() still reaches them.
        if (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.canSend(player, DaltevelNet.Notice.ID)) {
            net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player, new DaltevelNet.Notice(msg, color));
        }
    }

    /**
     * Rounds the atan2 angle to the nearest of eight 45-degree sectors, with +X as east and +Z as
     * south. Examples: dx 0, dz 10 gives 90°, index 2, "Güney"; dz -10 gives -90°, floorMod(-2, 8)
     * = 6, "Kuzey"; dx -10 gives 180°, index 4, "Batı".
     */
    static String direction(double dx, double dz) {
        double angle = Math.toDegrees(Math.atan2(dz, dx));
        String[] points = {"Doğu", "Güneydoğu", "Güney", "Güneybatı", "Batı", "Kuzeybatı", "Kuzey", "Kuzeydoğu"};
        return points[Math.floorMod((int) Math.round(angle / 45.0), 8)];
    }

    private static void update(Vortex v) {
        net.minecraft.class_3218 world = v.world;
        net.minecraft.class_5819 rng = world.field_9229;

        // Hedefi arada kalabalığın merkezine göre güncelle.
        if (v.age % 200 == 0) { // 10 saniyede bir
            class_243 c = crowd(world);
            if (c != null) {
                v.tx = c.field_1352;
                v.tz = c.field_1350;
            }
        }
        // Hedefe göre YAVAŞ dönüş: keskin dönmez, salınır.
        {
            double dx = v.tx - v.x, dz = v.tz - v.z;
            double l = Math.sqrt(dx * dx + dz * dz);
            if (l > 1) {
                // The wanted heading is the direction to the target rotated by a wobble of up to
                // ±0.9 radians, which repeats about every 283 ticks (2π·45). The heading then
                // moves 3% of the way towards it and is renormalised, which gives the wide,
                // swaying turns.
                double wob = Math.sin(v.age / 45.0) * 0.9; // yalpalama açısı
                double wantX = (dx / l) * Math.cos(wob) - (dz / l) * Math.sin(wob);
                double wantZ = (dx / l) * Math.sin(wob) + (dz / l) * Math.cos(wob);
                // Rotayı yavaş değiştirir (geniş dönüş yarıçapı).
                v.dirX += (wantX - v.dirX) * 0.03;
                v.dirZ += (wantZ - v.dirZ) * 0.03;
                double n = Math.max(0.001, Math.sqrt(v.dirX * v.dirX + v.dirZ * v.dirZ));
                v.dirX /= n;
                v.dirZ /= n;
            }
        }
        // Yüklenmemiş bölgede ilerlemez; oluşumu bittiyse sönmeye başlar.
        if (!world.method_8393(class_3532.method_15357(v.x) >> 4, class_3532.method_15357(v.z) >> 4)) {
            if (v.age > FORM) {
                v.age = Math.max(v.age, v.life - FADE);
            }
            return;
        }

        int gy = v.ground();
        // Sıvı üstünde ilerlerken yavaşlar (ama durmaz).
        net.minecraft.class_2338 gp = new net.minecraft.class_2338(class_3532.method_15357(v.x), gy - 1, class_3532.method_15357(v.z));
        // Movement is slowed to 0.7 when the block under the surface holds fluid, and to 0.4
        // during FORM. Example: speed 0.15 over water while forming gives 0.15 · 0.7 · 0.4 = 0.042
        // blocks per tick.
        double slow = world.method_8316(gp).method_15769() ? 1.0 : 0.7;
        v.x += v.dirX * v.speed * slow * (v.age < FORM ? 0.4 : 1.0);
        v.z += v.dirZ * v.speed * slow * (v.age < FORM ? 0.4 : 1.0);

        float pw = v.power();
        particles(v, gy, pw);

        // Her saniye rüzgâr uğultusu, arada bir ek ses.
        if (v.age % 20 == 0) {
            // The hum's volume grows with power, from 0.5 at power 0 to 4.5 at power 1. The extra
            // sound plays at a one-in-three chance on the same once-per-second ticks.
            world.method_43128(null, v.x, gy + 4, v.z, class_3417.field_14572, class_3419.field_15252, 4f * pw + 0.5f, 0.45f);
            if (rng.method_43048(3) == 0) {
                world.method_43128(null, v.x, gy + 8, v.z, class_3417.field_49049.comp_349(), class_3419.field_15252, 3f, 0.5f);
            }
        }

        // Particles and sounds still run outside active(), so the funnel is visible while forming
        // and fading without touching anything.
        if (!v.active()) {
            return; // oluşum ve sönüm sırasında yalnızca görsel
        }
        entities(v, gy, pw);
        blocks(v, pw);
    }

    private static void particles(Vortex v, int gy, float pw) {
        net.minecraft.class_3218 world = v.world;
        // Particles are sent every other tick, and only to players within 320 blocks of the point
        // at ground height.
        if (v.age % 2 != 0) {
            return;
        }
        net.minecraft.class_5819 rng = world.field_9229;
        // Sarmal kollar hunenin merkezinden dışa doğru açılarak yukarı sarar.
        float spin = v.age * 0.45f;

        // Huninin görünen yüksekliği güçle ölçeklenir.
        int levels = (int) (HEIGHT * Math.max(0.25f, Math.min(1f, pw)));
        // Parçacıklar yalnızca yakındaki oyunculara gönderilir.
        java.util.List<net.minecraft.class_3222> viewers = new ArrayList<>();
        for (net.minecraft.class_3222 p : world.method_18456()) {
            if (p.method_5649(v.x, gy, v.z) < 320 * 320) {
                viewers.add(p);
            }
        }
        if (viewers.isEmpty()) {
            return;
        }
        // Yerden kapılan tozun türü — altındaki zemin bloğu.
        net.minecraft.class_2680 underGround = world.method_8320(new net.minecraft.class_2338(class_3532.method_15357(v.x), gy - 1, class_3532.method_15357(v.z)));
        // Dust takes on the look of the surface block, and an air block falls back to the plain
        // field_11203 particle.
        net.minecraft.class_2394 groundDust = underGround.method_26215()
                ? net.minecraft.class_2398.field_11203
                : new net.minecraft.class_2388(net.minecraft.class_2398.field_11217, underGround);
        float topR = 8.5f; // üst çap
        for (float h = 0; h < levels; h += 2f) {
            // Huni eğrisi: taban dar, üst hızla açılır.
            float k = h / levels;
            // Radius grows as k^1.7, so the base stays narrow. Example: k = 0.5 gives 0.9 + 0.308
            // · 8.5 ≈ 3.5 blocks, and near the top it nears 9.4.
            float rad = 0.9f + (float) Math.pow(k, 1.7) * topR;
            int arms = 3;
            for (int a = 0; a < arms; a++) {
                // Three arms 120° apart. The spin term is scaled by 1.5 − 0.7k, so low levels turn
                // faster than high ones, and the h · 0.22 term twists the arms into a helix.
                float ang = spin * (1.5f - k * 0.7f) + h * 0.22f + a * (float) (Math.PI * 2) / arms + rng.method_43057() * 0.5f;
                double x = v.x + class_3532.method_15362(ang) * rad;
                double z = v.z + class_3532.method_15374(ang) * rad;
                // Teğet yönde savrulma; tabanda zemin tozu, yukarıda iki tür parçacık dönüşümlü.
                double vx = -class_3532.method_15374(ang), vz = class_3532.method_15362(ang);
                double sp = 0.3 + 0.45 * k;
                // Only the first two levels (h = 0 and 2) use ground dust, and higher levels
                // alternate between two particle types by arm and level.
                net.minecraft.class_2394 kind = h < 3 ? groundDust
                        : ((a + (int) h) % 3 == 0 ? net.minecraft.class_2398.field_11204 : net.minecraft.class_2398.field_11237);
                for (net.minecraft.class_3222 p : viewers) {
                    world.method_14166(p, kind, true, x, gy + h, z, 0, vx, 0.12, vz, sp);
                }
            }
            // Her dört seviyede bir gövdeyi dolduran seyrek duman.
            if (((int) h) % 4 == 0) {
                // Runs on levels where h is a multiple of 4, spreading a few particles across 45%
                // of that level's radius.
                for (net.minecraft.class_3222 p : viewers) {
                    world.method_14166(p, net.minecraft.class_2398.field_11237, true, v.x, gy + h, v.z, 3, rad * 0.45, 0.6, rad * 0.45, 0.02);
                }
            }
        }
        // Tepedeki bulut girdabı.
        if (v.age % 4 == 0) {
            // A ring of eight points 10.5 to 16.5 blocks out at the funnel top, each moving along
            // the tangent.
            for (int i = 0; i < 8; i++) {
                float ang = spin * 0.5f + i * (float) (Math.PI * 2) / 8f;
                float rr = topR + 2 + rng.method_43057() * 6f;
                double x = v.x + class_3532.method_15362(ang) * rr, z = v.z + class_3532.method_15374(ang) * rr;
                for (net.minecraft.class_3222 p : viewers) {
                    world.method_14166(p, net.minecraft.class_2398.field_17431, true, x, gy + levels + rng.method_43057() * 2f, z, 0, -class_3532.method_15374(ang), 0.0, class_3532.method_15362(ang), 0.15);
                }
            }
        }
        // Merkezin çevresinde dönen zemin tozu.
        if (v.age % 4 == 0) {
            // Four dust puffs at random angles, 2.5 to 6.5 blocks out and up to half the funnel
            // height.
            for (int i = 0; i < 4; i++) {
                float ang = rng.method_43057() * (float) (Math.PI * 2);
                float rr = 2.5f + rng.method_43057() * 4f;
                float hh = 2f + rng.method_43057() * levels * 0.5f;
                double x = v.x + class_3532.method_15362(ang) * rr, z = v.z + class_3532.method_15374(ang) * rr;
                for (net.minecraft.class_3222 p : viewers) {
                    world.method_14166(p, groundDust, true, x, gy + hh, z, 0, -class_3532.method_15374(ang), 0.4, class_3532.method_15362(ang), 0.9);
                }
            }
        }
        // Tabanda dışarı savrulan ince toz.
        for (int i = 0; i < 6; i++) {
            // Six base points each time particles are drawn, moving along the tangent plus an
            // outward part of 0.4.
            float ang = spin + i * (float) (Math.PI * 2) / 6f;
            float rr = 2.0f + rng.method_43057() * 3.5f;
            double x = v.x + class_3532.method_15362(ang) * rr, z = v.z + class_3532.method_15374(ang) * rr;
            for (net.minecraft.class_3222 p : viewers) {
                world.method_14166(p, net.minecraft.class_2398.field_11203, true, x, gy + 0.3, z, 0,
                        -class_3532.method_15374(ang) + class_3532.method_15362(ang) * 0.4, 0.05,
                        class_3532.method_15362(ang) + class_3532.method_15374(ang) * 0.4, 0.35);
            }
        }
        // Arada bir üst kısımda parçacık patlaması.
        if (rng.method_43048(10) == 0) {
            // A burst at 80% of the funnel height on about one draw in ten.
            for (net.minecraft.class_3222 p : viewers) {
                world.method_14166(p, net.minecraft.class_2398.field_29644, true, v.x, gy + levels * 0.8, v.z, 25, topR * 0.5, 2.0, topR * 0.5, 0.4);
            }
        }
    }

    // Gökyüzünü göremeyen (kapalı alandaki) varlıklar korunur.
    private static boolean shielded(net.minecraft.class_3218 world, net.minecraft.class_1297 entity) {
        // The test is made at the entity's eye height, not its feet.
        return !world.method_8311(net.minecraft.class_2338.method_49637(entity.method_23317(), entity.method_23320(), entity.method_23321()));
    }

    private static void entities(Vortex v, int gy, float pw) {
        net.minecraft.class_3218 world = v.world;
        // The box spans PULL blocks each way horizontally and from 6 below ground to 10 above
        // HEIGHT. Only living entities, item entities and falling blocks are considered.
        net.minecraft.class_238 box = new net.minecraft.class_238(v.x - PULL, gy - 6, v.z - PULL, v.x + PULL, gy + HEIGHT + 10, v.z + PULL);

        for (net.minecraft.class_1297 entity : world.method_8333(null, box, e -> e instanceof net.minecraft.class_1309
                || e instanceof net.minecraft.class_1542 || e instanceof net.minecraft.class_1540)) {
            if (entity instanceof net.minecraft.class_3222 sp && (sp.method_7325() || sp.method_7337() || !ServerGuard.authed(sp))) {
                continue; // izleyici, yaratıcı ve yetkisiz oyuncular etkilenmez
            }
            // Düşen bloklar dışında kapalı alandakiler etkilenmez.
            if (!(entity instanceof net.minecraft.class_1540) && shielded(world, entity)) {
                continue;
            }
            // Animals and tamed mobs are spared on paid-up claims, while other mobs and players on
            // those claims are still affected.
            if ((entity instanceof net.minecraft.class_1429 || entity instanceof net.minecraft.class_1321) && protectedClaim(world, entity.method_24515())) {
                continue; // korunan arazideki hayvanlara dokunulmaz
            }
            double dx = entity.method_23317() - v.x;
            double dz = entity.method_23321() - v.z;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > PULL) {
                continue;
            }
            // At the exact centre the direction is undefined, so dx is forced to 0.3 and the push
            // runs along the X axis.
            if (dist < 0.3) {
                dx = 0.3;
                dist = 0.3; // tam merkezde yön belirsiz: sabit bir yön seç
            }
            double ix = -dx / dist, iz = -dz / dist; // merkeze doğru yön
            double tx = -dz / dist, tz = dx / dist;  // teğet yön (döndürme)
            // Çekirdek yarıçapı yükseldikçe genişler.
            double h = entity.method_23318() - gy;
            // The core widens with height above ground and never uses less than 0.6 power.
            // Example: h 10 and pw 1 give 2.8 + 1.6 = 4.4, and capture happens below 5.9 because
            // of the +1.5 margin.
            double core = (2.8 + Math.max(0, h) * 0.16) * Math.max(0.6, pw);
            UUID id = entity.method_5667();
            Integer cd = v.flung.get(id);
            if (cd != null && v.age < cd) {
                continue; // az önce savruldu: bir süre yeniden yakalanmaz
            }

            // Only players take damage, hear the fling sound and get the every-fourth-tick push.
            boolean isPlayer = entity instanceof net.minecraft.class_3222;
            if (dist < core + 1.5) {
                // ÇEKİRDEK: varlık döndürülerek kendi rastgele tavanına dek yükseltilir,
                // tavanı aşınca (ya da 10 bloğun üstünde küçük bir olasılıkla) dışarı savrulur.
                int top = v.liftTop.computeIfAbsent(id, k -> 18 + world.field_9229.method_43048(18));
                class_243 fling;
                // Above 10 blocks there is also a 1.2% chance per tick of an early fling.
                if (h > top || (h > 10 && world.field_9229.method_43057() < 0.012f)) {
                    // Dışarı ve yukarı savur; bir süre yeniden yakalanmasın.
                    double f = 1.5 + world.field_9229.method_43058() * 1.1;
                    // The outward push (−ix) has a size of 1.5 to 2.6 plus a tangent kick, and the
                    // upward part is 0.45 to 0.85. The 60-tick cooldown stops the core from
                    // catching the entity again at once.
                    fling = new class_243(-ix * f + tx * 0.6, 0.45 + world.field_9229.method_43058() * 0.4, -iz * f + tz * 0.6);
                    v.flung.put(id, v.age + 20 * 3);
                    v.liftTop.remove(id); // sonraki yakalanışta tavan yeniden seçilsin
                    if (isPlayer) {
                        world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                                class_3417.field_47196, class_3419.field_15252, 1.5f, 0.7f);
                    }
                } else {
                    // Merkez çevresinde döndürüp tavana dek yükselt, tavanda süzdür.
                    fling = new class_243(tx * 0.85 + ix * 0.22, h < top ? 0.42 : 0.04, tz * 0.85 + iz * 0.22);
                }
                // Players in the core take 1.5 damage once every 20 ticks.
                if (isPlayer && v.age % 20 == 0) {
                    entity.method_5643(world.method_48963().method_48828(), 1.5f);
                }
                // The core motion is scaled by at least 0.7, so a weak tornado still carries what
                // it catches.
                entity.method_18799(fling.method_1021(Math.max(0.7, pw)));
            } else {
                // Çekim bandı: merkeze ve teğet yönde çekilir, uzaklaştıkça zayıflar.
                double f = (1.0 - dist / PULL) * pw;
                if (isPlayer) {
                    if (v.age % 4 != 0) {
                        continue; // oyuncular dört tickte bir itilir
                    }
                    // Players get the larger factors through method_18800, and only every fourth
                    // tick. Other entities get method_5762 with much smaller factors on every
                    // tick.
                    entity.method_18800(ix * 0.45 * f + tx * 0.35 * f, 0.08 * f, iz * 0.45 * f + tz * 0.35 * f);
                } else {
                    entity.method_5762(ix * 0.07 * f + tx * 0.06 * f, 0.02 * f, iz * 0.07 * f + tz * 0.06 * f);
                }
            }
            entity.field_6037 = true;
            if (entity instanceof net.minecraft.class_1542 item) {
                item.method_6982(10);
            }
        }

        if (v.age % 200 == 0) { // süresi dolmuş savrulma istisnaları silinsin
            // Only entries whose end age has passed are dropped, so cooldowns still running
            // survive.
            v.flung.values().removeIf(endTick -> endTick < v.age);
        }
    }

    // Konum, kirası ödenmiş bir arazide mi?
    static boolean protectedClaim(net.minecraft.class_3218 world, net.minecraft.class_2338 pos) {
        // Without a claim both checks are false, so unclaimed land gets the normal treatment,
        // neither spared nor harsh.
        Claims.Claim claim = Claims.at(world, pos);
        return claim != null && !Rent.overdue(claim);
    }

    // Konum, kirası gecikmiş bir arazide mi?
    static boolean overdueClaim(net.minecraft.class_3218 world, net.minecraft.class_2338 pos) {
        Claims.Claim claim = Claims.at(world, pos);
        return claim != null && Rent.overdue(claim);
    }

    static boolean plant(net.minecraft.class_2680 state) {
        net.minecraft.class_2248 block = state.method_26204();
        // Decides which surface blocks are uprooted with drops by blocks().
        return block instanceof net.minecraft.class_2302 || block instanceof net.minecraft.class_2261
                || block instanceof net.minecraft.class_2320 || block instanceof net.minecraft.class_2523
                || block instanceof net.minecraft.class_2527 || block instanceof net.minecraft.class_2488
                || block instanceof net.minecraft.class_2397 || block instanceof net.minecraft.class_2577
                || block instanceof net.minecraft.class_2541 || block instanceof net.minecraft.class_2513
                || block instanceof net.minecraft.class_2195 || block instanceof net.minecraft.class_3830
                || block instanceof net.minecraft.class_3749 || block instanceof net.minecraft.class_2362;
    }

    static boolean wooden(net.minecraft.class_2680 state) {
        // Lists the tags and block class treated as wood that blocks() may lift.
        return state.method_26164(net.minecraft.class_3481.field_15471) || state.method_26164(net.minecraft.class_3481.field_15468)
                || state.method_26164(net.minecraft.class_3481.field_15502) || state.method_26164(net.minecraft.class_3481.field_17619)
                || state.method_26164(net.minecraft.class_3481.field_25147) || state.method_26164(net.minecraft.class_3481.field_15481)
                || state.method_26164(net.minecraft.class_3481.field_15491) || state.method_26204() instanceof net.minecraft.class_2380;
    }

    static boolean glass(net.minecraft.class_2680 state) {
        return state.method_26164(net.minecraft.class_3481.field_15490) || state.method_27852(net.minecraft.class_2246.field_10285)
                || state.method_26204() instanceof net.minecraft.class_2504;
    }

    private static void blocks(Vortex v, float pw) {
        net.minecraft.class_3218 world = v.world;
        net.minecraft.class_5819 rng = world.field_9229;
        // Deneme sayısı güçle orantılı.
        int tries = (int) (7 * pw) + 1;
        for (int k = 0; k < tries; k++) {
            // Denemelerin %70'i 5.5 blok, kalanı 10 blok yarıçapında.
            float rad = (k < tries * 0.7) ? 5.5f : 10.0f;
            double a = rng.method_43058() * Math.PI * 2;
            // The square root of a uniform value spreads picks evenly over the disc's area instead
            // of bunching them at the centre. The radius is also scaled by at least 0.6 power.
            double d = Math.sqrt(rng.method_43058()) * rad * Math.max(0.6, pw);
            int x = class_3532.method_15357(v.x + Math.cos(a) * d);
            int z = class_3532.method_15357(v.z + Math.sin(a) * d);
            // The height map value is the first free Y, so top − 1 is the surface block in that
            // column.
            int top = world.method_8624(net.minecraft.class_2902.class_2903.field_13202, x, z);
            net.minecraft.class_2338 pos = new net.minecraft.class_2338(x, top - 1, z);
            // Kirası ödenmiş araziye dokunulmaz.
            if (protectedClaim(world, pos)) {
                continue;
            }
            // Kirası gecikmiş arazide yağma daha sert.
            boolean harsh = overdueClaim(world, pos);

            net.minecraft.class_2680 state = world.method_8320(pos);
            // Air and blocks with negative hardness are skipped, as are block entities and
            // fluid-holding blocks. Those three checks come before any change.
            if (state.method_26215() || state.method_26214(world, pos) < 0) {
                continue; // hava ve kırılamaz bloklar atlanır
            }
            if (world.method_8321(pos) != null) {
                continue; // blok varlığı olan bloklar atlanır
            }
            if (!state.method_26227().method_15769()) {
                continue; // sıvı içeren bloklar atlanır
            }

            // Checks run in a fixed order, plant then class_2344 then glass then wood, so each
            // block gets at most one outcome per try.
            if (plant(state)) {
                // Bitki kırılıp düşer; altındaki tarla toprağa döner.
                world.method_22352(pos, true);
                net.minecraft.class_2338 below = pos.method_10074();
                if (world.method_8320(below).method_26204() instanceof net.minecraft.class_2344) {
                    // The class_2344 block under an uprooted plant is also replaced with the
                    // default state of field_10566.
                    world.method_8501(below, net.minecraft.class_2246.field_10566.method_9564());
                }
            } else if (world.method_8320(pos).method_26204() instanceof net.minecraft.class_2344) {
                world.method_8501(pos, net.minecraft.class_2246.field_10566.method_9564());
            } else if (glass(state)) {
                // Glass breaks without drops, with a 25% chance per try, or 60% on overdue land.
                if (rng.method_43057() < (harsh ? 0.6f : 0.25f)) {
                    world.method_22352(pos, false);
                }
            } else if (wooden(state) || (harsh && (state.method_26164(net.minecraft.class_3481.field_15475)
                    || state.method_26164(net.minecraft.class_3481.field_15495)))) {
                // Ahşap bloklar (gecikmiş arazide ek blok türleri de) sınırlı sayıda havaya kaldırılır.
                if (rng.method_43057() < (harsh ? 0.45f : 0.07f) && v.lifted < (harsh ? 120 : 40)) {
                    lift(v, pos, state);
                }
            }
        }
    }

    private static void lift(Vortex v, net.minecraft.class_2338 pos, net.minecraft.class_2680 state) {
        // Blocks of class_2323 are broken with drops instead of being turned into falling blocks,
        // and they do not count towards lifted.
        if (state.method_26204() instanceof net.minecraft.class_2323) {
            v.world.method_22352(pos, true);
            return;
        }
        net.minecraft.class_1540 falling = net.minecraft.class_1540.method_40005(v.world, pos, state);
        // Each new falling block gets an upward speed of 0.6 so it leaves the surface. entities()
        // then catches it, since falling blocks are never treated as shielded.
        falling.method_18800(0, 0.6, 0);
        falling.field_6037 = true;
        v.lifted++;
    }

    private static void register(com.mojang.brigadier.CommandDispatcher<net.minecraft.class_2168> d) {
        // Needs permission level 3. The bare command spawns 60 blocks from the caller in a random
        // direction at strength 1.1, and "burada" spawns at the caller's own position.
        d.register(net.minecraft.class_2170.method_9247("hortum").requires(s -> s.method_9259(3))
                .executes(ctx -> {
                    net.minecraft.class_3222 p = ctx.getSource().method_9207();
                    net.minecraft.class_3218 world = p.method_51469();
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    spawn(world, p.method_23317() + Math.cos(a) * 60, p.method_23321() + Math.sin(a) * 60, 1.1f);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("\uD83C\uDF2A Hortum 60 blok ötede oluşturuldu.")
                            .method_27692(class_124.field_1065), true);
                    return 1;
                })
                .then(net.minecraft.class_2170.method_9247("burada").executes(ctx -> {
                    net.minecraft.class_3222 p = ctx.getSource().method_9207();
                    spawn(p.method_51469(), p.method_23317(), p.method_23321(), 1.1f);
                    return 1;
                }))
                .then(net.minecraft.class_2170.method_9247("durdur").executes(ctx -> {
                    for (Vortex t : ALL) {
                        // Math.max keeps tornadoes already fading from being pushed back. With age
                        // at life − FADE, power fades from its full value, active() stays true for
                        // 100 more ticks, and tick() removes the vortex after 200, in every world.
                        t.age = Math.max(t.age, t.life - FADE);
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Hortumlar dağılıyor.")
                            .method_27692(class_124.field_1080), true);
                    return 1;
                })));
    }
}
