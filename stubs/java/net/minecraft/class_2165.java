/* Stand-in of Minecraft 1.21.1 (server.command.CommandOutput) for running Daltevel here. */
package net.minecraft;


/** server.command.CommandOutput: where command feedback goes. */
public interface class_2165 {
    /** DUMMY: drops everything. */
    class_2165 field_17395 = new class_2165() {
        @Override public void method_43496(class_2561 message) {}
        @Override public boolean method_9200() { return false; }
        @Override public boolean method_9202() { return false; }
        @Override public boolean method_9201() { return false; }
    };

    void method_43496(class_2561 a0); // sendMessage
    /** shouldReceiveFeedback */
    default boolean method_9200() { return true; }
    /** shouldTrackOutput */
    default boolean method_9202() { return true; }
    /** shouldBroadcastConsoleToOps */
    default boolean method_9201() { return true; }
}
