/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayerInteractionManager) for running Daltevel here. */
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * client.network.ClientPlayerInteractionManager: the player's interactions, sent to the server
 * through the network handler. clickSlot applies the click to the client's screen handler at once
 * (as the game predicts it) and sends a ClickSlotC2SPacket with the slots it changed; attackBlock
 * starts breaking (a START_DESTROY_BLOCK action); the selected hotbar slot is synced before.
 */
public class class_636 {
    private final class_310 field_3712; // client
    private final class_634 networkHandler;
    private int lastSelectedSlot = -1;
    private boolean breakingBlock;
    private class_2338 currentBreakingPos;
    private int sequence;

    public class_636(class_310 client, class_634 networkHandler) {
        this.field_3712 = client;
        this.networkHandler = networkHandler;
    }

    // clickSlot(syncId, slotId, button, actionType, player)
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        class_1703 handler = player.field_7512;
        if (handler == null || syncId != handler.field_7763) return;
        int size = handler.field_7761.size();
        class_1799[] before = new class_1799[size];
        for (int i = 0; i < size; i++) before[i] = handler.field_7761.get(i).method_7677().method_7972();
        handler.onSlotClick(slotId, button, actionType, player);
        Int2ObjectOpenHashMap<class_1799> changed = new Int2ObjectOpenHashMap<>();
        for (int i = 0; i < size; i++) {
            class_1799 now = handler.field_7761.get(i).method_7677();
            boolean same = before[i].method_7960() ? now.method_7960()
                    : before[i].method_7947() == now.method_7947() && class_1799.method_31577(before[i], now);
            if (!same) changed.put(i, now.method_7972());
        }
        networkHandler.method_52787(new class_2813(syncId, handler.getRevision(), slotId, button, actionType,
                handler.method_34255().method_7972(), changed));
    }

    // attackBlock(pos, direction)
    public boolean method_2910(class_2338 pos, class_2350 direction) {
        class_746 player = field_3712.field_1724;
        if (player == null || player.method_7325()) return false;
        method_2911();
        breakingBlock = true;
        currentBreakingPos = pos;
        networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12968, pos, direction, ++sequence));
        return true;
    }

    // cancelBlockBreaking
    public void method_2925() {
        if (breakingBlock && currentBreakingPos != null) {
            networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12971, currentBreakingPos,
                    class_2350.field_11033, ++sequence));
        }
        breakingBlock = false;
    }

    // syncSelectedSlot: the server's player gets the hotbar slot the client selected
    private void method_2911() {
        class_746 player = field_3712.field_1724;
        if (player == null) return;
        int selected = player.method_31548().field_7545;
        if (selected != lastSelectedSlot) {
            lastSelectedSlot = selected;
            class_3222 server = networkHandler.serverPlayer();
            if (server != null) server.method_31548().field_7545 = selected;
        }
    }

    // isBreakingBlock
    public boolean method_2923() {
        return breakingBlock;
    }

    // getCurrentGameMode
    public class_1934 method_2920() {
        class_3222 server = networkHandler.serverPlayer();
        return server == null ? class_1934.field_9215 : server.field_13974.method_14257();
    }

    // tick
    public void method_2927() {
        method_2911();
        if (breakingBlock && !field_3712.field_1690.field_1886.method_1434()) method_2925();
    }
}
