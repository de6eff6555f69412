/*
 * Holds client-side session state sent by the server and registers the receivers that fill it:
 * login prompts and results, the lobby menu, the game list, incoming teleport requests and a
 * server config that replaces the local one while connected. All state is static, written by the
 * packet receivers and read by screens and the HUD through the accessors. The disconnect handler
 * resets it and restores the local config. register must run before these packets arrive, and
 * pushSettings depends on the admin flag and lastJson set by the config-sync receiver.
 */
package com.daltevel.client.net;

import com.daltevel.client.hud.Notices;
import com.daltevel.client.screen.LoginScreen;
import com.daltevel.client.screen.TravelScreen;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * İSTEMCİ tarafı oturum durumu: sunucudan gelen lobi menüsü + oyun listesi.
 */
@Environment(EnvType.CLIENT)
public final class ServerSession {

    /**
     * Latest lobby menu payload; it is null until one arrives and again after disconnect, and
     * while null inLobby returns false and openMenu does nothing.
     */
    private static DaltevelNet.LobbyMenu menu;

    /**
     * Rows from the latest Games payload, or an empty immutable list before any arrive.
     */
    private static List<String> games = List.of();

    private static boolean admin;
    /**
     * JSON of the config last received or sent; pushSettings compares against it to skip resending
     * an unchanged config.
     */
    private static String lastJson;
    private static String tpaFrom;
    private static boolean tpaHere;
    /**
     * Epoch milliseconds when the current teleport request lapses.
     */
    private static long tpaUntil;

    /** Aktif teleport isteği olan oyuncu adı (süresi dolmuşsa null). */
    public static String tpaFrom() {
        // Expiry is checked on read rather than by clearing the field, so a request stored at
        // t=1000 ms reads as null from t=61000 ms even though tpaFrom is still set.
        return (tpaFrom == null || System.currentTimeMillis() >= tpaUntil) ? null : tpaFrom;
    }

    public static boolean tpaHere() {
        return tpaHere;
    }

    public static void clearTpa() {
        // Only the sender is cleared; tpaHere keeps its last value.
        tpaFrom = null;
    }

    private ServerSession() {}

    /** Sunulan oyun listesi. */
    public static List<String> games() {
        return games;
    }

    public static DaltevelNet.LobbyMenu menu() {
        return menu;
    }

    /** Sunucuda lobi modu açık mı? */
    public static boolean inLobby() {
        return menu != null && menu.inLobby();
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.AuthRequest.ID, (p, ctx) ->
                ctx.client().method_1507(new LoginScreen(p.registered(), p.seconds())));

        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.AuthResult.ID, (p, ctx) -> {
            class_437 s = ctx.client().field_1755;
            // The result goes to the login screen only if it is still the open screen, but the
            // success notice is pushed whatever is showing.
            if (s instanceof LoginScreen login) login.result(p.ok(), p.message());
            if (p.ok()) Notices.push("✔ " + p.message(), "Hesabın şifreyle korunuyor", 0xFF34D399);
        });

        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.LobbyMenu.ID, (payload, ctx) -> {
            // The menu is stored before the screen check, so it is kept even when the login screen
            // prevents opening it, and openMenu can show it later.
            menu = payload;
            class_310 mc = ctx.client();
            // Giriş ekranı açık değilse menüyü aç
            if (payload.open() && !(mc.field_1755 instanceof LoginScreen)) {
                mc.method_1507(new TravelScreen());
            }
        });

        // An empty handler, so the Version packet is accepted and has no client effect.
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.Version.ID, (payload, ctx) -> {});

        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.Games.ID, (payload, ctx) -> {
            games = payload.rows();
            // An open TravelScreen is told to refresh so it shows the new list.
            if (ctx.client().field_1755 instanceof TravelScreen ts) ts.refreshGames();
        });

        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.TpaIncoming.ID, (payload, ctx) -> {
            tpaFrom = payload.from();
            tpaHere = payload.here();
            // Gives the request a 60-second window in tpaFrom().
            tpaUntil = System.currentTimeMillis() + 60_000L;
            Notices.push("\u27b9 " + payload.from() + (payload.here()
                            ? " seni yanına çağırıyor" : " yanına gelmek istiyor"),
                    "G menüsünden kabul edebilirsin", 0xFF22D3EE);
        });

        // Sunucunun config'i — yerel config'in yerini alır.
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.ServerConfigSync.ID, (payload, ctx) -> {
            // If parsing fails, useRemote, the admin flag and lastJson are all skipped and the
            // previous values stay.
            try {
                CommonConfig.useRemote(
                        CommonConfig.fromJson(payload.json()));
                admin = payload.admin();
                // Taken from CommonConfig after applying, so pushSettings sees an equal string
                // until something is edited.
                lastJson = CommonConfig.toJson();
            } catch (Exception ignored) {}
        });

        // Sunucu mod listesini alabiliyorsa yüklü modların kimliklerini gönder.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, mc) -> {
            // Does nothing when the server has not registered the ClientMods channel.
            if (!ClientPlayNetworking.canSend(DaltevelNet.ClientMods.ID)) return;
            List<String> ids = new ArrayList<>();
            for (ModContainer m : FabricLoader.getInstance().getAllMods()) {
                ids.add(m.getMetadata().getId());
                // Stops after 500 ids.
                if (ids.size() >= 500) break; // kapasite sınırı
            }
            ClientPlayNetworking.send(new DaltevelNet.ClientMods(ids));
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, mc) -> {
            menu = null;
            games = List.of();
            admin = false;
            lastJson = null;
            // restoreLocal is handed to the client thread through execute.
            mc.execute(CommonConfig::restoreLocal); // sunucu config'ini bırak
        });
    }

    /** Ayarlar kilitli mi? Sunucu config'i kullanılırken yetkili değilse. */
    public static boolean settingsLocked() {
        return CommonConfig.isRemote() && !admin;
    }

    /** Admin ise sunucudaki config'i yaz (değiştiyse). */
    public static void pushSettings() {
        if (!CommonConfig.isRemote() || !admin) return;
        String json = CommonConfig.toJson();
        // An unchanged config returns here, so nothing is sent and no notice appears.
        if (json.equals(lastJson)) return;
        lastJson = json;
        ClientPlayNetworking.send(new DaltevelNet.ServerConfigSet(json));
        Notices.push("⚿ Sunucu ayarları kaydedildi", "Değişiklikler herkese uygulandı", 0xFF34D399);
    }

    /** G tuşu: oyundayken ve menü bilgisi geldiyse menüyü açar. */
    public static void openMenu(class_310 mc) {
        // Needs both a received menu and a player.
        if (menu == null || mc.field_1724 == null) return;
        // Yalnız oyunda iken açılsın
        if (mc.field_1755 == null) mc.method_1507(new TravelScreen());
    }

    /** Lobi modu açıkken ekran altında yumuşak "[G]" ipucu. */
    public static void renderHud(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        // Hidden outside lobby mode, while the field_1842 option is set, or while any screen is
        // open.
        if (!inLobby() || mc.field_1690.field_1842 || mc.field_1755 != null) return;
        class_2561 hint = UI.icon("\u27b9 ")
                .method_10852(UI.t("Işınlanma menüsü için "))
                .method_10852(UI.b("[G]"))
                .method_10852(UI.t(" tuşuna bas"));
        int w = mc.field_1772.method_27525(hint);
        // Centres the text: with a 400 px screen and a 200 px hint, x = 200 - 100 = 100.
        float x = ctx.method_51421() / 2f - w / 2f;
        float y = ctx.method_51443() - 62;
        // The sine swings the alpha factor between 0.5 and 1.0, with one cycle about every 2π·300
        // ≈ 1885 ms.
        float pulse = 0.75f + 0.25f * (float) Math.sin(System.currentTimeMillis() / 300.0);
        // The background extends 8 px past the text on each side and 5 px above it, and is 18 px
        // tall.
        Render2D.rect(ctx, x - 8, y - 5, w + 16, 18, 8, 0xB0101018);
        UI.text(ctx, hint, x, y, UI.alpha(0xFFE9D5FF, pulse));
    }
}
