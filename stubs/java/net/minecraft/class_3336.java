/* Stand-in of Minecraft 1.21.1 (server.BannedPlayerEntry) for running Daltevel here. */
package net.minecraft;


/** server.BannedPlayerEntry: a banned profile, when, by whom, until when (null forever) and why. */
public class class_3336 extends class_3330<com.mojang.authlib.GameProfile> {
    private final java.util.Date creationDate;
    private final String source;
    private final java.util.Date expiryDate;
    private final String reason;

    public class_3336(com.mojang.authlib.GameProfile profile, java.util.Date created, String source, java.util.Date expiry, String reason) {
        super(profile);
        this.creationDate = created == null ? new java.util.Date() : created;
        this.source = source == null ? "(Unknown)" : source;
        this.expiryDate = expiry;
        this.reason = reason == null ? "Banned by an operator." : reason;
    }

    public class_3336(com.mojang.authlib.GameProfile profile) {
        this(profile, null, null, null, null);
    }

    /** getCreationDate */
    public java.util.Date method_14501() { return creationDate; }
    /** getSource */
    public String method_14504() { return source; }
    /** getExpiryDate */
    public java.util.Date method_14502() { return expiryDate; }
    /** getReason */
    public String method_14503() { return reason; }
    /** getReasonText */
    public class_2561 method_14505() { return class_2561.method_43470(reason); }

    @Override public boolean method_14627() { return expiryDate != null && expiryDate.before(new java.util.Date()); }

    @Override public String toString() {
        com.mojang.authlib.GameProfile p = method_14626();
        return "Ban[" + (p == null ? "?" : p.getName()) + ", by " + source + ", " + reason + (expiryDate == null ? "" : ", until " + expiryDate) + "]";
    }
}
