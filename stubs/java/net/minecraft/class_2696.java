/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerAbilitiesS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerAbilitiesS2CPacket: the player's abilities, sent to its client. */
public class class_2696 implements class_2596<Object> {
    private final boolean invulnerable, flying, allowFlying, creativeMode;
    private final float flySpeed, walkSpeed;

    public class_2696(class_1656 abilities) {
        this.invulnerable = abilities.field_7480;
        this.flying = abilities.field_7479;
        this.allowFlying = abilities.field_7478;
        this.creativeMode = abilities.field_7477;
        this.flySpeed = abilities.method_7252();
        this.walkSpeed = abilities.method_7253();
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2696> CODEC = class_9139.method_56438(class_2696::write, class_2696::new);

    private class_2696(class_9129 buf) {
        byte flags = buf.readByte();
        this.invulnerable = (flags & 1) != 0;
        this.flying = (flags & 2) != 0;
        this.allowFlying = (flags & 4) != 0;
        this.creativeMode = (flags & 8) != 0;
        this.flySpeed = buf.readFloat();
        this.walkSpeed = buf.readFloat();
    }

    private void write(class_9129 buf) {
        buf.writeByte((invulnerable ? 1 : 0) | (flying ? 2 : 0) | (allowFlying ? 4 : 0) | (creativeMode ? 8 : 0));
        buf.writeFloat(flySpeed);
        buf.writeFloat(walkSpeed);
    }

    /** isInvulnerable */
    public boolean method_11696() { return invulnerable; }
    /** isFlying */
    public boolean method_11690() { return flying; }
    /** allowFlying */
    public boolean method_11699() { return allowFlying; }
    /** isCreativeMode */
    public boolean method_11695() { return creativeMode; }
    /** getFlySpeed */
    public float method_11691() { return flySpeed; }
    /** getWalkSpeed */
    public float method_11694() { return walkSpeed; }

    @Override public String toString() {
        return "PlayerAbilities[invulnerable=" + invulnerable + ", flying=" + flying + ", allowFlying=" + allowFlying
                + ", creative=" + creativeMode + ", flySpeed=" + flySpeed + ", walkSpeed=" + walkSpeed + "]";
    }
}
