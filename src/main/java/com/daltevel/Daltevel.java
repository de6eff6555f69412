/*
 * Starts every common module of the mod once, at load, by calling each one's static init in a
 * fixed order. CommonConfig.load runs before any other init call, so a module that reads config
 * during init sees loaded values, and the network payloads are registered before the game,
 * world-event and server modules start. The class also owns the shared logger and the id helper
 * that other code uses to build identifiers in the mod's namespace.
 */
package com.daltevel;

import com.daltevel.config.CommonConfig;
import com.daltevel.minigame.LobbyNpcs;
import com.daltevel.minigame.Minigames;
import com.daltevel.morph.MorphManager;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.AdminWatch;
import com.daltevel.server.Claims;
import com.daltevel.server.Doors;
import com.daltevel.server.Gizli;
import com.daltevel.server.Graves;
import com.daltevel.server.HomeSorter;
import com.daltevel.server.Izle;
import com.daltevel.server.KeepLevel;
import com.daltevel.server.LobbyTv;
import com.daltevel.server.MapPrivacy;
import com.daltevel.server.Market;
import com.daltevel.server.PaintingImages;
import com.daltevel.server.Rent;
import com.daltevel.server.ServerGuard;
import com.daltevel.server.Sonar;
import com.daltevel.server.Tips;
import com.daltevel.server.Tpa;
import com.daltevel.server.Trash;
import com.daltevel.server.Villages;
import com.daltevel.server.WebStats;
import com.daltevel.server.anticheat.AntiCheat;
import com.daltevel.tree.TreeFeller;
import com.daltevel.vein.VeinMiner;
import com.daltevel.world.Blizzard;
import com.daltevel.world.DeathFling;
import com.daltevel.world.Disasters;
import com.daltevel.world.Meteors;
import com.daltevel.world.DaltevelCommand;
import com.daltevel.world.SeasonState;
import com.daltevel.world.Tornado;
import com.daltevel.world.Tsunami;
import com.daltevel.world.Volcano;
import com.daltevel.world.WorldEvents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Daltevel implements ModInitializer {

    /**
     * Namespace for every identifier that id() builds, and the mod id the helper and logs rely on.
     */
    public static final String MOD_ID = "daltevel";
    public static final Logger LOG = LoggerFactory.getLogger("Daltevel");

    /**
     * Joins the fixed "daltevel" namespace with the given path, so id("look_shader") yields the
     * identifier daltevel:look_shader; the path is passed through unchanged.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * Copies a save file that could not be read to NAME.bad-MILLIS beside it, because the next save
     * writes the whole file anew and would otherwise lose what it held.
     */
    public static void keepUnreadable(Path file) {
        try {
            Files.copy(file, file.resolveSibling(file.getFileName() + ".bad-" + System.currentTimeMillis()),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            LOG.error("{} yedeklenemedi", file.getFileName(), e);
        }
    }

    @Override
    public void onInitialize() {
        // Config is loaded first so every later init call sees loaded values, and payload
        // registration follows straight after.
        CommonConfig.load();
        DaltevelNet.registerPayloads();
        MorphManager.init();
        TreeFeller.init();
        VeinMiner.init();
        Meteors.init();
        SeasonState.init();
        WorldEvents.init();
        DaltevelCommand.init();
        ServerGuard.init();
        Sonar.init();
        AntiCheat.init();
        AdminWatch.init();
        Gizli.init();
        Izle.init();
        Minigames.init();
        LobbyNpcs.init();
        Tips.init();
        LobbyTv.init();
        Claims.init();
        Villages.init();
        Tpa.init();
        Graves.init();
        KeepLevel.init();
        Trash.init();
        PaintingImages.init();
        HomeSorter.init();
        Doors.init();
        MapPrivacy.init();
        Rent.init();
        Market.init();
        WebStats.init();
        Tornado.init();
        Tsunami.init();
        Blizzard.init();
        Volcano.init();
        Disasters.init();
        DeathFling.init();
        // Logged only after every init call returns; if any init throws, loading stops there and
        // this line never runs.
        LOG.info("Daltevel yüklendi.");
    }
}
