/*
 * Keeps every client setting in one static ClientConfig and stores it as pretty-printed JSON in
 * the loader's config directory. The nested static classes are public-field sections that Gson
 * maps by reflection, so each field's initializer is also the default a new install gets. load()
 * parses the file, replaces null sections with fresh defaults, passes the result to
 * DeathMarker.migrate, publishes it, and then always calls save(). Other code reads settings
 * through get() and calls save() after changing a field.
 */
package com.daltevel.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltevel.Daltevel;
import com.daltevel.client.nav.DeathMarker;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * İstemci ayarları ({@code config/daltevel.json}).
 */
@Environment(EnvType.CLIENT)
public class ClientConfig {
    /**
     * Gson matches fields by name. If a field is renamed or removed, its stored value is ignored
     * on the next load, and the save that follows rewrites the file without it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as a default instance so that get() works before load(). It is replaced only when
     * parsing returns a non-null object, so a missing, empty or unreadable file leaves the current
     * values in place.
     */
    private static ClientConfig INSTANCE = new ClientConfig();

    /** Gökyüzü — katmanlı gradyan + gök cisimleri. */
    public Sky sky = new Sky();
    /** Şarkı sözleri. */
    public Lyrics lyrics = new Lyrics();
    /** Müzik HUD (Now Playing). */
    public Music music = new Music();
    /** Item ayarları. */
    public Items items = new Items();
    /** Morphs — soul animation etc. */
    public Morph morph = new Morph();
    /** Görsel efektler (renk ayarı, mob vision, item sway, inspect). */
    public Visual visual = new Visual();
    /** Dövüş — can barları, hasar sayıları, blood. */
    public Combat combat = new Combat();
    /** Performans ayarları. */
    public Perf perf = new Perf();
    /** Navigasyon — minimap + ölüm noktası + iz/yer imleri. */
    public Nav nav = new Nav();
    /** Mevsimler. */
    public Seasons seasons = new Seasons();

    /**
     * The shapes list defaults to a mutable list holding one planet(). A shapes array in the file
     * replaces that list entirely rather than merging with it, so an empty array means no bodies.
     */
    @Environment(EnvType.CLIENT)
    public static class Sky {
        public boolean enabled = true;
        /** Hazır profil adı. */
        public String preset = "Gün Batımı";
        public int top = 0xFF1A1446;
        public int mid = 0xFF6B3FA0;
        public int horizon = 0xFFFF8A65;
        public int bottom = 0xFF140F2B;
        /** Üst↔orta geçiş yeri (0..1). */
        public float midPos = 0.3f;
        /** Gün-gece döngüsünü izle. */
        public boolean followDayCycle = true;
        /** Renkleri sürekli değiştir. */
        public boolean rainbow = false;
        public float rainbowSpeed = 0.15f;
        // Yıldız
        public boolean stars = true;
        public float starDensity = 0.55f;
        public int starColor = 0xFFFFFFFF;
        /** Yıldızlar parıldasın mı. */
        public boolean twinkle = true;
        /** Yıldızlar gündüz de görünsün mü. */
        public boolean starsInDay = false;
        public boolean sunMoon = true;
        /** Kuzey Işıkları. */
        public boolean aurora = false;
        public int auroraA = 0xFF3CFFB4, auroraB = 0xFF8A5CFF;
        public float auroraIntensity = 0.7f;
        /** Sisi gökyüzü rengine oturt. */
        public boolean fogMatch = true;
        /** Müziğe göre nabız at. */
        public boolean musicReactive = true;
        public float reactStrength = 1.0f;
        /** Hava efektleri. */
        public boolean weatherFx = true;
        /** Gökyüzündeki gök cisimleri. */
        public List<Shape> shapes = new ArrayList<>(List.of(Shape.planet()));
    }

    /**
     * Sky body placed by yaw and pitch in degrees, with an angular size. type is a free string, so
     * any value in the file loads unchanged.
     */
    @Environment(EnvType.CLIENT)
    public static class Shape {
        public String type = "CIRCLE";
        public float yaw = 40f;     // yön (0..360)
        public float pitch = 25f;   // yükseklik (0=ufuk, 90=zenit)
        public float size = 10f;    // açısal boyut (derece)
        public float spin = 0f;     // dönüş hızı
        public int color = 0xFFFFC2E2;
        /** İkinci renk. */
        public int color2 = 0xFF8A5CFF;
        public float alpha = 1.0f;
        public boolean glow = true;

        /**
         * Preset used as the sky's default body. It sets type, position, size and both colours,
         * while spin, alpha and glow keep the field defaults of 0, 1.0 and true.
         */
        public static Shape planet() {
            Shape s = new Shape();
            s.type = "PLANET"; s.yaw = 140; s.pitch = 28; s.size = 12f;
            s.color = 0xFFFFB3C7; s.color2 = 0xFF7C4DFF;
            return s;
        }

        /**
         * Copies field by field, so editing the copy never changes the original. A field added to
         * Shape must also be copied here, or the copy silently keeps that field's default.
         */
        public Shape copy() {
            Shape s = new Shape();
            s.type = type; s.yaw = yaw; s.pitch = pitch; s.size = size; s.spin = spin;
            s.color = color; s.color2 = color2; s.alpha = alpha; s.glow = glow;
            return s;
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Lyrics {
        public boolean enabled = true;
        /** Yerleşim modu. */
        public String mode = "FOLLOW";
        /** Uzaklık (blok). */
        public float distance = 7f;
        /** Göz hizasından yukarıdaki normal yükseklik. */
        public float height = 1.2f;
        public float scale = 1.0f;
        /** Birinci yazı rengi. */
        public int colorA = 0xFFFFFFFF;
        /** İkinci yazı rengi. */
        public int colorB = 0xFFB69CFF;
        /** Karaoke boyaması. */
        public boolean karaoke = true;
        /** Gradyan yazı. */
        public boolean gradient = true;
        /** Söylenmiş kısmın rengi. */
        public int sungColor = 0xFF7CF5FF;
        public boolean outline = false;
        public boolean shadow = true;
        public boolean modernFont = true;
        public boolean showNext = true;
        public boolean showPrev = true;
        public boolean throughWalls = true;
        public boolean animate = true;
        /** Zaman ofseti (ms). */
        public int offsetMs = 0;
        /** HUD modunda dikey konum oranı. */
        public float hudY = 0.72f;
        
        /**
         * Pinned position and yaw. The defaults are all zero with hasPin false, so only the flag
         * separates a pin at the origin from no pin.
         */
        public double pinX = 0, pinY = 0, pinZ = 0;
        public float pinYaw = 0;
        public boolean hasPin = false;
    }

    @Environment(EnvType.CLIENT)
    public static class Music {
        public boolean enabled = true;
        public boolean hud = true;
        /** TOP_LEFT..BOTTOM_RIGHT */
        public String corner = "TOP_LEFT";
        public float hudScale = 1.0f;
        public boolean showCover = true;
        public boolean notify = true;
    }

    @Environment(EnvType.CLIENT)
    public static class Items {
        public boolean physics = true;
        public boolean tumble = true;
        public boolean smartTool = true;
        public boolean smartToolReturn = true;
        /** Sandık ekranı butonları. */
        public boolean chestButtons = true;
    }

    @Environment(EnvType.CLIENT)
    public static class Morph {
        public boolean soulAnimation = true;
        /** Disguise aktifken kolu gizle. */
        public boolean hideArm = true;
        /** Yetenek HUD'u. */
        public boolean abilityHud = true;
        /** Tekerlekteki sıralama. */
        public List<String> wheel = new ArrayList<>();
    }

    @Environment(EnvType.CLIENT)
    public static class Combat {
        /** Can barları. */
        public boolean healthBars = true;
        /** Barları her zaman göster. */
        public boolean barsAlways = false;
        /** Hasar sayıları. */
        public boolean damageNumbers = true;
        /** Kan efekti. */
        public boolean blood = true;
        /** Menzil (blok). */
        public float range = 24.0f;
    }

    @Environment(EnvType.CLIENT)
    public static class Perf {
        /** Morph önizlemeleri. */
        public boolean morphPreviews = true;
        /** Item LOD. */
        public boolean itemLod = true;
        /** Hafif gökyüzü. */
        public boolean lightSky = false;
        /** Disguise LOD. */
        public boolean disguiseLod = true;
    }

    @Environment(EnvType.CLIENT)
    public static class Visual {
        /** Renk ayarı (doygunluk/kontrast/vinyet). */
        public boolean shader = true;
        public float saturation = 1.15f, contrast = 1.06f, vignette = 0.35f;
        /** Bloom ve renk sıcaklığı. */
        public float bloom = 0.30f, warmth = 0.15f;
        public boolean mobVision = true;
        public float visionStrength = 1.0f;
        /** İnceleme modu. */
        public boolean inspect = true;
        public boolean itemSway = true;
        public float swayAmount = 1.0f;
        /** Morph efektleri. */
        public boolean morphFx = true;
        /** FOV efektleri. */
        public boolean camFov = true;
        public float fovAmount = 1.0f;
        /** Kamera sallantısı. */
        public boolean camShake = true;
        /** Düşüş rüzgârı. */
        public boolean fallWind = true;
        /** Su parıltısı. */
        public boolean waterGlint = true;
        public boolean lavaHeat = true;
        /** Dinamik ışık. */
        public boolean dynamicLight = true;
        /** Işık haleleri. */
        public boolean lightHalos = true;
        /** Halo yoğunluğu. */
        public float haloStrength = 1.0f;
        /** Kayan yıldızlar. */
        public boolean shootingStars = true;
    }

    @Environment(EnvType.CLIENT)
    public static class Seasons {
        public boolean enabled = true;
        /** Mevsim modu. */
        public String mode = "GAME";
        /** Bir mevsimin gün sayısı. */
        public int length = 8;
        public boolean particles = true;
    }

    /**
     * Saved marker. dim defaults to an empty string and the coordinates to 0. Waypoints are stored
     * in the per-key lists of Nav.waypoints.
     */
    @Environment(EnvType.CLIENT)
    public static class Waypoint {
        public String name = "Yer imi";
        /** Ait olduğu dünya. */
        public String dim = "";
        public double x, y, z;
        public int color = 0xFF22D3EE;
        public boolean visible = true;
    }

    @Environment(EnvType.CLIENT)
    public static class Death {
        public String dim = "";
        public double x, y, z;
        public long time;
    }

    /**
     * Both maps start empty and mutable, and load() recreates either one if the file holds null
     * for it.
     */
    @Environment(EnvType.CLIENT)
    public static class Nav {
        /** Minimap HUD'u. */
        public boolean minimap = true;
        public float minimapSize = 1.0f;
        public boolean minimapMobs = true;
        /** Haritayı bakışla döndür. */
        public boolean minimapRotate = true;

        public boolean hideMeOnMap = false;
        /** Ölüm noktası işaretçisi. */
        public boolean deathMarker = true;
        /** Ölüm kayıtları. */
        public Map<String, Death> deaths = new HashMap<>();
        /** Oyuncu izini çiz. */
        public boolean trail = true;
        /** İzi yalnız mağarada kaydet. */
        public boolean trailCavesOnly = true;
        /** Dünya bazlı yer imleri. */
        public Map<String, List<Waypoint>> waypoints = new HashMap<>();
        /** Yer imi ışın sütunları. */
        public boolean waypointBeams = true;
        public boolean leakCleaned = false;
        public float lockIconScale = 1.0f;
        public int forcedRoute = -1;
    }

    /**
     * Returns the current instance, which load() can swap for a different object. A section
     * reference held across a reload therefore points at the old settings.
     */
    public static ClientConfig get() { return INSTANCE; }

    /**
     * Returns the daltevel subfolder, which is not created here. The settings file from path() sits
     * beside this folder in the config directory, not inside it.
     */
    public static Path dir() {
        return FabricLoader.getInstance().getConfigDir().resolve("daltevel");
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("daltevel.json");
    }

    /**
     * Reads the file if it exists and always ends by saving. On first run this creates the file,
     * and otherwise it rewrites the file with every current field.
     */
    public static void load() {
        Path p = path();
        if (Files.exists(p)) {
            // A read or parse error jumps to the outer catch before INSTANCE changes, so the
            // values in memory stay as they were.
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                ClientConfig c = GSON.fromJson(r, ClientConfig.class);
                // For keys missing from the file, Gson keeps the no-argument constructor's
                // initializers, but an explicit JSON null overwrites them. Each section, plus
                // sky.shapes, nav.deaths and nav.waypoints, is therefore reset to its default
                // here.
                if (c != null) {
                    if (c.sky == null) c.sky = new Sky();
                    if (c.sky.shapes == null) c.sky.shapes = new ArrayList<>(List.of(Shape.planet()));
                    if (c.lyrics == null) c.lyrics = new Lyrics();
                    if (c.music == null) c.music = new Music();
                    if (c.items == null) c.items = new Items();
                    if (c.morph == null) c.morph = new Morph();
                    if (c.visual == null) c.visual = new Visual();
                    if (c.combat == null) c.combat = new Combat();
                    if (c.perf == null) c.perf = new Perf();
                    if (c.nav == null) c.nav = new Nav();
                    if (c.nav.deaths == null) c.nav.deaths = new HashMap<>();
                    if (c.nav.waypoints == null) c.nav.waypoints = new HashMap<>();
                    if (c.seasons == null) c.seasons = new Seasons();
                    // Migration runs on the parsed object before it is published. A failure is
                    // only logged, and the loaded settings still replace the current ones.
                    try {
                        DeathMarker.migrate(c); // eski kayıtları yer imleriyle birleştir
                    } catch (Exception ex) {
                        Daltevel.LOG.warn("Yer imleri birleştirilemedi", ex);
                    }
                    INSTANCE = c;
                }
            } catch (Exception e) {
                Daltevel.LOG.warn("daltevel.json okunamadı, varsayılanlar kullanılıyor", e);
                Daltevel.keepUnreadable(p);
            }
        }
        // Also runs after a failed read, so a file that could not be parsed, once copied aside, is
        // overwritten with the values in memory.
        save();
    }

    /**
     * Writes the current instance as UTF-8 JSON and truncates the existing file first. Failures
     * are logged, not thrown, so callers get no signal that saving failed.
     */
    public static void save() {
        try {
            Files.createDirectories(path().getParent());
            try (Writer w = Files.newBufferedWriter(path(), StandardCharsets.UTF_8)) {
                GSON.toJson(INSTANCE, w);
            }
        } catch (Exception e) {
            Daltevel.LOG.warn("daltevel.json kaydedilemedi", e);
        }
    }
}
