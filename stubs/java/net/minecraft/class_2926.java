/* Stand-in of Minecraft 1.21.1 (server.ServerMetadata) for running Daltevel here. */
package net.minecraft;


/** server.ServerMetadata: what the server list shows: the MOTD, the players and the version. */
public record class_2926(class_2561 comp_1273, java.util.Optional<class_2926.class_2927> comp_1274,
        java.util.Optional<class_2926.class_2930> comp_1275, boolean comp_1277) {

    /** server.ServerMetadata$Players */
    public record class_2927(int comp_1279, int comp_1280, java.util.List<com.mojang.authlib.GameProfile> comp_1281) {
        @Override public String toString() {
            return "Players[" + comp_1280 + "/" + comp_1279 + ", sample=" + comp_1281.stream().map(com.mojang.authlib.GameProfile::getName).toList() + "]";
        }
    }

    /** server.ServerMetadata$Version */
    public record class_2930(String comp_1282, int comp_1283) {}

    @Override public String toString() {
        return "ServerMetadata[" + (comp_1273 == null ? "" : comp_1273.getString()) + ", " + comp_1274.map(Object::toString).orElse("-")
                + ", " + comp_1275.map(v -> v.comp_1282() + " (" + v.comp_1283() + ")").orElse("-") + "]";
    }
}
