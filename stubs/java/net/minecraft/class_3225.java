/* Stand-in of Minecraft 1.21.1 (server.network.ServerPlayerInteractionManager) for running Daltevel here. */
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

/**
 * server.network.ServerPlayerInteractionManager: a player's game mode, and what the player does
 * to blocks and with items: breaking (timed by hardness and tool), using blocks and items. The
 * Fabric interaction events fire where Fabric hooks them.
 */
public class class_3225 {
    protected class_3218 field_14007; // world
    protected final class_3222 field_14008; // player
    private class_1934 gameMode = class_1934.field_28045;
    private class_1934 previousGameMode;
    private boolean mining;
    private int startMiningTime;
    private class_2338 miningPos;
    private int tickCounter;
    private boolean failedToMine;
    private class_2338 failedMiningPos;
    private int failedStartMiningTime;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
        this.field_14007 = player.method_51469();
        gameMode.method_8382(player.method_31549());
    }

    /** setWorld */
    public void method_14259(class_3218 world) { this.field_14007 = world; }

    public class_1934 method_14257() { return gameMode; } // getGameMode
    /** getPreviousGameMode */
    public class_1934 method_30119() { return previousGameMode; }
    /** isSurvivalLike */
    public boolean method_14268() { return gameMode.method_8388(); }
    /** isCreative */
    public boolean method_14267() { return gameMode.method_8386(); }

    /** changeGameMode: false when already in it; tells every client's TAB list. */
    public boolean method_30118(class_1934 mode) {
        if (mode == gameMode) return false;
        method_14261(mode, gameMode);
        field_14008.method_7355();
        net.minecraft.server.MinecraftServer server = field_14008.method_5682();
        if (server != null && server.method_3760() != null && field_14008.field_13987 != null) {
            server.method_3760().method_14581(new class_2703(class_2703.class_5893.field_29137, field_14008));
        }
        return true;
    }

    /** setGameMode(mode, previous) */
    public void method_14261(class_1934 mode, class_1934 previous) {
        previousGameMode = previous;
        gameMode = mode;
        mode.method_8382(field_14008.method_31549());
    }

    /** update: keeps timing a dig the client stopped early. */
    public void method_14264() {
        tickCounter++;
        if (failedToMine) {
            class_2680 state = field_14007.method_8320(failedMiningPos);
            if (state.method_26215()) {
                failedToMine = false;
            } else if (breakingDelta(state, failedMiningPos) * (tickCounter - failedStartMiningTime + 1) >= 1.0F) {
                failedToMine = false;
                method_14266(failedMiningPos);
            }
        }
    }

    /** calcBlockBreakingDelta: the part of the block broken per tick by this player. */
    public float breakingDelta(class_2680 state, class_2338 pos) {
        float hardness = state.method_26214(field_14007, pos);
        if (hardness == -1.0F) return 0.0F;
        if (hardness == 0.0F) return 1.0F;
        class_1799 tool = field_14008.method_6047();
        float speed = tool.method_7960() ? 1.0F : tool.method_7924(state);
        // Haste, Efficiency and the mining-speed attributes are not applied in this stub, and
        // fatigue gives 0.3, 0.09, 0.027 then 0.0081, unlike Minecraft, which uses 0.0027 at
        // amplifier 2 and 0.00081 above it.
        if (field_14008.method_6059(class_1294.field_5901)) {
            int amp = field_14008.method_6112(class_1294.field_5901).method_5578();
            speed *= (float) Math.pow(0.3, Math.min(amp + 1, 4));
        }
        // Always a fifth underwater here, unlike Minecraft, where Aqua Affinity lifts this
        // penalty.
        if (field_14008.method_5869()) speed /= 5.0F;
        if (!field_14008.method_24828()) speed /= 5.0F;
        boolean harvest = !state.method_29291() || !tool.method_7960() && tool.method_7951(state);
        return speed / hardness / (harvest ? 30.0F : 100.0F);
    }

    /** processBlockBreakingAction(pos, action, direction, worldHeight, sequence) */
    public void method_14263(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence) {
        if (action == class_2846.class_2847.field_12968) {
            class_1269 r = AttackBlockCallback.EVENT.invoker().interact(field_14008, field_14007, class_1268.field_5808, pos, direction);
            if (r != class_1269.field_5811) return;
        }
        if (pos.method_10264() >= worldHeight) return;
        switch (action) {
            case field_12968 -> {
                if (method_14267()) {
                    method_14266(pos);
                    return;
                }
                // Refuses Adventure outright, unlike Minecraft, which lets a held item that is
                // allowed to break the block through.
                if (gameMode.method_8387()) return;
                startMiningTime = tickCounter;
                class_2680 state = field_14007.method_8320(pos);
                float f = state.method_26215() ? 1.0F : breakingDelta(state, pos);
                if (!state.method_26215() && f >= 1.0F) {
                    method_14266(pos);
                } else {
                    mining = true;
                    miningPos = pos.method_10062();
                }
            }
            case field_12973 -> {
                if (pos.equals(miningPos)) {
                    int ticks = tickCounter - startMiningTime;
                    class_2680 state = field_14007.method_8320(pos);
                    if (!state.method_26215()) {
                        float k = breakingDelta(state, pos) * (ticks + 1);
                        if (k >= 0.7F) {
                            mining = false;
                            method_14266(pos);
                            return;
                        }
                        if (!failedToMine) {
                            mining = false;
                            failedToMine = true;
                            failedMiningPos = pos;
                            failedStartMiningTime = startMiningTime;
                        }
                    }
                }
            }
            case field_12971 -> mining = false;
            default -> {}
        }
    }

    /** Stand-in helper: the block this player is digging (a START_DESTROY_BLOCK went through), or null. */
    public class_2338 miningPos() { return mining ? miningPos : null; }

    /** tryBreakBlock(pos): the player breaks the block there; true when it did. */
    public boolean method_14266(class_2338 pos) {
        class_2680 state = field_14007.method_8320(pos);
        if (state.method_26215()) return false;
        class_1799 tool = field_14008.method_6047();
        if (method_14267() && !tool.method_7960()) {
            class_2960 id = class_7923.field_41178.method_10221(tool.method_7909());
            if (id != null && (id.method_12832().endsWith("_sword") || id.method_12832().equals("trident") || id.method_12832().equals("mace"))) return false;
        }
        class_2586 blockEntity = field_14007.method_8321(pos);
        class_2248 block = state.method_26204();
        if (gameMode.method_8387()) return false;
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(field_14007, field_14008, pos, state, blockEntity)) return false;
        class_2680 broken = block.onBreak(field_14007, pos, state, field_14008);
        boolean removed = field_14007.method_8650(pos, false);
        // Block.onBroken is not called after removal here, unlike Minecraft.
        if (removed) PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(field_14007, field_14008, pos, broken, blockEntity);
        if (method_14267()) return true;
        class_1799 copy = tool.method_7972();
        boolean canHarvest = !broken.method_29291() || !tool.method_7960() && tool.method_7951(broken);
        if (!tool.method_7960() && tool.method_7963() && state.method_26214(field_14007, pos) != 0.0F) {
            tool.method_7970(1, field_14008, class_1304.field_6173);
        }
        if (removed) {
            field_14008.incrementStat(class_3468.field_15427, block, 1);
            field_14008.method_7344().method_7583(0.005F);
            if (canHarvest) class_2248.dropStacks(broken, field_14007, pos, blockEntity, field_14008, copy);
        }
        return true;
    }

    /** interactItem(player, world, stack, hand): uses the held item. */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        // No item cooldown check here, unlike Minecraft, which returns PASS while the item cools
        // down.
        if (gameMode == class_1934.field_9219) return class_1269.field_5811;
        class_1271<class_1799> event = UseItemCallback.EVENT.invoker().interact(player, world, hand);
        if (event.method_5467() != class_1269.field_5811) {
            if (event.getValue() != stack) player.method_6122(hand, event.getValue());
            return event.method_5467();
        }
        if (stack.method_7960()) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1271<class_1799> result = stack.use(world, player, hand);
        class_1799 out = result.getValue();
        if (out == stack && out.method_7947() == count && out.method_7935(player) <= 0) return result.method_5467();
        if (out != stack) player.method_6122(hand, out);
        if (method_14267() && out != null && !out.method_7960()) out.method_7939(count);
        if (out == null || out.method_7960()) player.method_6122(hand, class_1799.field_8037);
        return result.method_5467();
    }

    /** interactBlock(player, world, stack, hand, hit): uses the block, else the held item on it. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 event = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (event != class_1269.field_5811) return event;
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        // Spectators get PASS here, unlike Minecraft, which opens a block's screen such as a
        // chest's.
        if (gameMode == class_1934.field_9219) return class_1269.field_5811;
        boolean hasItems = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        boolean sneakWithItems = player.method_5715() && hasItems;
        if (!sneakWithItems && hand == class_1268.field_5808) {
            // Only onUse is tried here; Minecraft first tries the state's onUseWithItem and calls
            // onUse only when that passes to the default block action.
            class_1269 r = state.method_26204().onUse(state, world, pos, player, hit);
            if (r.method_23665()) return r;
        }
        if (!stack.method_7960()) {
            class_1838 context = new class_1838(player, hand, hit);
            if (method_14267()) {
                int count = stack.method_7947();
                class_1269 r = stack.useOnBlock(context);
                stack.method_7939(count);
                return r;
            }
            return stack.useOnBlock(context);
        }
        return class_1269.field_5811;
    }
}
