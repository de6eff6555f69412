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

    /** Stand-in helper (the game's constructor from JSON): an entry of banned-players.json: uuid, name, created, source, expires ("forever" or a date), reason. */
    public class_3336(com.google.gson.JsonObject json) {
        this(profile(json), date(json, "created"), json.has("source") ? json.get("source").getAsString() : null, date(json, "expires"),
                json.has("reason") ? json.get("reason").getAsString() : null);
    }

    private static java.util.Date date(com.google.gson.JsonObject json, String key) {
        try {
            return json.has(key) ? new java.text.SimpleDateFormat(DATE_FORMAT, java.util.Locale.ROOT).parse(json.get(key).getAsString()) : null;
        } catch (java.text.ParseException e) {
            return null; // "forever", or a date the game would not read either
        }
    }

    /** BanEntry's date format. */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

    @Override protected void write(com.google.gson.JsonObject json) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(DATE_FORMAT, java.util.Locale.ROOT);
        json.addProperty("uuid", method_14626().getId().toString());
        json.addProperty("name", method_14626().getName());
        json.addProperty("created", format.format(creationDate));
        json.addProperty("source", source);
        json.addProperty("expires", expiryDate == null ? "forever" : format.format(expiryDate));
        json.addProperty("reason", reason);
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
