/*
 * Remembers where players placed logs, so that tree felling leaves their builds standing. Every
 * accepted block placement reaches placed() through BlockItemPlaceMixin; only logs are kept, per
 * dimension, in daltevel_placed_logs.json under the world folder, so a restart keeps them. A
 * position is forgotten once the log there is gone.
 */
package com.daltevel.tree;

import com.daltevel.Daltevel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3481;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Oyuncuların koyduğu kütükler; ağaç kesme bunları yapı sayar ve kesmez.
 */
public final class PlacedLogs {

    private PlacedLogs() {}

    private static final Gson GSON = new Gson();
    /** Boyut kimliği → koyulmuş kütük konumları (BlockPos asLong). */
    private static Map<String, Set<Long>> logs = new HashMap<>();
    /** The server whose save the map was read from; a new server loads its own file. */
    private static MinecraftServer loadedFor;
    private static Path path;

    /** Koyulan blok bir kütükse konumunu kaydeder. */
    public static void placed(class_1937 world, class_2338 pos) {
        if (world.field_9236 || !world.method_8320(pos).method_26164(class_3481.field_15475)) return;
        if (set(world).add(pos.method_10063())) save();
    }

    /** Bu konumdaki kütüğü bir oyuncu mu koydu; kütük artık yoksa kayıt silinir. */
    public static boolean isPlaced(class_1937 world, class_2338 pos) {
        Set<Long> s = set(world);
        if (!s.contains(pos.method_10063())) return false;
        if (world.method_8320(pos).method_26164(class_3481.field_15475)) return true;
        s.remove(pos.method_10063());
        save();
        return false;
    }

    private static Set<Long> set(class_1937 world) {
        load(world.method_8503());
        return logs.computeIfAbsent(world.method_27983().method_29177().toString(), k -> new HashSet<>());
    }

    private static void load(MinecraftServer server) {
        if (server == loadedFor) return;
        loadedFor = server;
        logs = new HashMap<>();
        path = server == null ? null : server.method_27050(class_5218.field_24188).resolve("daltevel_placed_logs.json");
        if (path == null || !Files.exists(path)) return;
        try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Map<String, Set<Long>> loaded = GSON.fromJson(in, new TypeToken<Map<String, Set<Long>>>() {}.getType());
            if (loaded != null) logs = loaded;
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel_placed_logs.json okunamadı", e);
            Daltevel.keepUnreadable(path);
        }
    }

    private static void save() {
        if (path == null) return;
        try (Writer out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(logs, out);
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel_placed_logs.json kaydedilemedi", e);
        }
    }
}
