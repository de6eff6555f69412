/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayerInteractionManager) for running Daltevel here. */
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * client.network.ClientPlayerInteractionManager: the player's interactions, sent to the server
 * through the network handler. clickSlot applies the click to the client's screen handler at once
 * (as the game predicts it) and sends a ClickSlotC2SPacket with the slots it changed; attackBlock
 * starts breaking (a START_DESTROY_BLOCK action); the selected hotbar slot is synced before (an
 * UpdateSelectedSlotC2SPacket); stopUsingItem lets a used item (a drawn bow) go. The game mode is
 * the one the server gave the client.
 */
public class class_636 {
    private final class_310 field_3712; // client
    private final class_634 networkHandler;
    private int lastSelectedSlot = -1;
    private boolean breakingBlock;
    private class_2338 currentBreakingPos;
    private int sequence;
    private class_1934 gameMode = class_1934.field_9215;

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

    // interactBlock(player, hand, hit): Fabric's UseBlockCallback first (on the client world); a
    // result other than PASS ends it there (SUCCESS still tells the server); else the use goes to the server
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        method_2911();
        class_1269 result = net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.invoker()
                .interact(player, player.method_37908(), hand, hit);
        if (result != class_1269.field_5811 && result != class_1269.field_5812) return result;
        networkHandler.method_52787(new class_2885(hand, hit, ++sequence));
        return result == class_1269.field_5812 ? result : class_1269.field_5811;
    }

    // interactItem(player, hand): Fabric's UseItemCallback first, then the use goes to the server
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        method_2911();
        class_1271<class_1799> result = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker()
                .interact(player, player.method_37908(), hand);
        if (result.method_5467() != class_1269.field_5811 && result.method_5467() != class_1269.field_5812) return result.method_5467();
        networkHandler.method_52787(new class_2886(hand, ++sequence, player.method_36454(), player.method_36455()));
        return class_1269.field_5811;
    }

    // interactEntityAtLocation(player, entity, hit, hand): Fabric's UseEntityCallback first
    public class_1269 method_2917(class_1657 player, class_1297 entity, class_3966 hit, class_1268 hand) {
        method_2911();
        class_1269 result = net.fabricmc.fabric.api.event.player.UseEntityCallback.EVENT.invoker()
                .interact(player, player.method_37908(), hand, entity, hit);
        if (result != class_1269.field_5811 && result != class_1269.field_5812) return result;
        networkHandler.method_52787(class_2824.method_34208(entity, player.method_5715(), hand, hit.method_17784()));
        return result;
    }

    // interactEntity(player, entity, hand)
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        method_2911();
        networkHandler.method_52787(class_2824.method_34207(entity, player.method_5715(), hand));
        return class_1269.field_5811;
    }

    // attackEntity(player, target): Fabric's AttackEntityCallback first, then the attack goes to the server
    public void method_2918(class_1657 player, class_1297 target) {
        method_2911();
        class_1269 result = net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker()
                .interact(player, player.method_37908(), class_1268.field_5808, target, null);
        if (result != class_1269.field_5811) return;
        networkHandler.method_52787(class_2824.method_34206(target, player.method_5715()));
    }

    // cancelBlockBreaking
    public void method_2925() {
        if (breakingBlock && currentBreakingPos != null) {
            networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12971, currentBreakingPos,
                    class_2350.field_11033, ++sequence));
        }
        breakingBlock = false;
    }

    // syncSelectedSlot: the server hears of the hotbar slot the client selected
    private void method_2911() {
        class_746 player = field_3712.field_1724;
        if (player == null) return;
        int selected = player.method_31548().field_7545;
        if (selected != lastSelectedSlot) {
            lastSelectedSlot = selected;
            networkHandler.method_52787(new class_2868(selected));
        }
    }

    /** Stand-in helper: the server picked the hotbar slot (it knows it already). */
    public void selectedByServer(int slot) {
        lastSelectedSlot = slot;
    }

    // stopUsingItem: lets the used item go (a bow shoots)
    public void method_2897(class_1657 player) {
        method_2911();
        networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12974, class_2338.field_10980, class_2350.field_11033));
        player.method_6075();
    }

    // isBreakingBlock
    public boolean method_2923() {
        return breakingBlock;
    }

    // getCurrentGameMode
    public class_1934 method_2920() {
        return gameMode;
    }

    // setGameMode: as the server told the client
    public void method_2907(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    // tick
    public void method_2927() {
        method_2911();
        if (breakingBlock && !field_3712.field_1690.field_1886.method_1434()) method_2925();
    }
}
