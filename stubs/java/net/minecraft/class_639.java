/* Stand-in of Minecraft 1.21.1 (client.network.ServerAddress) for running Daltevel here. */
package net.minecraft;

/** client.network.ServerAddress: host and port parsed from "host", "host:port" or "[v6]:port". */
public class class_639 {
    public static final class_639 INVALID = new class_639("server.invalid", 25565);

    private final String host;
    private final int port;

    public class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    // parse
    public static class_639 method_2950(String address) {
        if (address == null) return INVALID;
        String a = address.trim();
        if (a.isEmpty()) return INVALID;
        String host;
        String portText = null;
        if (a.startsWith("[")) {
            int close = a.indexOf(']');
            if (close < 0) return INVALID;
            host = a.substring(1, close);
            String rest = a.substring(close + 1);
            if (!rest.isEmpty()) {
                if (!rest.startsWith(":")) return INVALID;
                portText = rest.substring(1);
            }
        } else {
            int colon = a.lastIndexOf(':');
            if (colon >= 0 && a.indexOf(':') == colon) {
                host = a.substring(0, colon);
                portText = a.substring(colon + 1);
            } else {
                host = a;
            }
        }
        if (host.isEmpty()) return INVALID;
        int port = 25565;
        if (portText != null) {
            try {
                port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                return INVALID;
            }
            // Port 0 gives INVALID in this stub, while the game parses with Guava's HostAndPort,
            // which accepts ports 0 to 65535.
            if (port < 1 || port > 65535) return INVALID;
        }
        return new class_639(host.toLowerCase(java.util.Locale.ROOT), port);
    }

    // isValid
    public static boolean method_2953(String address) {
        return method_2950(address) != INVALID;
    }

    // getAddress
    public String method_2952() {
        return host;
    }

    // getPort
    public int method_2954() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_639 other && other.host.equals(host) && other.port == port;
    }

    @Override
    public int hashCode() {
        return host.hashCode() * 31 + port;
    }

    @Override
    public String toString() {
        return host.contains(":") ? "[" + host + "]:" + port : host + ":" + port;
    }
}
