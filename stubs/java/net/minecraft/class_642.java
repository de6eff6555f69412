/* Stand-in of Minecraft 1.21.1 (client.network.ServerInfo) for running Daltevel here. */
package net.minecraft;

/** client.network.ServerInfo: a server entry (name, address, type) as kept in servers.dat. */
public class class_642 {
    public String field_3752; // name
    public String field_3761; // address
    private final class_642.class_8678 type;

    public class_642(String name, String address, class_642.class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.type = type;
    }

    public class_642.class_8678 type() {
        return type;
    }

    // toNbt
    public class_2487 method_2992() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("name", field_3752);
        nbt.method_10582("ip", field_3761);
        return nbt;
    }

    // fromNbt
    public static class_642 method_2993(class_2487 nbt) {
        return new class_642(nbt.method_10558("name"), nbt.method_10558("ip"), class_8678.field_45611);
    }

    @Override
    public String toString() {
        return field_3752 + " (" + field_3761 + ")";
    }

    /** client.network.ServerInfo$ServerType */
    public enum class_8678 {
        /** OTHER */ field_45611;
    }
}
