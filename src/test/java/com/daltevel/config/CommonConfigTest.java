/*
 * Checks CommonConfig's static load, save and remote-settings switching against a JUnit temporary
 * directory set as the Fabric loader's game directory, where config/daltevel-common.json is read
 * and written. The second test relies on replace, useRemote, save and restoreLocal all working on
 * one current instance that get returns.
 */
package com.daltevel.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonConfigTest {
    @TempDir
    Path dir;

    @Test
    void loadKeepsFileValuesFillsDefaultsAndWritesBack() throws Exception {
        // Points the loader at the temporary directory so load reads the file written just below.
        FabricLoaderImpl.INSTANCE.setGameDir(dir);
        Path file = dir.resolve("config/daltevel-common.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"treeMaxLogs\": 40, \"veinEnabled\": false}");

        CommonConfig.load();

        assertEquals(40, CommonConfig.get().treeMaxLogs);
        assertFalse(CommonConfig.get().veinEnabled);
        assertEquals(64, CommonConfig.get().veinMax);
        // The file is rewritten with every setting, including the ones it lacked.
        assertTrue(Files.readString(file).contains("\"veinMax\": 64"));
    }

    @Test
    void remoteSettingsAreNeverSavedAndLocalOnesComeBack() throws Exception {
        FabricLoaderImpl.INSTANCE.setGameDir(dir);
        // Starts from a fresh local instance so assertSame below has a known object to compare
        // with.
        CommonConfig.replace(new CommonConfig());
        CommonConfig local = CommonConfig.get();
        Path file = dir.resolve("config/daltevel-common.json");

        CommonConfig remote = CommonConfig.fromJson("{\"treeMaxLogs\": 7}");
        CommonConfig.useRemote(remote);
        // A second remote with empty JSON still leaves remote mode on, and save must not write the
        // earlier remote value 7.
        CommonConfig.useRemote(CommonConfig.fromJson(""));
        CommonConfig.save();
        assertTrue(CommonConfig.isRemote());
        assertFalse(Files.readString(file).contains("\"treeMaxLogs\": 7"));

        CommonConfig.restoreLocal();
        assertSame(local, CommonConfig.get());
        assertFalse(CommonConfig.isRemote());
    }
}
