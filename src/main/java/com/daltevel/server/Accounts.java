/*
 * Keeps player accounts in a map keyed by the lower-cased name, read once from
 * daltevel-accounts.json in the config folder and rewritten whole after every change. Passwords and
 * recovery codes are both stored only as a random 16-byte salt plus a PBKDF2-HMAC-SHA256 digest.
 * Checks re-derive the digest from the stored salt and compare the bytes with
 * MessageDigest.isEqual. Recovery data, reset requests and the last login IP and time sit on the
 * same Account record. load() must run before any lookup; otherwise the map starts empty and the
 * first save writes that empty map over the file.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.daltevel.Daltevel;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.fabricmc.loader.api.FabricLoader;

/** Oyun-içi kayıt: PBKDF2-SHA256 + her hesaba özel tuz. Düz metin şifre asla tutulmaz. */
public final class Accounts {
    private Accounts() {}

    /**
     * Gson serializes each account as one JSON object. A null salt, hash or recovery field means
     * that value is not set, and check and checkRecovery return false for it.
     */
    public static final class Account {
        public String salt;     // base64
        public String hash;     // base64 (PBKDF2)
        public String ip;       // son bilinen IP
        public long lastLogin;  // son giriş (ms)
        // güvenlik kodu + admin şifre sıfırlama isteği
        public String recoverySalt;
        /**
         * Only newRecoveryCode sets this, together with recoverySalt, and checkRecovery needs both
         * of them.
         */
        public String recoveryHash;
        public long resetRequested; // istek zamanı (ms), 0 = yok
    }

    // ===== Güvenlik kodu ve şifre sıfırlama =====

    /** Okunması kolay büyük harf kodu üretir (karışan 0/O, 1/I yok). */
    public static String newRecoveryCode(String name) {
        // Returns null for an unknown name, so the caller must check. A new code replaces any
        // earlier one, and the earlier code stops matching.
        Account a = get(name);
        if (a == null) return null;
        final String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        // Twelve characters, with a dash before positions 4 and 8, give the shape XXXX-XXXX-XXXX.
        // Each character is one of 32, so a code carries 60 bits.
        for (int i = 0; i < 12; i++) {
            if (i > 0 && i % 4 == 0) sb.append('-');
            sb.append(alphabet.charAt(RNG.nextInt(alphabet.length())));
        }
        String code = sb.toString();
        byte[] s = new byte[SALT_LEN];
        RNG.nextBytes(s);
        a.recoverySalt = Base64.getEncoder().encodeToString(s);
        // The digest is taken over the normalized code, so dashes and letter case in what the
        // player types later do not matter.
        a.recoveryHash = Base64.getEncoder().encodeToString(hash(normCode(code), s));
        save();
        return code;
    }

    public static boolean hasRecovery(String name) {
        Account a = get(name);
        return a != null && a.recoveryHash != null;
    }

    public static boolean checkRecovery(String name, String code) {
        Account a = get(name);
        if (a == null || a.recoverySalt == null || a.recoveryHash == null) return false;
        byte[] expected = Base64.getDecoder().decode(a.recoveryHash);
        byte[] actual = hash(normCode(code), Base64.getDecoder().decode(a.recoverySalt));
        // Example: a code shown as ABCD-EFGH-JKLM is accepted when typed as abcdefghjklm, because
        // normCode turns both into ABCDEFGHJKLM.
        return MessageDigest.isEqual(expected, actual);
    }

    public static void requestReset(String name, boolean on) {
        Account a = get(name);
        if (a == null) return;
        // Any positive value marks the account for pendingResets, and false writes 0, which clears
        // the mark.
        a.resetRequested = on ? System.currentTimeMillis() : 0L;
        save();
    }

    /** Şifre sıfırlama bekleyen hesaplar. */
    public static List<String> pendingResets() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Account> e : accounts.entrySet())
            if (e.getValue().resetRequested > 0) out.add(e.getKey());
        return out;
    }

    private static String normCode(String code) {
        if (code == null) return "";
        // Locale.ROOT keeps upper-casing the same on every server locale. Everything outside A-Z
        // and 0-9, such as dashes and spaces, is then stripped.
        return code.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final SecureRandom RNG = new SecureRandom();
    private static final int ITER = 30_000, KEY_BITS = 256, SALT_LEN = 16;
    /**
     * Not final, because load() swaps in the map that Gson read. Every lookup goes through key().
     */
    private static Map<String, Account> accounts = new HashMap<>();

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("daltevel-accounts.json");
    }

    public static void load() {
        Path p = path();
        // If the file is missing, the current map stays in place. A read error is logged, the
        // unreadable file is copied aside and the map stays in place, as does a null result from
        // Gson for an empty file.
        if (!Files.exists(p)) return;
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            Map<String, Account> m = GSON.fromJson(r, new TypeToken<Map<String, Account>>(){}.getType());
            if (m != null) accounts = m;
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel-accounts.json okunamadı", e);
            Daltevel.keepUnreadable(p);
        }
    }

    private static void save() {
        // Writes the whole map on every call. Failures are only logged, so callers never learn
        // that a change was not stored.
        try (Writer w = Files.newBufferedWriter(path(), StandardCharsets.UTF_8)) {
            GSON.toJson(accounts, w);
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel-accounts.json kaydedilemedi", e);
        }
    }

    /**
     * Names become case-insensitive: Steve and STEVE share one entry.
     */
    private static String key(String name) { return name.toLowerCase(Locale.ROOT); }

    public static Account get(String name) { return accounts.get(key(name)); }

    public static boolean registered(String name) { return accounts.containsKey(key(name)); }

    public static void setPassword(String name, String password) {
        // Creates the account on first use. A new salt is drawn on every call, and the recovery
        // and reset fields are left as they were.
        Account a = accounts.computeIfAbsent(key(name), k -> new Account());
        byte[] s = new byte[SALT_LEN];
        RNG.nextBytes(s);
        a.salt = Base64.getEncoder().encodeToString(s);
        a.hash = Base64.getEncoder().encodeToString(hash(password, s));
        save();
    }

    /** Kaydı siler; böylece aynı isimle yeniden kayıt olunabilir. */
    public static boolean remove(String name) {
        boolean had = accounts.remove(key(name)) != null;
        if (had) save();
        return had;
    }

    public static boolean check(String name, String password) {
        Account a = get(name);
        if (a == null || a.salt == null || a.hash == null) return false;
        byte[] expected = Base64.getDecoder().decode(a.hash);
        byte[] actual = hash(password, Base64.getDecoder().decode(a.salt));
        return MessageDigest.isEqual(expected, actual); // sabit-zamanlı karşılaştırma
    }

    public static void touch(String name, String ip) {
        Account a = get(name);
        if (a == null) return;
        a.ip = ip;
        a.lastLogin = System.currentTimeMillis();
        save();
    }

    /**
     * Derives a 256-bit (32-byte) key with 30,000 iterations. Any provider error becomes an
     * unchecked IllegalStateException.
     */
    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITER, KEY_BITS);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
