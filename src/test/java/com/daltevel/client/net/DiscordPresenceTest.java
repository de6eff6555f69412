package com.daltevel.client.net;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import standin.discord.DiscordIpcServer;

class DiscordPresenceTest {
    @Test
    void presenceIsHandedToTheLocalDiscordEndpoint() throws Exception {
        Path dir = Files.createTempDirectory("discord");
        try (DiscordIpcServer discord = DiscordIpcServer.start(dir)) {
            System.setProperty("daltevel.discord.dir", dir.toString());
            DiscordPresence.start();
            String activity = discord.awaitActivity(a -> a.contains("Ana menüde"), 10_000);
            assertNotNull(activity);
            assertNotNull(discord.clientId());
            assertEquals(1, discord.connections());
        }
    }
}
