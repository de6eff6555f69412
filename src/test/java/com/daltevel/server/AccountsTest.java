/*
 * Tests Accounts against a temporary game folder. Each test first points the Fabric loader's game
 * dir at JUnit's fresh temp directory, so Accounts reads and writes config/daltevel-accounts.json
 * there. The tests then drive Accounts' static calls and read the file back where needed.
 */
package com.daltevel.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccountsTest {
    @TempDir
    Path dir;

    @Test
    void passwordsAreCheckedCaseInsensitivelyByNameAndStoredOnlyAsHashes() throws Exception {
        FabricLoaderImpl.INSTANCE.setGameDir(dir);
        Accounts.setPassword("Steve", "gizli123");

        assertTrue(Accounts.check("STEVE", "gizli123"));
        assertFalse(Accounts.check("steve", "gizli124"));
        assertFalse(Accounts.check("alex", "gizli123"));
        // The saved file must never hold the plain password, only its hash.
        String file = Files.readString(dir.resolve("config/daltevel-accounts.json"));
        assertFalse(file.contains("gizli123"));

        // Reloading from disk shows the hash survives a round trip.
        Accounts.load();
        assertTrue(Accounts.check("steve", "gizli123"));
        assertTrue(Accounts.remove("Steve"));
        assertFalse(Accounts.registered("steve"));
    }

    @Test
    void anUnreadableFileIsKeptAsideWhenTheNextRegistrationRewritesIt() throws Exception {
        FabricLoaderImpl.INSTANCE.setGameDir(dir);
        Path file = dir.resolve("config/daltevel-accounts.json");
        Files.createDirectories(file.getParent());
        // The JSON stops mid-key, so load cannot parse it.
        String cut = "{\"steve\": {\"salt\": \"c2FsdA==\", \"ha";
        Files.writeString(file, cut);
        Accounts.load();
        Accounts.setPassword("alex", "pw12");

        try (var files = Files.list(file.getParent())) {
            // The kept copy is found by prefix, since the test does not fix the suffix.
            Path kept = files.filter(f -> f.getFileName().toString().startsWith("daltevel-accounts.json.bad-"))
                    .findFirst().orElseThrow();
            assertEquals(cut, Files.readString(kept));
        }
    }

    @Test
    void recoveryCodeIgnoresCaseAndDashesAndOnlyTheLatestCodeWorks() {
        FabricLoaderImpl.INSTANCE.setGameDir(dir);
        // A name without an account gets no code.
        assertNull(Accounts.newRecoveryCode("nobody"));
        Accounts.setPassword("alex", "pw");
        String first = Accounts.newRecoveryCode("alex");
        String code = Accounts.newRecoveryCode("alex");

        // Three dash-joined groups of four, drawn from letters and digits without I, O, 0 and 1.
        assertTrue(code.matches("[A-HJ-NP-Z2-9]{4}-[A-HJ-NP-Z2-9]{4}-[A-HJ-NP-Z2-9]{4}"));
        assertTrue(Accounts.hasRecovery("alex"));
        assertTrue(Accounts.checkRecovery("alex", code.toLowerCase().replace("-", " ")));
        // A second call replaces the first code, so the earlier one fails.
        assertFalse(first.equals(code) || Accounts.checkRecovery("alex", first));
    }
}
