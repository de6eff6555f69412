/* Stand-in of Minecraft 1.21.1 (server.network.ServerPlayNetworkHandler) for running Daltevel here. */
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * server.network.ServerPlayNetworkHandler: a player's play connection on the server. As in the
 * game, each packet handler runs first on the network thread, where it only hands the packet
 * over to the server thread (the server's task queue), and then again on the server thread,
 * where it applies the packet to the player.
 */
public class class_3244 extends class_8609 implements class_2792 {
    public class_3222 field_14140; // player
    private int requestedTeleportId;
    private int lastTickMovePackets;

    public class_3244(net.minecraft.server.MinecraftServer server, class_2535 connection, class_3222 player, int latency) {
        super(server, connection, latency);
        this.field_14140 = player;
        player.field_13987 = this;
        ServerPlayConnectionEvents.INIT.invoker().onPlayInit(this, server);
    }

    /** getPlayer */
    public class_3222 method_32311() { return field_14140; }

    public java.net.SocketAddress method_48107() { return field_45013.method_10755(); } // getConnectionAddress

    public void method_14363(double a0, double a1, double a2, float a3, float a4) { // requestTeleport
        // The game wraps this id back to 0 when it reaches Integer.MAX_VALUE and keeps the
        // requested position until the client confirms it. This stub only counts up and holds no
        // pending position.
        requestedTeleportId++;
        field_14140.method_5808(a0, a1, a2, a3, a4);
        field_14140.method_5847(a3);
        method_14364(new class_2708(a0, a1, a2, a3, a4, requestedTeleportId));
    }

    /** forceMainThread: on the network thread, queues the packet for the server thread; true when it did. */
    private boolean offThread(class_2596<class_2792> packet) {
        if (field_45012.method_18854()) return false;
        field_45012.execute(() -> {
            if (field_45013.method_10758()) packet.method_11054(this);
        });
        return true;
    }

    private static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    private boolean gone() {
        return field_14140 == null || field_14140.method_14239();
    }

    // ------------------------------------------------------------------ movement

    @Override public void method_12063(class_2828 a0) { // onPlayerMove
        if (offThread(a0)) return;
        if (gone()) return;
        double x = a0.method_12269(field_14140.method_23317());
        double y = a0.method_12268(field_14140.method_23318());
        double z = a0.method_12274(field_14140.method_23321());
        // The game disconnects only for NaN coordinates or a non-finite yaw or pitch, and it
        // clamps x and z to ±3.0E7 and y to ±2.0E7. This stub instead disconnects when x or z is
        // beyond 3.0E7, leaves y unbounded, and does not check yaw or pitch.
        if (Double.isNaN(x) || Double.isNaN(y) || Double.isNaN(z) || Math.abs(x) > 3.0E7 || Math.abs(z) > 3.0E7) {
            method_52396(class_2561.method_43471("multiplayer.disconnect.invalid_player_movement"));
            return;
        }
        float yaw = wrapDegrees(a0.method_12271(field_14140.method_36454()));
        float pitch = wrapDegrees(a0.method_12270(field_14140.method_36455()));
        lastTickMovePackets++;
        if (field_14140.method_5765()) {
            field_14140.method_36456(yaw);
            field_14140.method_36457(pitch);
            field_14140.method_5847(yaw);
            return;
        }
        if (field_14140.method_29504() || field_14140.method_6113()) return;
        field_14140.method_14234();
        field_14140.handleClientMove(x, y, z, yaw, pitch, a0.method_12273(), a0.method_36171());
    }

    @Override public void method_12052(class_2879 a0) { // onHandSwing
        if (offThread(a0)) return;
        if (gone()) return;
        field_14140.method_14234();
        field_14140.method_6104(a0.method_12512());
    }

    // ------------------------------------------------------------------ entities

    @Override public void method_12062(class_2824 a0) { // onPlayerInteractEntity
        if (offThread(a0)) return;
        if (gone()) return;
        class_3218 world = field_14140.method_51469();
        class_1297 entity = a0.method_12248(world);
        field_14140.method_14234();
        field_14140.method_5660(a0.method_30007());
        if (entity == null) return;
        double reach = field_14140.method_55755() + 1.0;
        if (entity.method_5858(field_14140) > (reach + entity.method_17681()) * (reach + entity.method_17681()) + 4.0) return;
        a0.method_34209(new class_2824.class_5908() {
            @Override public void method_34219(class_1268 hand) { // interact
                class_1269 r = field_14140.method_7287(entity, hand);
                if (r.method_23665()) field_14140.method_23667(hand, true);
            }

            @Override public void method_34220(class_1268 hand, class_243 pos) { // interactAt
                class_1269 r = UseEntityCallback.EVENT.invoker().interact(field_14140, world, hand, entity, new class_3966(entity, pos));
                if (r == class_1269.field_5811) r = entity.method_5664(field_14140, pos.method_1020(entity.method_19538()), hand);
                if (r.method_23665()) field_14140.method_23667(hand, true);
            }

            @Override public void method_34218() { // attack
                if (entity instanceof class_1542 || entity instanceof class_1665 || entity == field_14140) {
                    method_52396(class_2561.method_43471("multiplayer.disconnect.invalid_entity_attacked"));
                    return;
                }
                field_14140.method_7324(entity);
            }
        });
    }

    // ------------------------------------------------------------------ blocks and items

    @Override public void method_12066(class_2846 a0) { // onPlayerAction
        if (offThread(a0)) return;
        if (gone()) return;
        field_14140.method_14234();
        class_2338 pos = a0.method_12362();
        switch (a0.method_12363()) {
            case field_12969 -> {
                class_1799 off = field_14140.method_6079();
                field_14140.method_5673(class_1304.field_6171, field_14140.method_6047());
                field_14140.method_5673(class_1304.field_6173, off);
                field_14140.method_6021();
            }
            case field_12975 -> { if (!field_14140.method_7325()) field_14140.method_7290(false); }
            case field_12970 -> { if (!field_14140.method_7325()) field_14140.method_7290(true); }
            case field_12974 -> field_14140.method_6075();
            case field_12968, field_12971, field_12973 -> field_14140.field_13974.method_14263(pos, a0.method_12363(),
                    a0.method_12360(), field_14140.method_51469().method_31600(), a0.method_42079());
        }
    }

    @Override public void method_12046(class_2885 a0) { // onPlayerInteractBlock
        if (offThread(a0)) return;
        if (gone()) return;
        class_3218 world = field_14140.method_51469();
        class_1268 hand = a0.method_12546();
        class_1799 stack = field_14140.method_5998(hand);
        class_3965 hit = a0.method_12543();
        class_2338 pos = hit.method_17777();
        field_14140.method_14234();
        double reach = field_14140.method_55754() + 1.0;
        if (field_14140.method_33571().method_1025(class_243.method_24953(pos)) > (reach + 1.0) * (reach + 1.0)) return;
        // For a block at or above the top of the world, the game sends the player the build-limit
        // message (build.tooHigh). This stub drops the packet without telling the player.
        if (pos.method_10264() >= world.method_31600()) return;
        class_1269 r = field_14140.field_13974.method_14262(field_14140, world, stack, hand, hit);
        if (r.method_23665()) field_14140.method_23667(hand, true);
    }

    /** onPlayerInteractItem: uses the item in a hand (right click in the air). */
    @Override public void method_12065(class_2886 a0) {
        if (offThread(a0)) return;
        if (gone()) return;
        field_14140.method_14234();
        field_14140.method_36456(a0.yaw());
        field_14140.method_36457(a0.pitch());
        class_1799 stack = field_14140.method_5998(a0.method_12551());
        if (stack.method_7960()) return;
        class_1269 r = field_14140.field_13974.method_14256(field_14140, field_14140.method_51469(), stack, a0.method_12551());
        if (r.method_23665()) field_14140.method_23667(a0.method_12551(), true);
    }

    /** onUpdateSelectedSlot */
    @Override public void method_12080(class_2868 a0) {
        if (offThread(a0)) return;
        if (gone()) return;
        if (a0.method_12442() < 0 || a0.method_12442() >= class_1661.method_7368()) return;
        if (field_14140.method_31548().field_7545 != a0.method_12442()) field_14140.method_6021();
        field_14140.method_31548().field_7545 = a0.method_12442();
        field_14140.selectedByClient(a0.method_12442());
        field_14140.method_14234();
    }

    // ------------------------------------------------------------------ inventories

    @Override public void method_12070(class_2873 a0) { // onCreativeInventoryAction
        if (offThread(a0)) return;
        if (gone()) return;
        if (!field_14140.method_7337()) return;
        int slot = a0.method_12479();
        class_1799 stack = a0.method_12480() == null ? class_1799.field_8037 : a0.method_12480();
        boolean valid = stack.method_7960() || stack.method_7947() <= stack.method_7914();
        if (!valid) return;
        class_1661 inv = field_14140.method_31548();
        if (slot >= 5 && slot <= 8) inv.setArmor(8 - slot, stack);
        else if (slot >= 9 && slot <= 35) inv.method_5447(slot, stack);
        else if (slot >= 36 && slot <= 44) inv.method_5447(slot - 36, stack);
        else if (slot == 45) inv.setOffHand(stack);
        else if (slot < 0 && !stack.method_7960()) field_14140.method_7328(stack, true);
    }

    @Override public void method_12076(class_2813 a0) { // onClickSlot
        if (offThread(a0)) return;
        if (gone()) return;
        field_14140.method_14234();
        class_1703 handler = field_14140.field_7512;
        if (handler == null || handler.field_7763 != a0.method_12194()) return;
        if (field_14140.method_7325()) {
            handler.method_34252();
            return;
        }
        int slot = a0.method_12192();
        if (slot != -999 && (slot < 0 || handler.field_7761 == null || slot >= handler.field_7761.size())) return;
        handler.onSlotClick(slot, a0.method_12193(), a0.method_12195(), field_14140);
    }

    // ------------------------------------------------------------------ commands

    @Override public void method_43667(class_7472 a0) { // onCommandExecution
        if (offThread(a0)) return;
        if (gone()) return;
        executeCommand(a0.comp_808());
    }

    @Override public void method_58580(class_9449 a0) { // onChatCommandSigned
        if (offThread(a0)) return;
        if (gone()) return;
        executeCommand(a0.comp_808());
    }

    /** onChatMessage: a chat line goes to everyone (Fabric's chat events decide). */
    @Override public void method_12048(class_2797 a0) {
        if (offThread(a0)) return;
        if (gone()) return;
        String text = a0.comp_945() == null ? "" : a0.comp_945().strip();
        if (text.isEmpty() || text.length() > 256) return;
        field_14140.method_14234();
        field_45012.method_3760().method_43512(new class_7471(field_14140.method_5667(), text), field_14140, new class_2556.class_7602());
    }

    /** onClientCommand: sneaking, sprinting and gliding. */
    @Override public void method_12045(class_2848 a0) {
        if (offThread(a0)) return;
        if (gone()) return;
        field_14140.method_14234();
        switch (a0.method_12365()) {
            case field_12979 -> field_14140.method_5660(true);
            case field_12984 -> field_14140.method_5660(false);
            case field_12981 -> field_14140.method_5728(true);
            case field_12985 -> field_14140.method_5728(false);
            case field_12986 -> { if (field_14140.method_6113()) field_14140.method_18400(); }
            case field_12982 -> { if (!field_14140.method_24828() && !field_14140.method_5799()) field_14140.setFallFlying(true); }
            default -> {}
        }
    }

    /** onUpdatePlayerAbilities: flying, when the player may fly. */
    @Override public void method_12059(class_2842 a0) {
        if (offThread(a0)) return;
        if (gone()) return;
        field_14140.method_31549().field_7479 = a0.method_12346() && field_14140.method_31549().field_7478;
    }

    /** onClientStatus: PERFORM_RESPAWN brings a dead player back (a new player object). */
    @Override public void method_12068(class_2799 a0) {
        if (offThread(a0)) return;
        if (field_14140 == null) return;
        if (a0.method_12119() == class_2799.class_2800.field_12774 && field_14140.method_29504()) {
            field_14140 = field_45012.method_3760().method_14556(field_14140, false);
        }
    }

    /** onCustomPayload: the client's channel registration (Fabric's), or a mod's payload for its server receiver. */
    @SuppressWarnings("unchecked")
    @Override public void onCustomPayload(class_2817 a0) {
        if (offThread((class_2596<class_2792>) (class_2596<?>) a0)) return;
        if (gone()) return;
        if (a0.id().equals(net.fabricmc.fabric.impl.networking.PayloadTransport.REGISTER)) {
            net.fabricmc.fabric.impl.networking.PayloadTransport.registerClientChannels(field_45013, a0.data());
        } else {
            net.fabricmc.fabric.impl.networking.PayloadTransport.receiveOnServer(field_14140, a0.id(), a0.data());
        }
    }

    /** onCloseHandledScreen: the open container is closed; the player's own screen handler is current again. */
    @Override public void onCloseHandledScreen(class_2815 a0) {
        if (offThread(a0)) return;
        if (gone() || field_14140.field_7512.field_7763 != a0.syncId()) return;
        field_14140.field_7512.onClosed(field_14140);
        field_14140.field_7512 = field_14140.field_7498;
    }

    private void executeCommand(String command) {
        field_14140.method_14234();
        field_45012.method_3734().method_44252(field_14140.method_5671(), command);
    }

    // ------------------------------------------------------------------ connection

    @Override public void method_18784() { // tick
        // The game's tick also sends keep-alives, kicks idle players and updates its movement
        // bookkeeping. This stub only clears the per-tick count of move packets.
        lastTickMovePackets = 0;
    }

    @Override public void method_10839(class_2561 reason) { // onDisconnected
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, field_45012);
        field_45012.method_3760().method_43514(class_2561.method_43469("multiplayer.player.left", field_14140.method_5476())
                .method_27692(class_124.field_1054), false);
        field_14140.method_14231();
        field_45012.method_3760().method_14611(field_14140);
    }

    @Override public String toString() { return "PlayHandler[" + (field_14140 == null ? "?" : field_14140.method_7334().getName()) + "]"; }
}
