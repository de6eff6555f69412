/* Stand-in of Minecraft 1.21.1 (network.encryption.PublicPlayerSession) for running Daltevel here. */
package net.minecraft;


/** network.encryption.PublicPlayerSession: a player's chat signing session (none here). */
public class class_7822 {
    private final java.util.UUID sessionId;

    public class_7822(java.util.UUID sessionId) {
        this.sessionId = sessionId;
    }

    /** toSerialized */
    public class_7822.class_7823 method_46204() { return new class_7823(sessionId); }

    /** network.encryption.PublicPlayerSession$Serialized */
    public static class class_7823 {
        private final java.util.UUID sessionId;

        public class_7823(java.util.UUID sessionId) {
            this.sessionId = sessionId;
        }

        @Override public String toString() { return "Session[" + sessionId + "]"; }
    }
}
