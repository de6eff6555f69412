/* Stand-in of Minecraft 1.21.1 (server.network.ServerPlayerEntity) for running Daltevel here. */
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

/**
 * server.network.ServerPlayerEntity: a connected player. Game mode through its interaction
 * manager, permission level from the server's operators, messages and packets through its
 * network handler, spawn point, camera entity, teleports (also across worlds), stats, death and
 * the copy into a new object on respawn. The server does not move it: its client's move packets
 * do (clientPhysics makes the server move it like a passive client would).
 */
public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer field_13995; // server
    public final class_3225 field_13974; // interactionManager
    public class_3244 field_13987; // networkHandler
    private final class_3442 statHandler;
    private class_1297 cameraEntity;
    private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
    private class_2338 spawnPointPosition;
    private float spawnAngle;
    private boolean spawnForced;
    private boolean disconnected;
    private int joinInvulnerabilityTicks = 60;
    private long lastActionTime = System.currentTimeMillis();
    /** Stand-in helper: when true the server applies gravity and velocity to this player itself. */
    public boolean clientPhysics;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, com.mojang.authlib.GameProfile profile) {
        // The yaw passed here is fixed at 0, whereas the game's player starts with the world's
        // spawn angle.
        super(world, world.method_43126(), 0.0F, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
        this.statHandler = server.createStatHandler(this);
        this.cameraEntity = this;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); } // getServerWorld
    /** setServerWorld */
    public void method_51468(class_3218 world) {
        setWorld(world);
        field_13974.method_14259(world);
    }

    @Override public net.minecraft.server.MinecraftServer method_5682() { return field_13995; } // getServer
    public class_3442 method_14248() { return statHandler; } // getStatHandler

    /** Stand-in helper: adds to one of the player's stats. */
    public <T> void incrementStat(class_3448<T> type, T key, int amount) {
        statHandler.increase(type, key, amount);
    }

    /** increaseStat(id, amount): a custom stat. */
    public void method_7339(class_2960 id, int amount) { incrementStat(class_3468.field_15419, id, amount); }

    // ------------------------------------------------------------------ game mode and permissions

    @Override public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; } // isCreative
    @Override public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; } // isSpectator

    public boolean method_7336(class_1934 a0) { // changeGameMode
        if (!field_13974.method_30118(a0)) return false;
        if (field_13987 != null) field_13987.method_14364(new class_2668(3, a0.method_8379()));
        if (a0 == class_1934.field_9219) {
            method_5848();
        } else {
            method_14224(this);
        }
        method_7355();
        return true;
    }

    @Override public int method_5691() { return field_13995.method_3835(method_7334()); } // getPermissionLevel

    /**
     * Only the game mode keys are added to what the superclass writes; the game's player also
     * saves its dimension and spawn point fields, which are not written here.
     */
    @Override protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt: with writeGameModeNbt
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", field_13974.method_14257().method_8379());
        if (field_13974.method_30119() != null) nbt.method_10569("previousPlayerGameType", field_13974.method_30119().method_8379());
    }

    /** Stand-in helper (the game's readGameModeNbt): the saved game mode of a joining player, the default for a new one. */
    public void readGameModeNbt(class_2487 nbt) {
        // A saved game mode is applied as it stands, and a missing one leaves the current mode.
        // The game's version instead uses the server's forced game mode when one is set, and the
        // server's default mode when none was saved.
        if (nbt == null || !nbt.method_10545("playerGameType")) return;
        field_13974.method_14261(class_1934.method_8384(nbt.method_10550("playerGameType")),
                nbt.method_10545("previousPlayerGameType") ? class_1934.method_8384(nbt.method_10550("previousPlayerGameType")) : null);
    }

    // ------------------------------------------------------------------ messages and packets

    @Override public void method_7353(class_2561 a0, boolean a1) { // sendMessage(text, overlay)
        if (field_13987 != null) field_13987.method_14364(new class_7439(a0, a1));
    }

    @Override public void method_43496(class_2561 a0) { method_7353(a0, false); } // sendMessage
    @Override public boolean method_9200() { return true; } // shouldReceiveFeedback
    @Override public boolean method_9202() { return true; } // shouldTrackOutput
    @Override public boolean method_9201() { return true; } // shouldBroadcastConsoleToOps

    @Override public void method_7355() { // sendAbilitiesUpdate
        if (field_13987 != null) field_13987.method_14364(new class_2696(method_31549()));
    }

    @Override public void method_17356(class_3414 a0, class_3419 a1, float a2, float a3) { // playSoundToPlayer
        if (field_13987 != null) field_13987.method_14364(new class_2767(a0, a1, method_23317(), method_23318(), method_23321(), a2, a3));
    }

    /** getPlayerListName: the TAB list name, null for the plain name. */
    public class_2561 method_14206() { return null; }

    public String method_14209() { // getIp
        String s = String.valueOf(field_13987 == null ? null : field_13987.method_48107());
        s = s.substring(s.indexOf('/') + 1);
        int colon = s.lastIndexOf(':');
        return colon >= 0 ? s.substring(0, colon) : s;
    }

    public boolean method_14239() { return disconnected; } // isDisconnected
    /** onDisconnect */
    public void method_14231() {
        disconnected = true;
        method_5772();
        if (method_6113()) method_18400();
    }

    /** updateLastActionTime */
    public void method_14234() { lastActionTime = System.currentTimeMillis(); }
    /** getLastActionTime */
    public long method_14219() { return lastActionTime; }

    // ------------------------------------------------------------------ camera

    public class_1297 method_14242() { return cameraEntity == null ? this : cameraEntity; } // getCameraEntity

    public void method_14224(class_1297 a0) { // setCameraEntity
        class_1297 old = method_14242();
        cameraEntity = a0 == null ? this : a0;
        if (old != cameraEntity && cameraEntity.method_37908() instanceof class_3218 w) {
            method_14251(w, cameraEntity.method_23317(), cameraEntity.method_23318(), cameraEntity.method_23321(),
                    method_36454(), method_36455());
        }
    }

    // ------------------------------------------------------------------ spawn point

    public class_2338 method_26280() { return spawnPointPosition; } // getSpawnPointPosition
    public class_5321<class_1937> method_26281() { return spawnPointDimension; } // getSpawnPointDimension
    /** getSpawnAngle */
    public float method_30631() { return spawnAngle; }
    /** isSpawnForced */
    public boolean method_26282() { return spawnForced; }

    public void method_26284(class_5321<class_1937> a0, class_2338 a1, float a2, boolean a3, boolean a4) { // setSpawnPoint
        if (a1 == null) {
            spawnPointPosition = null;
            spawnPointDimension = class_1937.field_25179;
            spawnAngle = 0.0F;
            spawnForced = false;
            return;
        }
        boolean same = a1.equals(spawnPointPosition) && a0.equals(spawnPointDimension);
        if (a4 && !same) method_43496(class_2561.method_43471("block.minecraft.set_spawn"));
        spawnPointPosition = a1;
        spawnPointDimension = a0;
        spawnAngle = a2;
        spawnForced = a3;
    }

    public class_5454 method_60590(boolean a0, class_5454.class_9823 a1) { // getRespawnTarget
        class_3218 overworld = field_13995.method_30002();
        class_3218 world = field_13995.method_3847(spawnPointDimension);
        if (world != null && spawnPointPosition != null) {
            class_243 at = findRespawnPosition(world, spawnPointPosition, spawnForced);
            if (at != null) return new class_5454(world, at, new class_243(0, 0, 0), spawnAngle, 0.0F, false, a1);
            return worldSpawnTarget(overworld, true, a1);
        }
        return worldSpawnTarget(overworld, false, a1);
    }

    private static class_5454 worldSpawnTarget(class_3218 world, boolean missing, class_5454.class_9823 transition) {
        class_2338 s = world.method_43126();
        int y = Math.max(s.method_10264(), world.method_8624(class_2902.class_2903.field_13203, s.method_10263(), s.method_10260()));
        return new class_5454(world, new class_243(s.method_10263() + 0.5, y, s.method_10260() + 0.5), new class_243(0, 0, 0),
                0.0F, 0.0F, missing, transition);
    }

    /** Where to stand at a bed (or a forced spawn point): null when the bed is gone or blocked. */
    private class_243 findRespawnPosition(class_3218 world, class_2338 pos, boolean forced) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof class_2244) {
            class_2338[] around = {pos.method_10084(), pos.method_10095(), pos.method_10072(), pos.method_10067(), pos.method_10078()};
            for (class_2338 p : around) {
                if (!blocksMovement(p) && !blocksMovement(p.method_10084())
                        && (p.equals(pos.method_10084()) || blocksMovement(p.method_10074()) || world.method_8320(p.method_10074()).method_26204() instanceof class_2244)) {
                    double y = p.equals(pos.method_10084()) ? pos.method_10264() + 0.5625 : p.method_10264();
                    return new class_243(p.method_10263() + 0.5, y, p.method_10260() + 0.5);
                }
            }
            return null;
        }
        // Apart from beds, only a forced spawn point gives a position here. The game also respawns
        // players at a charged respawn anchor, which this stub does not check, so such a spawn
        // point falls back to the world spawn.
        if (forced && !blocksMovement(pos) && !blocksMovement(pos.method_10084())) {
            return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.1, pos.method_10260() + 0.5);
        }
        return null;
    }

    // ------------------------------------------------------------------ teleports

    @Override public void method_5859(double a0, double a1, double a2) { // requestTeleport
        if (field_13987 != null) field_13987.method_14363(a0, a1, a2, method_36454(), method_36455());
        else super.method_5859(a0, a1, a2);
    }

    public void method_14251(class_3218 a0, double a1, double a2, double a3, float a4, float a5) { // teleport
        method_14224(this);
        method_5848();
        method_5731(new class_5454(a0, new class_243(a1, a2, a3), new class_243(0, 0, 0), a4, a5, false, class_5454.field_52245));
    }

    @Override public class_1297 method_5731(class_5454 a0) { // teleportTo
        if (method_6113()) method_18400();
        class_3218 target = a0.comp_2820();
        class_3218 origin = method_51469();
        class_243 p = a0.comp_2821();
        if (target == null || target == origin) {
            if (field_13987 != null) field_13987.method_14363(p.field_1352, p.field_1351, p.field_1350, a0.comp_2823(), a0.comp_2824());
            else method_5808(p.field_1352, p.field_1351, p.field_1350, a0.comp_2823(), a0.comp_2824());
            method_18799(a0.comp_2822());
            if (a0.comp_2826() != null) a0.comp_2826().onTransition(this);
            return this;
        }
        method_5848();
        method_31745(class_1297.class_5529.field_27002);
        method_31482();
        method_51468(target);
        if (field_13987 != null) field_13987.method_14364(new class_2724(target.method_27983(), target.method_8597().getId(), field_13974.method_14257(), (byte) 3));
        method_5808(p.field_1352, p.field_1351, p.field_1350, a0.comp_2823(), a0.comp_2824());
        method_18799(a0.comp_2822());
        target.method_8649(this);
        if (field_13987 != null) field_13987.method_14363(p.field_1352, p.field_1351, p.field_1350, a0.comp_2823(), a0.comp_2824());
        method_7355();
        field_6017 = 0.0F;
        if (a0.comp_2826() != null) a0.comp_2826().onTransition(this);
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, target);
        return this;
    }

    // ------------------------------------------------------------------ movement from the client

    /** Applies a move the client reported: collision flags, exact position, ground, fall and walk stats. */
    public void handleClientMove(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean moved) {
        double dx = x - method_23317(), dy = y - method_23318(), dz = z - method_23321();
        if (moved) {
            collide(new class_243(dx, dy, dz));
            method_5814(x, y, z);
        }
        method_36456(yaw);
        method_36457(pitch);
        method_5847(yaw);
        method_24830(onGround);
        if (moved) {
            method_14207(dx, dy, dz, onGround);
            int cm = (int) Math.round(Math.sqrt(dx * dx + dz * dz) * 100.0);
            if (cm > 0 && onGround && !method_5799()) method_7339(class_3468.field_15377, cm);
        }
    }

    /** handleFall(dx, dy, dz, onGround) */
    public void method_14207(double dx, double dy, double dz, boolean onGround) {
        if (method_7325()) return;
        fall(dy, onGround);
    }

    @Override protected boolean movesOnServer() { return clientPhysics; }

    // ------------------------------------------------------------------ death and respawn

    @Override public void method_6078(class_1282 a0) { // onDeath
        if (method_31481()) return;
        dead = true;
        method_51469().method_8421(this, (byte) 3);
        class_2561 message = method_6066().method_5548();
        // The client shows the death screen with the message (its respawn button asks to respawn).
        if (field_13987 != null) field_13987.method_14364(new class_5892(method_5628(), message));
        // The death message is broadcast every time here; the game broadcasts it only when the
        // showDeathMessages game rule is on.
        field_13995.method_3760().method_43514(message, false);
        if (!method_7325()) method_16080(a0);
        class_1309 adversary = method_6124();
        if (adversary instanceof class_3222 killer && adversary != this) killer.method_5874(method_51469(), this);
        method_7339(class_3468.field_15421, 1);
        method_5646();
        method_32317(0);
        method_6066().method_5539();
        method_18380(class_4050.field_18082);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, a0);
    }

    /** onKilledOther(world, victim): counts a player or mob kill. */
    public boolean method_5874(class_3218 world, class_1309 victim) {
        // Only the kill stat changes here, and a player counts as a player kill even when it is
        // this player. The game also updates the kill scoreboard criteria.
        method_7339(victim instanceof class_1657 ? class_3468.field_15404 : class_3468.field_15414, 1);
        return true;
    }

    /** copyFrom(oldPlayer, alive): what a respawned (alive false) or returning player keeps. */
    public void method_14203(class_3222 old, boolean alive) {
        field_13974.method_14261(old.field_13974.method_14257(), old.field_13974.method_30119());
        for (class_1324 mine : attributeInstances()) {
            class_1324 theirs = old.method_5996(mine.method_6198());
            if (theirs != null) mine.method_26838(theirs);
        }
        if (alive || method_37908().method_8450().method_8355(class_1928.field_19389) || old.method_7325()) {
            method_31548().method_7377(old.method_31548());
            field_7520 = old.field_7520;
            field_7495 = old.field_7495;
            field_7510 = old.field_7510;
            method_7320(old.method_7272());
        }
        if (alive) {
            method_6033(old.method_6032());
            hungerManager = old.hungerManager;
            for (class_1293 e : old.method_6026()) method_6092(new class_1293(e));
            method_5855(old.method_5669());
        }
        for (int i = 0; i < old.enderChestInventory.method_5439(); i++) {
            enderChestInventory.method_5447(i, old.enderChestInventory.method_5438(i));
        }
        method_26284(old.spawnPointDimension, old.spawnPointPosition, old.spawnAngle, old.spawnForced, false);
        net.fabricmc.fabric.impl.attachment.AttachmentStore.transfer(old, this, !alive);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, this, alive);
    }

    // ------------------------------------------------------------------ the client's view of the player

    private float sentHealth = -1.0F, sentSaturation = -1.0F, sentProgress = -1.0F;
    private int sentFood = -1, sentLevel = -1, sentTotal = -1, sentSlot = -1;
    private final java.util.Map<class_6880<class_1291>, class_1293> sentEffects = new java.util.HashMap<>();
    private final SentHandler sentOwn = new SentHandler(), sentOpen = new SentHandler();
    private class_3218 sentWorld;
    private long sentTime, sentTimeOfDay;
    private float sentRain = -1.0F, sentThunder = -1.0F;
    private class_2338 sentSpawn;

    /** What the client was last sent of a screen handler: its slots and cursor. */
    private static final class SentHandler {
        class_1703 handler;
        final java.util.List<class_1799> stacks = new java.util.ArrayList<>();
        class_1799 cursor = class_1799.field_8037;
    }

    /** Stand-in helper: the client told the server which hotbar slot it selected (no need to send it back). */
    public void selectedByClient(int slot) { sentSlot = slot; }

    /**
     * Stand-in helper: tells the player's client what changed of its own state (the game's player
     * tick and screen handler syncing): health and food, experience, status effects, the selected
     * hotbar slot, and the slots and cursor of its own screen handler and of the open container
     * (all of them after the open-screen packet of a newly opened one, else the changed ones); a
     * container the server closed closes the client's screen.
     */
    public void sendUpdates() {
        if (field_13987 == null) return;
        class_3218 w = method_51469();
        boolean cycle = w.method_8450().method_8355(class_1928.DO_DAYLIGHT_CYCLE);
        // The client moves its time on by itself: the server tells it every second, and at once when the time jumped.
        if (w != sentWorld || w.method_8510() - sentTime >= 20 || w.method_8532() != sentTimeOfDay + (cycle ? w.method_8510() - sentTime : 0)) {
            sentTime = w.method_8510();
            sentTimeOfDay = w.method_8532();
            field_13987.method_14364(new class_2761(sentTime, sentTimeOfDay, cycle));
        }
        if (w != sentWorld || !w.method_43126().equals(sentSpawn)) {
            sentSpawn = w.method_43126();
            field_13987.method_14364(new class_2759(sentSpawn, w.getSpawnAngle()));
        }
        if (w != sentWorld || w.rainGradient != sentRain || w.thunderGradient != sentThunder) {
            sentRain = w.rainGradient;
            sentThunder = w.thunderGradient;
            field_13987.method_14364(new class_2668(7, sentRain));
            field_13987.method_14364(new class_2668(8, sentThunder));
        }
        sentWorld = w;
        if (method_6032() != sentHealth || hungerManager.method_7586() != sentFood || hungerManager.method_7589() != sentSaturation) {
            sentHealth = method_6032();
            sentFood = hungerManager.method_7586();
            sentSaturation = hungerManager.method_7589();
            field_13987.method_14364(new class_2749(sentHealth, sentFood, sentSaturation));
        }
        if (field_7520 != sentLevel || field_7495 != sentTotal || field_7510 != sentProgress) {
            sentLevel = field_7520;
            sentTotal = field_7495;
            sentProgress = field_7510;
            field_13987.method_14364(new class_2748(sentProgress, sentTotal, sentLevel));
        }
        for (java.util.Iterator<class_6880<class_1291>> it = sentEffects.keySet().iterator(); it.hasNext(); ) {
            class_6880<class_1291> type = it.next();
            if (method_6059(type)) continue;
            it.remove();
            field_13987.method_14364(new class_2718(method_5628(), type));
        }
        for (class_1293 e : method_6026()) {
            class_1293 sent = sentEffects.get(e.method_5579());
            if (sent != null && sent.method_5578() == e.method_5578() && sent.method_5584() >= e.method_5584()) continue;
            sentEffects.put(e.method_5579(), new class_1293(e));
            field_13987.method_14364(new class_2783(method_5628(), e));
        }
        if (method_31548().field_7545 != sentSlot) {
            sentSlot = method_31548().field_7545;
            field_13987.method_14364(new class_2735(sentSlot));
        }
        syncHandler(sentOwn, field_7498);
        class_1703 open = field_7512 == field_7498 ? null : field_7512;
        if (open != sentOpen.handler) {
            if (sentOpen.handler != null && open == null) field_13987.method_14364(new class_2645(sentOpen.handler.field_7763));
            if (open != null) {
                int rows = open instanceof class_1707 g ? g.method_17388() : open.field_7761.size() / 9;
                field_13987.method_14364(new class_3944(open.field_7763, rows, screenTitle != null ? screenTitle : class_2561.method_43471("container.chest")));
            }
        }
        syncHandler(sentOpen, open);
    }

    private void syncHandler(SentHandler sent, class_1703 handler) {
        if (handler == null) {
            sent.handler = null;
            return;
        }
        java.util.List<class_1799> now = new java.util.ArrayList<>();
        for (class_1735 slot : handler.field_7761) now.add(slot.method_7677().method_7972());
        if (handler != sent.handler) {
            sent.handler = handler;
            field_13987.method_14364(new class_2649(handler.field_7763, handler.getRevision(), now, handler.method_34255().method_7972()));
        } else {
            for (int i = 0; i < now.size(); i++) {
                class_1799 before = i < sent.stacks.size() ? sent.stacks.get(i) : class_1799.field_8037;
                if (!class_1799.areEqual(before, now.get(i))) {
                    field_13987.method_14364(new class_2653(handler.field_7763, handler.getRevision(), i, now.get(i)));
                }
            }
            if (!class_1799.areEqual(sent.cursor, handler.method_34255())) {
                field_13987.method_14364(new class_2653(-1, handler.getRevision(), -1, handler.method_34255().method_7972()));
            }
        }
        sent.stacks.clear();
        sent.stacks.addAll(now);
        sent.cursor = handler.method_34255().method_7972();
    }

    // ------------------------------------------------------------------ ticking

    @Override public void method_5773() { // tick
        if (joinInvulnerabilityTicks > 0) joinInvulnerabilityTicks--;
        field_13974.method_14264();
        class_1297 camera = method_14242();
        if (camera != this) {
            if (camera.method_5805() && camera.method_37908() == method_37908()) {
                method_5814(camera.method_23317(), camera.method_23318(), camera.method_23321());
                if (method_5715()) method_14224(this);
            } else {
                method_14224(this);
            }
        }
        super.method_5773();
        if (method_5805()) method_7339(class_3468.field_15417, 1);
        if (field_6037) {
            if (field_13987 != null) field_13987.method_14364(new class_2743(this));
            field_6037 = false;
        }
    }

    @Override public boolean method_5679(class_1282 source) { // isInvulnerableTo
        return super.method_5679(source) || joinInvulnerabilityTicks > 0 && !"outOfWorld".equals(source.method_5525())
                && !"genericKill".equals(source.method_5525());
    }

    @Override public String toString() {
        return "ServerPlayer['" + method_7334().getName() + "'/" + method_5628() + ", " + field_13974.method_14257().method_8381()
                + ", " + super.toString().substring(super.toString().indexOf(", l=") + 2);
    }
}
