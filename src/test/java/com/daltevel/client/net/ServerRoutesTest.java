package com.daltevel.client.net;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;
import standin.status.StatusServer;

class ServerRoutesTest {
    @Test
    void routeStatusIsReadFromTheServerListPing() throws Exception {
        try (StatusServer server = StatusServer.start(0)) {
            server.set(3, 20, List.of("Ali", "Veli", "Ayşe"));
            // Every route stays on this machine: the direct one is the stand-in, the tunnel
            // routes lead to a closed local port.
            System.setProperty("daltevel.server.address", server.address());
            System.setProperty("daltevel.tunnel.url", "ws://127.0.0.1:9/ws");

            ServerRoutes.refresh(true);
            long until = System.currentTimeMillis() + 20_000;
            while ((ServerRoutes.result(0) == null || !ServerRoutes.result(0).done) && System.currentTimeMillis() < until)
                Thread.sleep(50);

            ServerRoutes.Result r = ServerRoutes.result(0);
            assertTrue(r.ok);
            assertEquals(3, r.online);
            assertEquals(20, r.max);
            assertTrue(r.players.contains("Ali") && r.players.contains("Ayşe"));
            assertTrue(r.ping >= 0);
            assertEquals(0, ServerRoutes.best());
            assertEquals(1, server.pings());
        }
    }
}
