/* Stand-in of Minecraft 1.21.1 (client.session.cookie.CookieStorage) for running Daltevel here. */
package net.minecraft;

import java.util.Map;

/** client.session.cookie.CookieStorage: cookies kept across a server transfer. */
public class class_9112 {
    private final Map<class_2960, byte[]> cookies;

    public class_9112(Map<class_2960, byte[]> cookies) {
        this.cookies = Map.copyOf(cookies);
    }

    public Map<class_2960, byte[]> cookies() {
        return cookies;
    }
}
