/* Stand-in of Minecraft 1.21.1 (network.message.SignedMessage) for running Daltevel here. */
package net.minecraft;

/** network.message.SignedMessage: a chat message (unsigned here) with its sender and text. */
public class class_7471 {
    private final java.util.UUID sender;
    private final String content;

    public class_7471(java.util.UUID sender, String content) {
        this.sender = sender;
        this.content = content;
    }

    public java.util.UUID sender() { return sender; }
    public String signedContent() { return content; }
    public class_2561 method_46291() { return class_2561.method_43470(content); } // getContent

    @Override public String toString() { return "SignedMessage{" + sender + ": " + content + "}"; }
}
