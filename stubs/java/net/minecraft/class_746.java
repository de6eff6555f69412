/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayerEntity) for running Daltevel here. */
package net.minecraft;

/**
 * client.network.ClientPlayerEntity. The client moves its player (movement keys through Input,
 * with the entity's own travel physics) and tells the server with PlayerMoveC2SPackets. Each tick
 * it mirrors the rest from the server player it is linked to in this process: health, hurt and
 * death timers, food, experience, abilities, fire and air, the inventory, and the screen handler
 * the server has open (a container opens a GenericContainerScreen over a client copy of it, kept in
 * step every tick; the server closing it closes the screen).
 */
public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744(); // input
    public final class_634 field_3944; // networkHandler
    protected final class_310 field_3937; // client
    private final class_3222 server;
    private double lastX, lastY, lastZ;
    private float lastYaw, lastPitch;
    private boolean lastOnGround;
    private int ticksSinceSent;
    private class_2561 overlayMessage;
    private boolean lastSneaking;

    public class_746(class_310 client, class_638 world, class_634 networkHandler, class_3222 server) {
        super(world, server.method_7334());
        this.field_3937 = client;
        this.field_3944 = networkHandler;
        this.server = server;
        method_5838(server.method_5628());
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(),
                server.method_36455());
        syncFromServer();
        markSent();
    }

    /** The server player this client player mirrors. */
    public class_3222 serverPlayer() {
        return server;
    }

    @Override
    public void method_5773() {
        syncFromServer();
        super.method_5773();
        field_3913.tick(field_3937.field_1690);
        boolean sneaking = field_3913.field_3903;
        method_5660(sneaking);
        if (sneaking != lastSneaking) {
            // The server hears when the sneak key goes down or up (ClientCommandC2SPacket).
            lastSneaking = sneaking;
            field_3944.method_52787(new class_2848(this, sneaking ? class_2848.class_2849.field_12979 : class_2848.class_2849.field_12984));
        }
        if (!method_29504()) travelByInput();
        sendMovementPackets();
        mirrorScreenHandler();
    }

    /** Moves by the input like the game's player: 0.1 a tick on the ground (0.13 sprinting), 0.02 in the air. */
    private void travelByInput() {
        float forward = field_3913.field_3905, sideways = field_3913.field_3907;
        double speed = method_24828() ? (method_5624() ? 0.13 : 0.1) : 0.02;
        double rad = Math.toRadians(method_36454());
        double sin = Math.sin(rad), cos = Math.cos(rad);
        double len = Math.sqrt(forward * forward + sideways * sideways);
        double vx = 0, vz = 0;
        if (len > 1.0E-4) {
            double f = forward / Math.max(1.0, len), s = sideways / Math.max(1.0, len);
            vx = (s * cos - f * sin) * speed;
            vz = (f * cos + s * sin) * speed;
        }
        if (field_3913.field_3904 && method_24828()) method_6043();
        if (method_31549().field_7479) {
            class_243 v = method_18798();
            double vy = field_3913.field_3904 ? 0.15 : field_3913.field_3903 ? -0.15 : 0;
            method_18800(v.field_1352 * 0.6 + vx * 5, vy, v.field_1350 * 0.6 + vz * 5);
            move(method_18798());
            return;
        }
        method_6091(new class_243(vx, 0, vz));
    }

    /** The position and rotation count as sent (after a teleport from the server). */
    public void markSent() {
        lastX = method_23317();
        lastY = method_23318();
        lastZ = method_23321();
        lastYaw = method_36454();
        lastPitch = method_36455();
        lastOnGround = method_24828();
        ticksSinceSent = 0;
    }

    // sendMovementPackets
    private void sendMovementPackets() {
        double dx = method_23317() - lastX, dy = method_23318() - lastY, dz = method_23321() - lastZ;
        boolean moved = dx * dx + dy * dy + dz * dz > 2.0E-4 * 2.0E-4 || ++ticksSinceSent >= 20;
        boolean turned = method_36454() != lastYaw || method_36455() != lastPitch;
        class_2596<?> packet = null;
        if (moved && turned) {
            packet = new class_2828.class_2830(method_23317(), method_23318(), method_23321(), method_36454(), method_36455(), method_24828());
        } else if (moved) {
            packet = new class_2828.class_2829(method_23317(), method_23318(), method_23321(), method_24828());
        } else if (turned) {
            packet = new class_2828.class_2831(method_36454(), method_36455(), method_24828());
        } else if (method_24828() != lastOnGround) {
            packet = new class_2828.class_2829(method_23317(), method_23318(), method_23321(), method_24828());
        }
        if (packet != null) {
            field_3944.method_52787(packet);
            markSent();
        }
    }

    /** Copies the state the server decides from the linked server player. */
    public void syncFromServer() {
        method_6033(server.method_6032());
        field_6235 = server.field_6235;
        field_6254 = server.field_6254;
        field_6213 = server.field_6213;
        method_7344().method_7580(server.method_7344().method_7586());
        method_7344().method_7581(server.method_7344().method_7589());
        field_7520 = server.field_7520;
        field_7510 = server.field_7510;
        field_7495 = server.field_7495;
        class_1656 a = method_31549(), s = server.method_31549();
        a.field_7480 = s.field_7480;
        a.field_7478 = s.field_7478;
        a.field_7477 = s.field_7477;
        a.field_7476 = s.field_7476;
        if (!s.field_7478) a.field_7479 = false;
        else if (s.field_7479) a.field_7479 = true;
        method_20803(server.method_20802());
        method_5855(server.method_5669());
        class_1661 mine = method_31548(), theirs = server.method_31548();
        for (int i = 0; i < Math.min(mine.method_5439(), theirs.method_5439()); i++) {
            mine.method_5447(i, theirs.method_5438(i).method_7972());
        }
        field_7498.method_34254(server.field_7498.method_34255().method_7972());
    }

    /** Opens or closes the client's copy of the screen handler the server has open now (an open-screen packet's work). */
    public void syncScreenHandler() {
        mirrorScreenHandler();
    }

    private void mirrorScreenHandler() {
        class_1703 open = server.field_7512;
        if (open != null && open != server.field_7498) {
            if (field_7512 instanceof Mirror m && m.source == open) {
                m.syncFromSource();
            } else {
                Mirror m = new Mirror(open, method_31548(), server.method_31548());
                field_7512 = m;
                field_3937.method_1507(new class_476(m, method_31548(), class_2561.method_43471("container.chest")));
            }
        } else if (field_7512 instanceof Mirror) {
            field_7512 = field_7498;
            if (field_3937.field_1755 instanceof class_465<?> hs && hs.method_17577() instanceof Mirror) {
                field_3937.method_1507(null);
            }
        }
    }

    // closeHandledScreen: the server closes the handler too (on its thread)
    public void method_7346() {
        class_1703 open = field_7512;
        if (open != field_7498) {
            net.minecraft.server.MinecraftServer ms = server.method_5682();
            Runnable close = () -> {
                if (server.field_7512 != server.field_7498) {
                    server.field_7512.onClosed(server);
                    server.field_7512 = server.field_7498;
                }
            };
            if (ms != null) ms.execute(close);
            else close.run();
        }
        open.onClosed(this);
        field_7512 = field_7498;
        field_3937.method_1507(null);
    }

    // sendMessage(message, overlay)
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) overlayMessage = message;
        else field_3937.addMessage(message);
    }

    /** The last action-bar (overlay) message. */
    public class_2561 overlayMessage() {
        return overlayMessage;
    }

    /**
     * A client copy of a screen handler the server has open: the player's slots are the client
     * inventory's, the container's slots a copy of the server's stacks, refreshed every tick.
     */
    public static final class Mirror extends class_1703 {
        final class_1703 source;
        private final Copy container;
        private final int containerSlots;

        Mirror(class_1703 source, class_1661 clientInventory, class_1661 serverInventory) {
            super(source.field_7763);
            this.source = source;
            int n = 0;
            for (class_1735 s : source.field_7761) if (s.field_7871 != serverInventory) n++;
            this.container = new Copy(n);
            this.containerSlots = n;
            int i = 0;
            for (class_1735 s : source.field_7761) {
                if (s.field_7871 == serverInventory) addSlot(new class_1735(clientInventory, s.method_34266(), s.x, s.y));
                else addSlot(new class_1735(container, i++, s.x, s.y));
            }
            syncFromSource();
        }

        /** The server handler this copies. */
        public class_1703 source() {
            return source;
        }

        void syncFromSource() {
            for (int j = 0; j < Math.min(field_7761.size(), source.field_7761.size()); j++) {
                class_1735 mine = field_7761.get(j);
                if (mine.field_7871 == container) {
                    container.method_5447(mine.method_34266(), source.field_7761.get(j).method_7677().method_7972());
                }
            }
            method_34254(source.method_34255().method_7972());
        }

        @Override
        public class_1799 quickMove(class_1657 player, int slot) {
            class_1735 s = field_7761.get(slot);
            if (!s.method_7681()) return class_1799.field_8037;
            class_1799 stack = s.method_7677();
            class_1799 before = stack.method_7972();
            boolean fromContainer = s.field_7871 == container;
            boolean moved = fromContainer ? insertItem(stack, containerSlots, field_7761.size(), true)
                    : insertItem(stack, 0, containerSlots, false);
            if (!moved) return class_1799.field_8037;
            s.setStack(stack.method_7960() ? class_1799.field_8037 : stack);
            return before;
        }
    }

    /** The client's copy of a container's stacks. */
    static final class Copy implements class_1263 {
        private final class_1799[] stacks;

        Copy(int size) {
            stacks = new class_1799[size];
            java.util.Arrays.fill(stacks, class_1799.field_8037);
        }

        @Override public int method_5439() { return stacks.length; }
        @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
        @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack == null ? class_1799.field_8037 : stack; }
    }
}
