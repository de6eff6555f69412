/*
 * Runs the shared lifecycle of one minigame: each tick moves the state from waiting for enough
 * players, through a countdown, into a running round, then a short end phase, and back to waiting.
 * Players are tracked by UUID: players holds everyone who joined, and alive holds the contestants
 * of the current round. online() turns these UUIDs back into connected players whenever they are
 * needed. Subclasses supply the arena (build), the round logic (start, runTick) and the fall-out
 * height (killY). The base class handles falls, damage gating, spawn protection, winners and the
 * boss bar. init must run before join or tick, because it sets the world and the bar that both
 * use.
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_9334;

/** Tüm mini oyunların ortak iskeleti: bekleme-geri sayım-oyun-bitiş döngüsü, PvP desteği,
 *  izleme noktası ve yardımcılar. Alt sınıf yalnızca sahneyi ve oyun kuralını verir. */
public abstract class Game {
    /**
     * WAIT lasts until min players are present, COUNT is the countdown, RUN is the round, and END
     * shows the result until timer runs out and then returns to WAIT.
     */
    public enum State {WAIT, COUNT, RUN, END}

    public final String id, title, icon, desc;
    public final int color, min, max;
    /**
     * Anchor for every position the base class builds or teleports to; the spectate platform sits
     * 29–30 blocks above it.
     */
    protected final class_2338 o;
    /**
     * Stays null until init, so set, toSpectate and online cannot be used before then.
     */
    protected class_3218 w;
    protected State state = State.WAIT;
    /**
     * timer counts down in COUNT (from 300) and END (from 140). runTicks counts ticks since begin
     * and is also the clock for shield. startedWith is the participant count at begin and picks
     * the win rule in over().
     */
    protected int timer, runTicks, startedWith;
    /**
     * Everyone who joined, in join order, including players waiting for the next round; alive is
     * the subset still in the current round.
     */
    protected final List<UUID> players = new ArrayList<>();
    protected final Set<UUID> alive = new LinkedHashSet<>();
    /** Oyuncuların korumasının bittiği an (runTicks cinsinden). */
    protected final Map<UUID, Integer> shield = new HashMap<>();
    /**
     * Created in init and shown to each player on join; it is never rebuilt, so barColor is read
     * only once.
     */
    private class_3213 bar;

    /**
     * Only stores values; nothing touches the world until init.
     */
    protected Game(String id, String title, String icon, String desc, int color, int min, int max,
                   class_2338 origin) {
        this.id = id; this.title = title; this.icon = icon; this.desc = desc;
        this.color = color; this.min = min; this.max = max; o = origin;
    }

    // ── Oyunun üst sınıfa sağladıkları ─────────────────────────────────────
    /** Parkuru inşa eder / temizler. first: sunucu açılışı (bir kerelik hazırlık). */
    protected abstract void build(boolean first);
    /**
     * Called after every online player has been reset and state is already RUN; afterwards slot 8
     * of every inventory is overwritten with the leave item.
     */
    protected abstract void start(List<class_3222> participants);
    protected abstract void runTick();
    /** Bu yüksekliğin altına düşen yarışmacı elenir. */
    protected abstract int killY();
    /**
     * Hook run once when END expires, before alive and shield are cleared, so it can still read
     * them.
     */
    protected void ended() {}

    /** Oyuna bu tur girecek oyuncular (varsayılan: herkes). */
    protected List<class_3222> participants(List<class_3222> online) { return online; }

    /** Bloğa vurma. true = olayı tüket. */
    protected boolean attackBlock(class_3222 p, class_2338 pos, class_2680 st) { return false; }
    /** Bir varlığa vurma. */
    protected void attackEntity(class_3222 p, class_1297 e) {}
    /** Sıradan sağ-tık. true = olayı tüket. */
    protected boolean use(class_3222 p, class_1799 s) { return false; }
    /** Vanilla eşya etkileşimi. true = olayı tüket. */
    protected boolean vanillaItem(class_3222 p, class_1799 s) { return false; }
    /** Bloğa sağ-tık. true = olayı tüket. */
    protected boolean vanillaBlock(class_3222 p, class_2338 pos, class_2680 st) { return false; }
    /** Oyuncu turdan çıktığında (ayrılma veya elenme). */
    protected void left(class_3222 p) {}

    /** Turda vuruşma var mı? false ise PvP engellidir. */
    protected boolean pvp() { return false; }
    /** Bu tur a, b'ye vurabilir mi? */
    protected boolean canHit(class_3222 a, class_3222 b) { return true; }

    // ── Ortak PvP / ölüm / bitiş mantığı ───────────────────────────────────
    /** Hasar geçsin mi? false = hasarı iptal et.
     *  Koruma süresindeki oyuncu hasar almaz. */
    protected boolean hurt(class_3222 p, class_1282 src) {
        // Damage is cancelled outside a running PvP round and for anyone not alive, so spectators
        // and waiting players are never hurt.
        if (!pvp() || state != State.RUN || !alive.contains(p.method_5667())) return false;
        Integer s = shield.get(p.method_5667());
        // shield stores the runTicks value at which protection ends. Example: respawnAt at
        // runTicks 100 stores 140, so hits are blocked through tick 139.
        if (s != null && runTicks < s) return false; // yeniden doğma koruması
        // A hit from another player counts only if that attacker is still alive and canHit allows
        // it. Self-inflicted and non-player damage fall through and pass.
        if (src.method_5529() instanceof class_3222 a && a != p)
            return alive.contains(a.method_5667()) && canHit(a, p);
        return true;
    }

    /** Yarışmacı düştü: öldüren varsa herkese duyur, sonra ele. */
    protected void died(class_3222 p, class_3222 killer) {
        // killer is null when the player fell without a living attacker; then no kill line or
        // sound is produced.
        if (killer != null) {
            msgAll(class_2561.method_43470("⚔ ").method_27692(class_124.field_1061)
                    .method_10852(class_2561.method_43470(killer.method_7334().getName())
                            .method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(" → ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(p.method_7334().getName()).method_27692(class_124.field_1080)));
            killer.method_17356(class_3417.field_14627,
                    class_3419.field_15250, 1f, 0.8f);
        }
        // Only the reason word differs; eliminate does the rest and returns early if the player is
        // already out.
        eliminate(p, killer != null ? "elendi" : "düştü");
    }

    /** En az iki kişiyle başlayan turlarda son kalan kazanır, tek kişilik turda herkes elenince biter. */
    protected boolean over() {
        // With two or more starters the round ends when at most one remains. A solo round
        // (startedWith 1) keeps running while its single player is alive.
        return startedWith >= 2 ? alive.size() <= 1 : alive.isEmpty();
    }

    /** Oyun sürerken gösterilen durum metni. */
    protected String runStatus() { return alive.size() + " kişi ayakta · " + time(runTicks); }
    /** 0..1 arası görev ilerlemesi (boss çubuğu). */
    protected float progress() { return 1f; }
    protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5783; }

    // ── İzleme noktası — tur dışında herkes oraya ışınlanır ────────────────
    protected class_243 spectate() {
        // Centre of the origin column, 30 blocks up, which puts it one block above the platform
        // floor that buildSpectate lays at +29.
        return new class_243(o.method_10263() + .5, o.method_10264() + 30, o.method_10260() + .5);
    }

    /** İzleme platformunu inşa eder: damalı zemin, kenarlarda iki sıra korkuluk. */
    protected void buildSpectate() {
        // Floor level of the 11×11 platform, spanning -5..5 on x and z around the origin.
        int y = o.method_10264() + 29;
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) {
            // x+z parity gives the checkerboard. Java's % returns -1 for negative odd sums, which
            // still differs from 0, so the pattern keeps alternating on the negative side.
            boolean edge = Math.abs(x) == 5 || Math.abs(z) == 5;
            set(o.method_10263() + x, y, o.method_10260() + z,
                    (x + z) % 2 == 0 ? class_2246.field_10087.method_9564()
                            : class_2246.field_10271.method_9564());
            // The outer ring gets two stacked blocks at y+1 and y+2 to form the railing.
            if (edge) {
                set(o.method_10263() + x, y + 1, o.method_10260() + z, class_2246.field_10033.method_9564());
                set(o.method_10263() + x, y + 2, o.method_10260() + z, class_2246.field_10499.method_9564());
            }
        }
        set(o.method_10263(), y, o.method_10260(), class_2246.field_10174.method_9564());
    }

    // ── Çerçeve döngüsü ────────────────────────────────────────────────────
    void init(class_3218 world) {
        // The world must be set before build, because build places blocks through set, which uses
        // w.
        w = world;
        // The bar title is fixed here. Its text and percentage are rewritten in tick, but its
        // colour and style are not.
        bar = new class_3213(class_2561.method_43470(title), barColor(), class_1259.class_1261.field_5795);
        build(true);
    }

    public boolean has(class_3222 p) { return players.contains(p.method_5667()); }
    public boolean isAlive(class_3222 p) { return alive.contains(p.method_5667()); }
    public int count() { return players.size(); }

    /**
     * Joining never adds to alive, so a player who joins mid-round only watches until the next
     * begin picks them up.
     */
    void join(class_3222 p) {
        players.add(p.method_5667());
        bar.method_14088(p);
        toSpectate(p);
        msgAll(class_2561.method_43470("» ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(p.method_7334().getName()).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" katıldı (" + players.size() + "/" + max + ")")
                        .method_27692(class_124.field_1080)));
        // During RUN or END the newcomer is told to wait. Otherwise a reminder is sent only while
        // the lobby is still below min.
        if (state == State.RUN || state == State.END)
            p.method_7353(class_2561.method_43470("Bir tur sürüyor; bitince sen de katılacaksın. Buradan izleyebilirsin.")
                    .method_27692(class_124.field_1054), false);
        else if (players.size() < min)
            p.method_7353(class_2561.method_43470("Başlamak için en az " + min + " kişi gerekiyor. Arkadaşlarını çağır!")
                    .method_27692(class_124.field_1054), false);
    }

    /**
     * Leaving removes the player from both sets before calling left, so the hook already sees them
     * gone.
     */
    void leave(class_3222 p) {
        players.remove(p.method_5667());
        bar.method_14089(p);
        // remove reports whether the player was a contestant; only then can leaving end the round.
        boolean wasAlive = alive.remove(p.method_5667());
        left(p);
        msgAll(class_2561.method_43470("« ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(p.method_7334().getName() + " ayrıldı").method_27692(class_124.field_1080)));
        if (wasAlive && state == State.RUN && over()) finish();
    }

    /**
     * Advances the state machine by one step. Outside RUN it then pulls anyone who fell off back
     * to the platform, and it refreshes the boss bar.
     */
    void tick() {
        switch (state) {
            case WAIT -> {
                // 300 ticks is 15 seconds, since time() and status count 20 ticks per second.
                if (players.size() >= min) { state = State.COUNT; timer = 300; }
            }
            case COUNT -> {
                // If players leave during the countdown, it aborts back to WAIT; the timer is set
                // to 300 again on the next WAIT → COUNT.
                if (players.size() < min) {
                    state = State.WAIT;
                    msgAll(class_2561.method_43470("Yeterli kişi kalmadı, bekleniyor...").method_27692(class_124.field_1054));
                    break;
                }
                // A full lobby cuts the countdown. Example: at timer 250 it jumps to 100, leaving
                // five seconds.
                if (players.size() >= max && timer > 100) timer = 100; // oyun dolunca geri sayımı kısalt
                // Titles and a tick sound fire only on whole seconds 15, 10 and 5..1. Seconds 3
                // and below turn red and use the higher pitch.
                if (timer % 20 == 0) {
                    int s = timer / 20;
                    if (s == 15 || s == 10 || (s <= 5 && s > 0)) {
                        titleAll(class_2561.method_43470(String.valueOf(s)).method_27695(s <= 3 ? class_124.field_1061 : class_124.field_1065, class_124.field_1067),
                                class_2561.method_43470(title + " başlıyor").method_27692(class_124.field_1080), 0, 22, 4);
                        soundAll(class_3417.field_15204.comp_349(), s <= 3 ? 1.6f : 1f);
                    }
                }
                // Decrement happens before the test, so the round begins on the tick timer goes
                // from 1 to 0.
                if (--timer <= 0) begin();
            }
            case RUN -> {
                runTicks++;
                for (class_3222 p : online()) {
                    // Only contestants are checked against killY. A kill is credited only when
                    // method_6124 returns another player who is still alive.
                    if (alive.contains(p.method_5667()) && p.method_23318() < killY()) {
                        died(p, p.method_6124() instanceof class_3222 k
                                && k != p && alive.contains(k.method_5667()) ? k : null);
                    } else if (!alive.contains(p.method_5667()) && p.method_23318() < o.method_10264() - 40) {
                        toSpectate(p); // boşluğa inen izleyiciyi geri al
                    }
                    // An elimination can finish the round and switch state to END, so the
                    // remaining players are not checked.
                    if (state != State.RUN) break; // died() turu bitirmiş olabilir
                }
                // runTick is skipped on the tick a round ends, so subclasses never tick an ended
                // round.
                if (state == State.RUN) runTick();
            }
            case END -> {
                // players is kept, so if enough remain, the next WAIT tick immediately starts a
                // fresh countdown.
                if (--timer <= 0) {
                    ended();
                    state = State.WAIT;
                    alive.clear();
                    shield.clear();
                    for (class_3222 p : online()) { toSpectate(p); reset(p); }
                }
            }
        }

        // Skipped during RUN because contestants are meant to be down in the arena, below the
        // platform.
        if (state != State.RUN)
            for (class_3222 p : online())
                if (p.method_23318() < spectate().field_1351 - 10) toSpectate(p);

        // During RUN the bar refreshes every 10 ticks; in every other state it refreshes every
        // tick.
        if (runTicks % 10 == 0 || state != State.RUN) {
            bar.method_5413(class_2561.method_43470(icon + " " + title + "  ·  ")
                    .method_27692(class_124.field_1068)
                    .method_10852(class_2561.method_43470(status()).method_27692(class_124.field_1080)));
            // progress is clamped to 0..1. COUNT shows timer/300, e.g. 150 gives 0.5, and a cut to
            // 100 drops the bar to about 0.33.
            bar.method_5408(state == State.RUN ? Math.max(0, Math.min(1, progress()))
                    : state == State.COUNT ? timer / 300f : 1f);
        }
    }

    /**
     * Order matters. The arena is rebuilt first, contestants are chosen from online players, alive
     * and startedWith are set, and state becomes RUN before reset and start run.
     */
    private void begin() {
        build(false);
        List<class_3222> all = online();
        // The default returns the same list, so all and ps can be one object; only a subclass
        // override narrows it.
        List<class_3222> ps = participants(all);
        alive.clear();
        shield.clear();
        for (class_3222 p : ps) alive.add(p.method_5667());
        // Fixed for the round, so later leavers do not change which win rule over() uses.
        startedWith = ps.size();
        runTicks = 0;
        state = State.RUN;
        // Non-participants are reset too, so anyone left out still starts from a clean inventory
        // and game mode.
        for (class_3222 p : all) reset(p);
        start(ps);
        // start() envanteri doldurduktan sonra herkese yeniden lobiye dönüş eşyası.
        for (class_3222 p : all) p.method_31548().method_5447(8, Minigames.leaveItem());
        // Only contestants get the start title; the sound below goes to everyone online.
        for (class_3222 p : ps)
            title(p, class_2561.method_43470("BAŞLA!").method_27695(class_124.field_1060, class_124.field_1067),
                    class_2561.method_43470(desc).method_27692(class_124.field_1080), 0, 40, 10);
        soundAll(class_3417.field_14709, 1.2f);
    }

    /** Oyuncuyu başlangıç durumuna getirir: envanter, oyun modu, efektler, can ve ateş sıfırlanır. */
    protected void reset(class_3222 p) {
        // Clears the inventory and then gives back the leave item in slot 8, so the lobby exit
        // stays available after every reset.
        p.method_31548().method_5448();
        p.method_7336(class_1934.field_9216);
        p.method_6012();
        p.method_6033(p.method_6063());
        p.method_5646();
        p.field_6017 = 0;
        p.method_31548().method_5447(8, Minigames.leaveItem());
    }

    /** Oyuncuyu eler: izleme noktasına alır, herkese duyurur, tur bittiyse bitirir. */
    protected void eliminate(class_3222 p, String why) {
        // The guard makes elimination happen once: repeated calls or calls for non-contestants do
        // nothing.
        if (!alive.remove(p.method_5667())) return;
        // left runs before teleport and reset, so the hook sees the player where they were knocked
        // out.
        left(p);
        toSpectate(p);
        reset(p);
        p.method_7353(class_2561.method_43470("Elendin! Turun bitmesini buradan izleyebilirsin.")
                .method_27692(class_124.field_1061), true);
        // The remaining count is omitted once nobody is left.
        msgAll(class_2561.method_43470("✖ ").method_27692(class_124.field_1061)
                .method_10852(class_2561.method_43470(p.method_7334().getName() + " " + why).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(alive.isEmpty() ? "" : " · " + alive.size() + " kişi kaldı")
                        .method_27692(class_124.field_1063)));
        w.method_8396(null, p.method_24515(), class_3417.field_15075, class_3419.field_15248, 1f, 0.8f);
        // This may be the last contestant, which ends the round from inside the elimination.
        if (over()) finish();
    }

    protected void finish() {
        // The guard keeps a round from being announced twice, since leave, eliminate and
        // subclasses can all reach here.
        if (state != State.RUN) return;
        List<String> win = new ArrayList<>();
        // Winners are contestants who are still online, listed by name; an alive UUID whose player
        // is offline is not listed.
        for (class_3222 p : online()) if (alive.contains(p.method_5667())) win.add(p.method_7334().getName());
        announce(win);
    }

    /**
     * Can also be called directly with a custom winner list. It switches to END whatever the
     * current state is.
     */
    protected void announce(List<String> win) {
        state = State.END;
        // 140 ticks is a seven-second result screen before returning to WAIT.
        timer = 140;
        class_2561 sub = class_2561.method_43470(win.isEmpty() ? "Kazanan yok" : String.join(", ", win))
                .method_27692(class_124.field_1068);
        titleAll(class_2561.method_43470(win.isEmpty() ? "Tur bitti" : "Kazanan").method_27695(class_124.field_1065, class_124.field_1067), sub, 5, 60, 15);
        msgAll(class_2561.method_43470("★ " + title + ": ").method_27692(class_124.field_1065)
                .method_10852(win.isEmpty() ? class_2561.method_43470("kazanan yok").method_27692(class_124.field_1080)
                        : class_2561.method_43470(String.join(", ", win) + " kazandı!").method_27692(class_124.field_1054)));
        soundAll(class_3417.field_15195, 1f);
        for (class_3222 p : online()) {
            // Winners are matched by name string rather than UUID.
            if (win.contains(p.method_7334().getName())) {
                Minigames.addWin(p, id);
                w.method_14199(class_2398.field_11220, p.method_23317(), p.method_23318() + 1, p.method_23321(), 40, .5, .8, .5, .3);
            }
            // Every online player is reset, winners included, so nobody carries round items into
            // the end phase.
            reset(p);
        }
    }

    public State state() { return state; }

    /**
     * Text for the boss bar; tick shows it after the icon and title.
     */
    public String status() {
        int n = players.size();
        return switch (state) {
            // The missing count is clamped at 0, so a lobby at or above min never shows a negative
            // number.
            case WAIT -> n == 0 ? "Kimse yok · " + min + " kişiyle başlar"
                    : n + " kişi bekliyor · " + Math.max(0, min - n) + " kişi daha gerekli";
            // timer/20 + 1 rounds the seconds up: timer 299 shows 15, and timer 1 shows 1.
            case COUNT -> n + " kişi · " + (timer / 20 + 1) + " sn'de başlıyor";
            case RUN -> runStatus();
            case END -> "Tur bitti · yenisi birazdan";
        };
    }

    // ── Yardımcılar ────────────────────────────────────────────────────────
    protected void toSpectate(class_3222 p) {
        // Each player lands at a random x and z offset around the spectate point, so arrivals do
        // not stack on one block.
        class_243 s = spectate();
        p.method_14251(w, s.field_1352 + (w.field_9229.method_43058() - .5) * 4, s.field_1351,
                s.field_1350 + (w.field_9229.method_43058() - .5) * 4, p.method_36454(), 20);
        p.field_6017 = 0;
        p.method_7336(class_1934.field_9216);
        p.method_18799(class_243.field_1353);
        p.field_6037 = true;
    }

    /** Yaşayan oyuncuyu verilen noktada yeniden doğurur; 40 tick boyunca hasardan korunur. */
    protected void respawnAt(class_3222 p, class_243 at, float yaw) {
        // Unlike toSpectate, this keeps the player's current game mode and uses a fixed pitch of
        // 0.
        p.method_14251(w, at.field_1352, at.field_1351, at.field_1350, yaw, 0);
        p.method_6033(p.method_6063());
        p.method_5646();
        p.method_6012();
        p.field_6017 = 0;
        p.method_18799(class_243.field_1353);
        p.field_6037 = true;
        // Overwrites any earlier protection, giving 40 ticks from now.
        shield.put(p.method_5667(), runTicks + 40);
    }

    /**
     * Builds a new list on every call, in join order, skipping UUIDs whose player is not
     * connected.
     */
    public List<class_3222> online() {
        List<class_3222> l = new ArrayList<>();
        for (UUID u : players) {
            class_3222 p = w.method_8503().method_3760().method_14602(u);
            if (p != null) l.add(p);
        }
        return l;
    }

    /**
     * Online contestants only; disconnected ones still in alive are left out.
     */
    protected List<class_3222> living() {
        List<class_3222> l = new ArrayList<>();
        for (class_3222 p : online()) if (alive.contains(p.method_5667())) l.add(p);
        return l;
    }

    protected void msgAll(class_2561 t) { for (class_3222 p : online()) p.method_7353(t, false); }
    /**
     * Same as msgAll, but passes true as the second argument, as eliminate does for its personal
     * notice.
     */
    protected void barAll(class_2561 t) { for (class_3222 p : online()) p.method_7353(t, true); }
    protected void titleAll(class_2561 title, class_2561 sub, int in, int stay, int out) {
        for (class_3222 p : online()) title(p, title, sub, in, stay, out);
    }
    /**
     * Timing and subtitle are sent before the title itself, in that order.
     */
    protected static void title(class_3222 p, class_2561 title, class_2561 sub, int in, int stay, int out) {
        p.field_13987.method_14364(new class_5905(in, stay, out));
        p.field_13987.method_14364(new class_5903(sub));
        p.field_13987.method_14364(new class_5904(title));
    }
    protected void soundAll(class_3414 s, float pitch) {
        for (class_3222 p : online())
            p.method_17356(s, class_3419.field_15250, 0.8f, pitch);
    }
    protected void set(int x, int y, int z, class_2680 s) {
        w.method_8652(new class_2338(x, y, z), s, 18);
    }
    protected void fill(int x0, int y0, int z0, int x1, int y1, int z1, class_2680 s) {
        // Corners are normalised and both ends are inclusive, so (0..2) fills three blocks per
        // axis in either argument order.
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
            for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++)
                    set(x, y, z, s);
    }

    /**
     * Returns a new stack with a custom name styled by f.
     */
    protected static class_1799 named(class_1792 item, String name, class_124 f) {
        class_1799 s = new class_1799(item);
        s.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27694(st -> st.method_10978(false).method_10977(f)));
        return s;
    }
    protected static class_1799 named(class_1792 item, String name) { return named(item, name, class_124.field_1068); }
    /**
     * Changes the given stack and returns the same object.
     */
    protected static class_1799 count(class_1799 s, int n) { s.method_7939(n); return s; }
    /** Lobiye dönüş bariyeri. */
    static class_1799 barrier() {
        return named(class_1802.field_8077, "Lobiye dön (sağ tık)", class_124.field_1061);
    }
    protected static String time(int ticks) {
        // Negative ticks count as zero. Example: 1250 ticks is 62 s, which prints "1:02".
        int s = Math.max(0, ticks) / 20;
        return s / 60 + ":" + String.format("%02d", s % 60);
    }
}
