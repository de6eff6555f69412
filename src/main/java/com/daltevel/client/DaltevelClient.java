/*
 * Client entry point that registers the mod's key bindings, starts its client-side services and
 * hooks every client module into Fabric's tick, HUD, world-render, disconnect, lifecycle and
 * resource-reload events. Bindings are created first and handed to the modules that read them
 * (ViewModel, ClientMorphs, AbilityHud, MorphWheelScreen) before those modules register. On each
 * client tick, tick() advances the modules, then drains the queued presses of each binding to open
 * screens, send the ability packet or control media. renderHud() layers the HUD in a set order and
 * ends with notices. With the daltevel.audit system property set, a startup audit and shader test
 * also run.
 */
package com.daltevel.client;

import com.daltevel.Daltevel;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.fx.BlizzardFog;
import com.daltevel.client.fx.BloodFx;
import com.daltevel.client.fx.CameraFx;
import com.daltevel.client.fx.DynamicLight;
import com.daltevel.client.fx.LightHalos;
import com.daltevel.client.fx.LobbyTvClient;
import com.daltevel.client.fx.LookShader;
import com.daltevel.client.fx.Seasons;
import com.daltevel.client.fx.SkyEvents;
import com.daltevel.client.fx.ViewModel;
import com.daltevel.client.fx.WaterLavaFx;
import com.daltevel.client.hud.AbilityHud;
import com.daltevel.client.hud.CombatFx;
import com.daltevel.client.hud.MusicHud;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.lyrics.LyricsRenderer;
import com.daltevel.client.media.MediaController;
import com.daltevel.client.morph.ClientMorphs;
import com.daltevel.client.nav.ClientClaims;
import com.daltevel.client.nav.ClientLocks;
import com.daltevel.client.nav.DeathMarker;
import com.daltevel.client.nav.EventMarkers;
import com.daltevel.client.nav.MapStore;
import com.daltevel.client.nav.Minimap;
import com.daltevel.client.nav.Trail;
import com.daltevel.client.nav.Waypoints;
import com.daltevel.client.net.DiscordPresence;
import com.daltevel.client.net.ServerSession;
import com.daltevel.client.net.WebTunnel;
import com.daltevel.client.screen.ClaimScreen;
import com.daltevel.client.screen.MarketScreen;
import com.daltevel.client.screen.MorphScreen;
import com.daltevel.client.screen.MorphWheelScreen;
import com.daltevel.client.screen.DaltevelScreen;
import com.daltevel.client.screen.WaypointScreen;
import com.daltevel.client.screen.WorldMapScreen;
import com.daltevel.client.tools.ChestConfigScreen;
import com.daltevel.client.tools.ChestTools;
import com.daltevel.client.tools.DevFilm;
import com.daltevel.client.tools.DevShots;
import com.daltevel.client.tools.PaintingClient;
import com.daltevel.client.tools.SmartTool;
import com.daltevel.client.tools.TrashSlot;
import com.daltevel.client.tree.TreeFallFx;
import com.daltevel.net.DaltevelNet;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.MixinEnvironment;

@Environment(EnvType.CLIENT)
public class DaltevelClient implements ClientModInitializer {

    /**
     * Category shared by every binding made through key(), so they sit together in the controls
     * list.
     */
    private static final String CATEGORY = "key.categories.daltevel";

    private static class_304 menuKey;
    private static class_304 morphKey;
    private static class_304 abilityKey;
    private static class_304 inspectKey;
    private static class_304 playKey;
    private static class_304 nextKey;
    private static class_304 prevKey;
    private static class_304 waypointKey;
    private static class_304 mapKey;
    private static class_304 travelKey;
    private static class_304 claimKey;
    private static class_304 marketKey;

    /**
     * Builds a keyboard binding with the given name and default key code and registers it through
     * KeyBindingHelper, returning the registered binding for the caller to keep; all calls happen
     * during client init.
     */
    private static class_304 key(String name, int code) {
        return KeyBindingHelper.registerKeyBinding(
                new class_304(name, class_3675.class_307.field_1668, code, CATEGORY));
    }

    @Override
    public void onInitializeClient() {
        ClientConfig.load();
        WebTunnel.start();
        DiscordPresence.start();
        // Oynat/duraklat, sonraki ve önceki şarkı varsayılan olarak bağlı değil;
        // kullanıcı isterse ayarlardan bağlar.
        menuKey = key("key.daltevel.menu", GLFW.GLFW_KEY_RIGHT_SHIFT); // sağ Shift: menü
        morphKey = key("key.daltevel.morph", GLFW.GLFW_KEY_M);
        abilityKey = key("key.daltevel.ability", GLFW.GLFW_KEY_R); // güç — morfa bağlı
        inspectKey = key("key.daltevel.inspect", GLFW.GLFW_KEY_I); // elindekini göster
        // ViewModel reads the inspect binding through this static field, so it is set right after
        // the binding is created.
        ViewModel.inspectKey = inspectKey;
        // A code of -1 leaves the binding with no default key, which is how the three media
        // bindings stay unbound.
        playKey = key("key.daltevel.playpause", -1);
        nextKey = key("key.daltevel.next", -1);
        prevKey = key("key.daltevel.prev", -1);
        waypointKey = key("key.daltevel.waypoint", GLFW.GLFW_KEY_B);
        mapKey = key("key.daltevel.worldmap", GLFW.GLFW_KEY_J);
        travelKey = key("key.daltevel.travel", GLFW.GLFW_KEY_G);
        claimKey = key("key.daltevel.claim", GLFW.GLFW_KEY_K);
        marketKey = key("key.daltevel.market", GLFW.GLFW_KEY_N);
        // The wheel binding lives only in MorphWheelScreen's static field; tick() reads it back
        // from there.
        MorphWheelScreen.wheelKey = key("key.daltevel.wheel", GLFW.GLFW_KEY_Z);
        ClientMorphs.morphKey = morphKey;
        AbilityHud.abilityKey = abilityKey;

        // Module registration comes after all bindings are handed out, so modules that read a
        // binding field already find it set.
        ClientMorphs.register();
        TreeFallFx.register();
        ChestTools.register();
        TrashSlot.register();
        PaintingClient.register();
        SkyEvents.register();
        Seasons.register();
        EventMarkers.register();
        ServerSession.register();
        ClientClaims.register();
        ClientLocks.register();
        MarketScreen.register();
        BlizzardFog.register();
        LobbyTvClient.register();
        DevShots.register();
        DevFilm.register();
        // LobbyTvClient and TreeFallFx both draw at the after-entities stage, while the overlays
        // below draw after translucent geometry.
        WorldRenderEvents.AFTER_ENTITIES.register(LobbyTvClient::render);
        BloodFx.register();
        ChestConfigScreen.register();
        // Bağlantı kopunca harita kaydı boşaltılır, bir sonraki sunucuda eski veri kalmaz
        ClientPlayConnectionEvents.DISCONNECT.register((h, mc) -> mc.execute(MapStore::unload));
        // İz de bağlantı kopunca temizlenir
        ClientPlayConnectionEvents.DISCONNECT.register((h, c) -> c.execute(Trail::clear));

        // tick() runs at the end of every client tick, so it sees that tick's key presses.
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
        // The HUD callback turns the tick counter into a float partial-tick value with
        // method_60637(true) before passing it on.
        HudRenderCallback.EVENT.register((ctx, dt) -> renderHud(ctx, dt.method_60637(true)));
        WorldRenderEvents.AFTER_ENTITIES.register(TreeFallFx::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(LyricsRenderer::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(Trail::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(WaterLavaFx::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(CombatFx::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(DeathMarker::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(Waypoints::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(EventMarkers::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(ClientClaims::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(ClientLocks::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(LightHalos::renderWorld);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(SkyEvents::renderWorld);

        // İstemci kapanırken medya süreçleri de kapatılır
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> MediaController.shutdown());
        // Kaynaklar yeniden yüklenince (F3+T) LookShader da yeniden yüklenir
        ResourceManagerHelper
                .get(class_3264.field_14188)
                .registerReloadListener(new SimpleSynchronousResourceReloadListener() {
                    @Override public class_2960 getFabricId() {
                        return Daltevel.id("look_shader");
                    }
                    @Override public void method_14491(class_3300 manager) {
                        LookShader.reload();
                    }
                });
        // JVM çıkışında da süreçleri indir
        Runtime.getRuntime().addShutdownHook(
                new Thread(MediaController::shutdown, "Daltevel-Shutdown"));

        // Yalnız -Ddaltevel.audit=true ile: mixin denetimi ve shader derleme
        // testi yapılır, sonuç loga yazılır.
        if (Boolean.getBoolean("daltevel.audit")) {
            ClientLifecycleEvents.CLIENT_STARTED
                    .register(client -> {
                        MixinEnvironment
                                .getCurrentEnvironment().audit();
                        // The shader marker is logged only when the test compile returns true,
                        // while the audit marker is logged either way once audit() returns.
                        if (LookShader.testCompile()) {
                            Daltevel.LOG.info("DALTEVEL_SHADER_OK");
                        }
                        Daltevel.LOG.info("DALTEVEL_AUDIT_OK");
                    });
        }
    }

    /**
     * Advances the per-tick modules first, then handles key presses; each while loop calls
     * method_1436 until it returns false, so several presses queued in one tick each get handled.
     */
    private void tick(class_310 client) {
        MediaController.tick(client);
        ClientMorphs.tick(client);
        CombatFx.tick(client);
        CameraFx.tick(client);
        WaterLavaFx.tick(client);
        SmartTool.tick(client);
        DeathMarker.tick(client);
        Trail.tick(client);
        Minimap.tick(client);
        Seasons.tick(client);
        SkyEvents.tick(client);
        DynamicLight.tick(client);
        LightHalos.tick(client);

        // Harita tuşu morf tuşuyla çakışıyorsa bir kez J'ye geri alınır
        if (!keysChecked) {
            keysChecked = true;
            // When the map and morph bindings clash, the map binding is rebound to J, the key
            // lookup is rebuilt with method_1426 and the options are saved, so the change
            // persists.
            if (mapKey.method_1435(morphKey)) {
                mapKey.method_1422(class_3675.method_15985(GLFW.GLFW_KEY_J, 0));
                class_304.method_1426();
                client.field_1690.method_1640();
            }
        }

        MapStore.tick(client);
        EventMarkers.tick(client);
        // The travel key has no screen or player guard; every press calls ServerSession.openMenu.
        while (travelKey.method_1436()) { ServerSession.openMenu(client); }
        ClientClaims.tick(client);

        // N → pazar
        while (marketKey.method_1436()) {
            // Market and claim screens open only with no screen showing and a player present;
            // without server support a notice is shown instead.
            if (client.field_1755 == null && client.field_1724 != null) {
                if (MarketScreen.available()) client.method_1507(new MarketScreen());
                else Notices.push("⚖ Pazar",
                        "Pazar sadece Daltevel sunucusunda çalışır", 0xFFFBBF24);
            }
        }
        // K → alan
        while (claimKey.method_1436()) {
            if (client.field_1755 == null && client.field_1724 != null) {
                if (ClientClaims.available()) {
                    client.method_1507(new ClaimScreen());
                } else {
                    Notices.push("⚑ Alanlar",
                            "Alan koruması sadece Daltevel sunucusunda çalışır",
                            0xFF34D399);
                }
            }
        }
        while (mapKey.method_1436()) {
            if (client.field_1755 == null && client.field_1724 != null) {
                // The map screen gets the code of the key the map binding is bound to now, which
                // can differ from the J default.
                client.method_1507(new WorldMapScreen(KeyBindingHelper.getBoundKeyOf(mapKey).method_1444()));
            }
        }
        while (waypointKey.method_1436()) {
            if (client.field_1755 == null && client.field_1724 != null) {
                client.method_1507(new WaypointScreen());
            }
        }

        while (inspectKey.method_1436()) {
            ViewModel.startInspect(client);
        }
        // ViewModel.tick runs after this tick's inspect presses have been handled.
        ViewModel.tick(client);

        // The menu needs only an empty screen, not a player, unlike the other screen keys.
        while (menuKey.method_1436()) {
            if (client.field_1755 == null) {
                client.method_1507(new DaltevelScreen());
            }
        }
        while (MorphWheelScreen.wheelKey.method_1436()) {
            if (client.field_1755 == null && client.field_1724 != null) {
                client.method_1507(new MorphWheelScreen());
            }
        }
        while (morphKey.method_1436()) {
            if (client.field_1755 == null && client.field_1724 != null) {
                client.method_1507(new MorphScreen());
            }
        }
        while (abilityKey.method_1436()) {
            // Yalnız sunucu kanalı kabul ediyorsa gönderilir
            if (client.field_1724 != null
                    && ClientPlayNetworking
                    .canSend(DaltevelNet.UseAbility.ID)) {
                ClientPlayNetworking
                        .send(DaltevelNet.UseAbility.INSTANCE);
            }
        }
        // Media keys have no screen or player checks and act on every press.
        while (playKey.method_1436()) {
            MediaController.playPause();
        }
        while (nextKey.method_1436()) {
            MediaController.next();
        }
        while (prevKey.method_1436()) {
            MediaController.previous();
        }
    }

    /**
     * Set once by the first tick and never reset, so a later clash between the map and morph keys
     * is not corrected during the same run.
     */
    private static boolean keysChecked;

    /**
     * Draws the HUD in layers: camera effects and session HUD first, then the morph flash, then
     * the modules hidden by the HUD-hidden option, and notices last.
     */
    private void renderHud(class_332 ctx, float tickDelta) {
        CameraFx.renderHud(ctx, tickDelta);
        ServerSession.renderHud(ctx);

        // Morf flaşı: üstte mor, altta camgöbeği degrade
        class_310 client = class_310.method_1551();
        float flash = ClientMorphs.flash();
        if (flash > 0f) {
            // A flash of 1.0 gives alpha 112 and a flash of 0.5 gives 56; a flash of 0 or less
            // draws nothing.
            int a = (int) (flash * 112);
            int h = ctx.method_51443(), w = ctx.method_51421();
            // The top third fades from purple at alpha a to fully transparent purple, and the
            // bottom third fades from transparent purple to cyan at alpha a, because a colour with
            // no alpha byte has alpha 0.
            ctx.method_25296(0, 0, w, h / 3, (a << 24) | 0x7C3AED, 0x7C3AED);
            ctx.method_25296(0, h * 2 / 3, w, h, 0x7C3AED, (a << 24) | 0x22D3EE);
        }
        // When the HUD-hidden option is on, music, lyrics, ability and minimap are skipped, while
        // the camera effects, session HUD, flash and notices still draw.
        if (!client.field_1690.field_1842) {
            MusicHud.render(ctx);
            LyricsRenderer.renderHud(ctx);
            AbilityHud.render(ctx);
            Minimap.render(ctx, tickDelta);
        }
        Notices.render(ctx); // bildirimler her zaman en üstte kalsın diye sona
    }
}
