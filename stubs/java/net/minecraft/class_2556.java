/* Stand-in of Minecraft 1.21.1 (network.message.MessageType) for running Daltevel here. */
package net.minecraft;

/** network.message.MessageType: Daltevel only receives its Parameters in chat events. */
public record class_2556() {
    /** network.message.MessageType$Parameters */
    public record class_7602() {
    }
}
