/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerInteractEntityC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerInteractEntityC2SPacket: attacking or using an entity by id. */
public class class_2824 implements class_2596<class_2792> {
    private final int entityId;
    private final boolean playerSneaking;
    private final Kind kind;
    private final class_1268 hand;
    private final class_243 hitPos;

    /**
     * The kinds are declared ATTACK, INTERACT, INTERACT_AT, but Minecraft orders its interaction
     * types INTERACT, ATTACK, INTERACT_AT. So when writeEnum writes the constant's position, this
     * stub gives attack and interact each other's numbers compared with the game, while
     * INTERACT_AT keeps its number.
     */
    private enum Kind { ATTACK, INTERACT, INTERACT_AT }

    private class_2824(int entityId, boolean playerSneaking, Kind kind, class_1268 hand, class_243 hitPos) {
        this.entityId = entityId;
        this.playerSneaking = playerSneaking;
        this.kind = kind;
        this.hand = hand;
        this.hitPos = hitPos;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2824> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.entityId);
        buf.writeEnum(p.kind);
        if (p.kind == Kind.INTERACT_AT) {
            buf.writeFloat((float) p.hitPos.field_1352);
            buf.writeFloat((float) p.hitPos.field_1351);
            buf.writeFloat((float) p.hitPos.field_1350);
        }
        if (p.kind != Kind.ATTACK) buf.writeEnum(p.hand);
        buf.writeBoolean(p.playerSneaking);
    }, buf -> {
        int id = class_2540.readVarInt(buf);
        Kind kind = buf.readEnum(Kind.class);
        class_243 pos = kind == Kind.INTERACT_AT ? new class_243(buf.readFloat(), buf.readFloat(), buf.readFloat()) : null;
        class_1268 hand = kind == Kind.ATTACK ? null : buf.readEnum(class_1268.class);
        return new class_2824(id, buf.readBoolean(), kind, hand, pos);
    });

    /** attack(entity, sneaking) */
    public static class_2824 method_34206(class_1297 entity, boolean playerSneaking) {
        return new class_2824(entity.method_5628(), playerSneaking, Kind.ATTACK, null, null);
    }

    /** interact(entity, sneaking, hand) */
    public static class_2824 method_34207(class_1297 entity, boolean playerSneaking, class_1268 hand) {
        return new class_2824(entity.method_5628(), playerSneaking, Kind.INTERACT, hand, null);
    }

    /** interactAt(entity, sneaking, hand, pos) */
    public static class_2824 method_34208(class_1297 entity, boolean playerSneaking, class_1268 hand, class_243 pos) {
        return new class_2824(entity.method_5628(), playerSneaking, Kind.INTERACT_AT, hand, pos);
    }

    /** Stand-in helper: an attack on an entity id. */
    public static class_2824 attackId(int entityId, boolean playerSneaking) {
        return new class_2824(entityId, playerSneaking, Kind.ATTACK, null, null);
    }

    /** Stand-in helper: a use of an entity id. */
    public static class_2824 interactId(int entityId, boolean playerSneaking, class_1268 hand) {
        return new class_2824(entityId, playerSneaking, Kind.INTERACT, hand, null);
    }

    /** getEntity(world) */
    public class_1297 method_12248(class_3218 world) { return world.method_8469(entityId); }
    /** isPlayerSneaking */
    public boolean method_30007() { return playerSneaking; }
    /** The entity id. */
    public int entityId() { return entityId; }

    public void method_34209(class_2824.class_5908 a0) { // handle
        switch (kind) {
            case ATTACK -> a0.method_34218();
            case INTERACT -> a0.method_34219(hand);
            case INTERACT_AT -> a0.method_34220(hand, hitPos);
        }
    }

    @Override public void method_11054(class_2792 listener) { listener.method_12062(this); }

    @Override public String toString() {
        return "PlayerInteractEntity[" + kind + " #" + entityId + (hand == null ? "" : ", " + hand) + (playerSneaking ? ", sneaking" : "") + "]";
    }

    /** network.packet.c2s.play.PlayerInteractEntityC2SPacket$Handler */
    public interface class_5908 {
        void method_34218(); // attack
        void method_34219(class_1268 a0); // interact
        void method_34220(class_1268 a0, class_243 a1); // interactAt
    }
}
