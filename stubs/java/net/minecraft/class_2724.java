/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerRespawnS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerRespawnS2CPacket: the client's player is put into a (new) world. */
public class class_2724 implements class_2596<Object> {
    private final class_5321<class_1937> dimension;
    private final String dimensionType;
    private final class_1934 gameMode;
    private final byte flag;

    public class_2724(class_5321<class_1937> dimension, String dimensionType, class_1934 gameMode, byte flag) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.gameMode = gameMode;
        this.flag = flag;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2724> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeId(p.dimension.method_29177());
        class_9135.field_48554.encode(buf, p.dimensionType);
        buf.writeEnum(p.gameMode);
        buf.writeByte(p.flag);
    }, buf -> new class_2724(class_5321.method_29179(class_7924.field_41223, buf.readId()), class_9135.field_48554.decode(buf),
            buf.readEnum(class_1934.class), buf.readByte()));

    /** The world the player is put into. */
    public class_5321<class_1937> dimension() { return dimension; }
    /** The kind of dimension it is (its dimension type's id). */
    public String dimensionType() { return dimensionType; }
    /** The player's game mode there. */
    public class_1934 gameMode() { return gameMode; }
    /** getFlag: which data the client keeps. */
    public byte method_52291() { return flag; }

    @Override public String toString() {
        return "PlayerRespawn[" + (dimension == null ? "?" : dimension.method_29177()) + ", " + gameMode + ", flag=" + flag + "]";
    }
}
