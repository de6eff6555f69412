/* Stand-in of Minecraft 1.21.1 (client.session.Session) for running Daltevel here. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** client.session.Session: the signed-in user; offline here, so the UUID is the offline one for the name. */
public class class_320 {
    private final String username;
    private final UUID uuid;
    private final String accessToken;

    public class_320(String username, UUID uuid, String accessToken) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    /** An offline session: the UUID Minecraft derives from "OfflinePlayer:" + name. */
    public static class_320 offline(String username) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
        return new class_320(username, id, "0");
    }

    // getUsername
    public String method_1676() {
        return username;
    }

    // getUuidOrNull
    public UUID method_44717() {
        return uuid;
    }

    // getAccessToken
    public String method_1674() {
        return accessToken;
    }
}
