/* Stand-in of Minecraft 1.21.1 (client.network.ClientPlayerEntity) for running Daltevel here. */
package net.minecraft;

/**
 * client.network.ClientPlayerEntity. The client moves its player (movement keys through Input,
 * with the entity's own travel physics; the sprint key sprints while walking forward) and tells
 * the server with PlayerMoveC2SPackets, ClientCommandC2SPackets for sneaking and sprinting, an
 * UpdatePlayerAbilitiesC2SPacket when it starts or stops flying, and a HandSwingC2SPacket for each
 * swing. What the server decides (health, food, experience, effects,
 * the inventory, open containers) arrives in packets, which the network handler applies here.
 */
public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744(); // input
    public final class_634 field_3944; // networkHandler
    protected final class_310 field_3937; // client
    private double lastX, lastY, lastZ;
    private float lastYaw, lastPitch;
    private boolean lastOnGround;
    private int ticksSinceSent;
    private class_2561 overlayMessage;
    private boolean lastSneaking;
    private boolean lastJumping;
    private int abilityResyncCountdown;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.field_3937 = client;
        this.field_3944 = networkHandler;
    }

    @Override
    public void method_5773() {
        // As the game's: the player waits where it is until the server sent the chunk it stands in.
        if (!clientWorld.method_8393(method_31477() >> 4, method_31479() >> 4)) return;
        super.method_5773();
        method_6119();
        if (field_6235 > 0) field_6235--;
        if (method_29504()) field_6213++;
        field_3913.tick(field_3937.field_1690);
        // Two taps of jump within 7 ticks start or stop flying, when the player may fly; landing stops it.
        if (abilityResyncCountdown > 0) abilityResyncCountdown--;
        if (field_3913.field_3904 && !lastJumping && method_31549().field_7478) {
            if (abilityResyncCountdown == 0) {
                abilityResyncCountdown = 7;
            } else {
                method_31549().field_7479 = !method_31549().field_7479;
                method_7355();
                abilityResyncCountdown = 0;
            }
        }
        lastJumping = field_3913.field_3904;
        boolean sneaking = field_3913.field_3903;
        method_5660(sneaking);
        if (sneaking != lastSneaking) {
            // The server hears when the sneak key goes down or up (ClientCommandC2SPacket).
            lastSneaking = sneaking;
            field_3944.method_52787(new class_2848(this, sneaking ? class_2848.class_2849.field_12979 : class_2848.class_2849.field_12984));
        }
        // Sprinting starts with the sprint key while walking forward (with food above 6, or when able to fly) and ends when
        // the player stops going forward, sneaks or runs into a wall.
        boolean sprinting = method_5624()
                ? field_3913.field_3905 > 0.0F && !sneaking && !field_5976
                : field_3937.field_1690.key("key.sprint").method_1434() && field_3913.field_3905 >= 0.8F
                        && (method_7344().method_7586() > 6 || method_31549().field_7478);
        if (sprinting != method_5624()) {
            method_5728(sprinting);
            field_3944.method_52787(new class_2848(this, sprinting ? class_2848.class_2849.field_12981 : class_2848.class_2849.field_12985));
        }
        if (!method_29504()) travelByInput();
        if (method_24828() && method_31549().field_7479) {
            method_31549().field_7479 = false;
            method_7355();
        }
        sendMovementPackets();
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

    // sendAbilitiesUpdate: the server hears when the player starts or stops flying (UpdatePlayerAbilitiesC2SPacket)
    @Override
    public void method_7355() {
        field_3944.method_52787(new class_2842(method_31549().field_7479));
    }

    // swingHand: the server hears of it (HandSwingC2SPacket)
    @Override
    public void method_6104(class_1268 hand) {
        super.method_6104(hand);
        field_3944.method_52787(new class_2879(hand));
    }

    // closeHandledScreen: the server closes its handler too (CloseHandledScreenC2SPacket)
    public void method_7346() {
        field_3944.method_52787(new class_2815(field_7512.field_7763));
        closeScreen();
    }

    /** The container screen closes here: the player's own screen handler is current again. */
    public void closeScreen() {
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
}
