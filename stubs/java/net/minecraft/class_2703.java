/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerListS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerListS2CPacket: TAB list rows and which of their parts to update. */
public class class_2703 implements class_2596<Object> {
    private final java.util.EnumSet<class_2703.class_5893> actions;
    private final java.util.List<class_2703.class_2705> field_12369; // entries

    public class_2703(java.util.EnumSet<class_2703.class_5893> actions, java.util.Collection<class_3222> players) {
        this.actions = actions;
        this.field_12369 = players.stream().map(class_2705::new).toList();
    }

    public class_2703(class_2703.class_5893 action, class_3222 player) {
        this(java.util.EnumSet.of(action), java.util.List.of(player));
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2703> CODEC = class_9139.method_56438(class_2703::write, class_2703::new);

    private class_2703(class_9129 buf) {
        int mask = class_2540.readVarInt(buf);
        this.actions = java.util.EnumSet.noneOf(class_5893.class);
        for (class_5893 a : class_5893.values()) if ((mask & 1 << a.ordinal()) != 0) actions.add(a);
        java.util.List<class_2705> entries = new java.util.ArrayList<>();
        for (int n = class_2540.readVarInt(buf); n > 0; n--) {
            java.util.UUID id = buf.readUuid();
            com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(id, class_9135.field_48554.decode(buf));
            boolean listed = buf.readBoolean();
            int latency = class_2540.readVarInt(buf);
            class_1934 mode = buf.readBoolean() ? buf.readEnum(class_1934.class) : null;
            class_2561 name = buf.readBoolean() ? buf.readText() : null;
            entries.add(new class_2705(id, profile, listed, latency, mode, name, null));
        }
        this.field_12369 = java.util.List.copyOf(entries);
    }

    /**
     * Minecraft writes, for each row, only the parts its actions name, including the profile's
     * properties and the chat session; this stub writes the same parts for every row whatever the
     * actions, and never writes either of those two.
     */
    private void write(class_9129 buf) {
        int mask = 0;
        for (class_5893 a : actions) mask |= 1 << a.ordinal();
        class_2540.writeVarInt(buf, mask);
        class_2540.writeVarInt(buf, field_12369.size());
        for (class_2705 e : field_12369) {
            buf.writeUuid(e.comp_1106());
            class_9135.field_48554.encode(buf, e.comp_1107().getName());
            buf.writeBoolean(e.comp_1108());
            class_2540.writeVarInt(buf, e.comp_1109());
            buf.writeBoolean(e.comp_1110() != null);
            if (e.comp_1110() != null) buf.writeEnum(e.comp_1110());
            buf.writeBoolean(e.comp_1111() != null);
            if (e.comp_1111() != null) buf.writeText(e.comp_1111());
        }
    }

    /** entryFromPlayer(players): every part of the given players' rows. */
    public static class_2703 method_43886(java.util.Collection<class_3222> players) {
        return new class_2703(java.util.EnumSet.of(class_5893.field_29136, class_5893.field_40699, class_5893.field_29137,
                class_5893.field_40700, class_5893.field_29138, class_5893.field_29139), players);
    }

    public java.util.EnumSet<class_2703.class_5893> method_46327() { return actions; } // getActions
    public java.util.List<class_2703.class_2705> method_46329() { return field_12369; } // getEntries

    @Override public String toString() { return "PlayerList[" + actions + ", " + field_12369 + "]"; }

    /** network.packet.s2c.play.PlayerListS2CPacket$Entry */
    public record class_2705(java.util.UUID comp_1106, com.mojang.authlib.GameProfile comp_1107, boolean comp_1108,
            int comp_1109, class_1934 comp_1110, class_2561 comp_1111, class_7822.class_7823 comp_1112) {
        /**
         * Minecraft fills the chat session from the player, where this stub always passes null.
         * Minecraft also reads the latency without this null check, so a player with no network
         * handler gets 0 here.
         */
        class_2705(class_3222 player) {
            this(player.method_5667(), player.method_7334(), true,
                    player.field_13987 == null ? 0 : player.field_13987.method_52405(),
                    player.field_13974.method_14257(), player.method_14206(), null);
        }

        @Override public String toString() {
            return "{" + (comp_1107 == null ? comp_1106 : comp_1107.getName()) + (comp_1108 ? "" : " unlisted")
                    + ", " + (comp_1110 == null ? "?" : comp_1110.method_8381()) + ", " + comp_1109 + "ms" + (comp_1111 == null ? "" : ", '" + comp_1111.getString() + "'") + "}";
        }
    }

    /** network.packet.s2c.play.PlayerListS2CPacket$Action */
    public enum class_5893 {
        field_29136("ADD_PLAYER"),
        field_40699("INITIALIZE_CHAT"),
        field_29137("UPDATE_GAME_MODE"),
        field_40700("UPDATE_LISTED"),
        field_29138("UPDATE_LATENCY"),
        field_29139("UPDATE_DISPLAY_NAME");

        private final String label;

        class_5893(String label) { this.label = label; }

        @Override public String toString() { return label; }
    }
}
