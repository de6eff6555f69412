/* Stand-in of Minecraft 1.21.1 (client.network.ServerInfo) for running Daltevel here. */
package net.minecraft;


/** client.network.ServerInfo */
public class class_642 {
    public class_642(String name, String address, class_642.class_8678 type) {} // TODO-STUB
    public String field_3761; // address 

    /** client.network.ServerInfo$ServerType */
    public enum class_8678 {
        field_45611;
    }
}
