/*
 * Holds the mod's shared tunable settings as public fields on one static instance, saved as
 * pretty-printed JSON named daltevel-common.json in the Fabric config directory. load() reads the
 * file if it exists and keeps the current values when parsing yields null or throws. It then
 * always writes the result back to disk. useRemote swaps in another instance, such as one built by
 * fromJson from another side's toJson string, and backs up the local one. While remote, save()
 * does nothing, and restoreLocal() puts the backup back.
 */
package com.daltevel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltevel.Daltevel;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Ayarlanabilir sistemler — daltevel-common.json. */
public class CommonConfig {
    /**
     * Used by every static method here. Because the class has an implicit no-arg constructor, Gson
     * builds objects through it, so keys missing from the JSON keep the field defaults below.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Not final: load, useRemote, restoreLocal and replace all reassign it, so callers should
     * fetch it through get() each time rather than keep a reference.
     */
    private static CommonConfig INSTANCE = new CommonConfig();

    public boolean treeEnabled = true;
    public boolean treeAxeOnly = false;
    public boolean treeSneakDisables = true;
    public int treeMaxLogs = 256;
    public boolean treeLeaves = true;
    public boolean veinEnabled = true;
    public boolean veinNeedsSneak = true;
    public int veinMax = 64;
    public boolean meteors = true;
    public float meteorsPerNight = 0.5F;
    public boolean meteorCraters = true;
    public boolean seasons = true;
    public String seasonMode = "GAME";
    public int seasonLength = 8;
    public boolean seasonGameplay = true;
    public boolean events = true;
    public float eventsPerDay = 1.0F;
    public boolean eventSupply = true;
    public boolean eventCamp = true;
    public boolean eventCaravan = true;
    public boolean eventBandits = true;
    /** false: istemci modu yüklü olmayan oyuncu da girebilir. */
    public boolean requireClientMod = true;
    /** Oyuna giriş: kayıt + şifre zorunlu. */
    public boolean auth = true;
    /** >0 ise giriş oturumu bu kadar saat geçerli. */
    public int authSessionHours = 0;
    public boolean lobby = true;
    /** Oyuncu başına en fazla koruma sayısı. */
    public int claimMaxPerPlayer = 3;
    /** Bir koruma kenarı en az kaç bloktan olabilir. */
    public int claimMinSide = 8;
    /** Bir koruma kenarı en fazla kaç blok. */
    public int claimMaxSide = 128;
    /** Oyuna ilk girişte verilen koruma hakkı (blok). */
    public int claimStartBlocks = 1024;
    /** Çevrimiçi her saat başı eklenen koruma hakkı (blok). */
    public int claimBlocksPerHour = 600;
    /** Bir oyuncunun tutabileceği en fazla koruma hakkı (blok). */
    public int claimMaxBlocks = 30_000;
    /** İki korumanın arasındaki en az boşluk (blok). */
    public int claimGap = 16;
    /** Hiçbir koruma spawn'a bundan daha yakın olamaz (blok). */
    public int claimSpawnRadius = 300;
    /** Koruma bu kadar gün girilmezse süresi dolar (gün). */
    public int claimExpireDays = 30;
    /** Kira sistemi açık mı. */
    public boolean claimRent = true;
    public int claimRentDays = 3;
    /** Borca uygulanan faiz yüzdesi. */
    public int claimRentInterest = 25;
    public int claimRentGraceDays = 3;
    public int claimRentPercent = 100;
    public int claimRentFlat = 16;
    public boolean claimRentDiamond = true;
    /** Ölünce seviyeyi kaybetme. */
    public boolean keepLevel = true;
    /** Yemek anında yensin mi. */
    public boolean instantEat = true;
    /** Hortum açık mı. */
    public boolean tornado = true;
    /** Hortum, günlük olasılık. */
    public float tornadoPerDay = 0.07F;
    public boolean tsunami = true;
    public float tsunamiPerDay = 0.07F;
    public boolean blizzard = true;
    public float blizzardPerDay = 0.07F;
    public boolean volcano = true;
    public float volcanoPerDay = 0.07F;
    /** Kış soğuğu oyunda geçerli mi. */
    public boolean winterCold = true;
    /** Felaket (tornado/tsunami/kar fırtınası/lav) sırasında form değişimini engelle. */
    public boolean disasterNoMorph = true;
    /** Kapı kaç saniye sonra kendi kendine kapanır. */
    public int doorCloseSeconds = 5;
    public int claimRentMeteorMinutes = 8;
    /** X-ray koruması. */
    public boolean antiXray = true;
    /** X-ray korumasında sahte cevherler. */
    public boolean antiXrayFakeOres = true;
    /** Hile koruması. */
    public boolean antiCheat = true;
    /** Hile tespit edilince oyuncuyu at (kick). */
    public boolean antiCheatKick = true;
    /** Düşman/nötr yaratıklara dönüşme. */
    public boolean morphHostileNeutral = true;
    /** Formların yetenekleri açık mı. */
    public boolean morphAbilities = true;
    /** Ölünce form korunsun mu. */
    public boolean morphKeepOnDeath = true;

    /**
     * Holds the local instance only while remote is true; it is null otherwise.
     */
    private static CommonConfig localBackup;
    /**
     * True between useRemote and restoreLocal. It decides whether useRemote takes a backup and
     * makes save() skip writing.
     */
    private static boolean remote;

    public static CommonConfig get() {
        return INSTANCE;
    }

    public static boolean isRemote() {
        return remote;
    }

    public static String toJson() {
        return GSON.toJson(INSTANCE);
    }

    /** JSON'dan ayar oluştur; boşsa varsayılanlar. */
    public static CommonConfig fromJson(String json) {
        // Gson returns null for null or empty input, which is why the null check falls back to a
        // fresh default instance.
        CommonConfig c = GSON.fromJson(json, CommonConfig.class);
        return c == null ? new CommonConfig() : c;
    }

    /** Geçici olarak sunucunun değerlerini kullan; yerel değerler yedeklenir. */
    public static void useRemote(CommonConfig c) {
        // Backing up only on the first switch means repeated useRemote calls keep the real local
        // settings, rather than overwriting the backup with an earlier remote instance.
        if (!remote)
            localBackup = INSTANCE;
        INSTANCE = c;
        remote = true;
    }

    /** Yerel değerlere dön. */
    public static void restoreLocal() {
        if (!remote)
            return;
        // Falls back to the current instance if the backup is null.
        INSTANCE = localBackup != null ? localBackup : INSTANCE;
        localBackup = null;
        remote = false;
    }

    /** Bellekte değiştir + kaydet. */
    public static void replace(CommonConfig c) {
        // Does not touch remote. Called during a remote session, save() skips the write and
        // restoreLocal later brings the backup back, so the replacement does not survive.
        INSTANCE = c;
        save();
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("daltevel-common.json");
    }

    public static void load() {
        Path p = path();
        if (Files.exists(p)) {
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                // A file that parses to null leaves INSTANCE at its current value.
                CommonConfig c = GSON.fromJson(r, CommonConfig.class);
                if (c != null)
                    INSTANCE = c;
            } catch (Exception e) {
                // Malformed JSON or an I/O error is logged and the file copied aside, and the
                // current instance is kept.
                Daltevel.LOG.warn("daltevel-common.json okunamadı, varsayılanlar kullanılıyor", e);
                Daltevel.keepUnreadable(p);
            }
        }
        // Writing back after every load adds any newly introduced fields to the file with their
        // defaults. If reading failed, this overwrites the unreadable file, already copied
        // aside, with the current values. It does nothing while remote.
        save();
    }

    public static void save() {
        if (remote)
            return; // uzak oturumda dosyaya dokunma
        try {
            // Creates the config directory if it is missing; a failure here or while writing is
            // only logged.
            Files.createDirectories(path().getParent());
            try (Writer w = Files.newBufferedWriter(path(), StandardCharsets.UTF_8)) {
                // Gson skips static fields, so only the instance settings are written, not
                // INSTANCE, localBackup or remote.
                GSON.toJson(INSTANCE, w);
            }
        } catch (Exception e) {
            Daltevel.LOG.warn("daltevel-common.json kaydedilemedi", e);
        }
    }
}
