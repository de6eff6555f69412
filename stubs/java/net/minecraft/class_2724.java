/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerRespawnS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerRespawnS2CPacket: the client's player is put into a (new) world. */
public class class_2724 implements class_2596<Object> {
    private final class_5321<class_1937> dimension;
    private final class_1934 gameMode;
    private final byte flag;

    public class_2724(class_5321<class_1937> dimension, class_1934 gameMode, byte flag) {
        this.dimension = dimension;
        this.gameMode = gameMode;
        this.flag = flag;
    }

    /** The world the player is put into. */
    public class_5321<class_1937> dimension() { return dimension; }
    /** The player's game mode there. */
    public class_1934 gameMode() { return gameMode; }
    /** getFlag: which data the client keeps. */
    public byte method_52291() { return flag; }

    @Override public String toString() {
        return "PlayerRespawn[" + (dimension == null ? "?" : dimension.method_29177()) + ", " + gameMode + ", flag=" + flag + "]";
    }
}
