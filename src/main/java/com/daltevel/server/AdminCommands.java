/*
 * Registers the /daltevel command tree for sources that pass method_9259(3), with subcommands to
 * list nearby claims, delete the claim the player stands in, ban and unban. Claim data comes from
 * Claims and login data from Accounts. A ban ties these together: it adds a server ban entry,
 * disconnects the player if online, removes their claims by UUID and deletes their login account.
 * Each handler returns a count, or 1 on success, and 0 when nothing was done; it reports through
 * the command source.
 */
package com.daltevel.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Admin yetkisiyle (seviye 3) kullanılan komutlar:
 *   /daltevel alanlar            — 256 blok içindeki alanları listele
 *   /daltevel alansil            — durduğun alanı SİL
 *   /daltevel yasakla <isim> [sebep]   — kalıcı yasakla (alan + kilitler + hesap silinir)
 *   /daltevel yasakkaldir <isim>       — yasağı kaldır
 */
final class AdminCommands {
    private AdminCommands() {}

    /**
     * The reason argument is greedy, so it takes the rest of the line including spaces and must
     * stay the last node. Without it, the fixed reason "Kurallara uymamak" is passed to ban.
     */
    static void register(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("daltevel")
                .requires(src -> src.method_9259(3))
                .then(class_2170.method_9247("alanlar").requires(src -> src.method_9259(3)).executes(AdminCommands::list))
                .then(class_2170.method_9247("alansil").requires(src -> src.method_9259(3)).executes(AdminCommands::deleteHere))
                .then(class_2170.method_9247("yasakla").requires(src -> src.method_9259(3))
                        .then(class_2170.method_9244("isim", StringArgumentType.word())
                                .executes(c -> ban(c, "Kurallara uymamak"))
                                .then(class_2170.method_9244("sebep", StringArgumentType.greedyString())
                                        .executes(c -> ban(c, StringArgumentType.getString(c, "sebep"))))))
                .then(class_2170.method_9247("yasakkaldir").requires(src -> src.method_9259(3))
                        .then(class_2170.method_9244("isim", StringArgumentType.word())
                                .executes(AdminCommands::pardon))));
    }

    /**
     * The dimension key as a string, compared with each claim's dim field.
     */
    private static String dim(class_3222 p) {
        return p.method_37908().method_27983().method_29177().toString();
    }

    // ===== /daltevel alanlar — yakındaki alanları listele =====

    private static int list(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 p = ctx.getSource().method_9207();
        List<Claims.Claim> near = new ArrayList<>();
        for (Claims.Claim c : Claims.all()) {
            if (!c.dim.equals(dim(p))) continue;
            // Only X and Z of the claim's center count, so height is ignored. Example: minX 0 and
            // maxX 9 give a center X of 4.5.
            double cx = (c.minX + c.maxX) / 2.0, cz = (c.minZ + c.maxZ) / 2.0;
            if (Math.hypot(cx - p.method_23317(), cz - p.method_23321()) < 256) near.add(c);
        }
        // Nearest first, using the same center distance, which the comparator recomputes.
        near.sort(Comparator.comparingDouble(c -> Math.hypot((c.minX + c.maxX) / 2.0 - p.method_23317(), (c.minZ + c.maxZ) / 2.0 - p.method_23321())));
        if (near.isEmpty()) {
            ctx.getSource().method_9226(() -> class_2561.method_43470("256 blok içinde alan yok. (Toplam alan: " + Claims.all().size() + ")")
                    .method_27692(class_124.field_1080), false);
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Yakındaki alanlar (" + near.size() + "):")
                .method_27692(class_124.field_1065), false);
        for (Claims.Claim c : near) {
            // Bounds are inclusive, so minX 0 and maxX 9 is 10 blocks wide. The printed center
            // uses integer division, so that claim shows 4 rather than 4.5.
            int areaX = c.maxX - c.minX + 1, areaZ = c.maxZ - c.minZ + 1;
            // Whole days since lastSeen, rounded down: 36 hours gives 1, and anything under 24
            // hours gives 0 and the "today" text.
            long days = (System.currentTimeMillis() - c.lastSeen) / 86_400_000L;
            String seen = days == 0 ? "bugün görüldü" : days + " gün önce görüldü";
            String line = String.format(" • %s — \"%s\"  %dx%d  [%d, %d]  · %s",
                    c.ownerName, c.name, areaX, areaZ, (c.minX + c.maxX) / 2, (c.minZ + c.maxZ) / 2, seen);
            ctx.getSource().method_9226(() -> class_2561.method_43470(line), false);
        }
        // The number of listed claims is the command result; it is 0 when the list was empty.
        return near.size();
    }

    // ===== /daltevel alansil — durduğun alanı sil =====

    private static int deleteHere(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 p = ctx.getSource().method_9207();
        // Looks up the claim by the player's block position and removes it whatever its owner; no
        // confirmation step is taken.
        Claims.Claim c = Claims.at(p.method_37908(), p.method_24515());
        if (c == null) { ctx.getSource().method_9213(class_2561.method_43470("Bir alanın içinde durmuyorsun.")); return 0; }
        Claims.removeClaim(c);
        ctx.getSource().method_9226(() -> class_2561.method_43470(c.ownerName + " oyuncusunun \"" + c.name + "\" alanı silindi."), true);
        return 1;
    }

    // ===== /daltevel yasakla / yasakkaldir =====

    private static GameProfile profile(MinecraftServer s, String name) {
        // An online player with that name supplies the real profile. Otherwise a profile is built
        // whose id comes from class_4844.method_43344 applied to the name, so players can be
        // banned and pardoned by name while offline.
        class_3222 online = s.method_3760().method_14566(name);
        return online != null ? online.method_7334() : new GameProfile(class_4844.method_43344(name), name);
    }

    private static int ban(CommandContext<class_2168> ctx, String reason) {
        MinecraftServer s = ctx.getSource().method_9211();
        String arg = StringArgumentType.getString(ctx, "isim");
        GameProfile gp = profile(s, arg);

        // 1) Sunucu yasak listesine ekle (kalıcı)
        s.method_3760().method_14563().method_14633(new class_3336(gp, null,
                ctx.getSource().method_9214(), null, reason));
        // 2) Şu an bağlıysa anında çıkar
        class_3222 online = s.method_3760().method_14602(gp.getId());
        // The lookup uses the profile's UUID, not the name. The ban entry, the claims removed by
        // UUID string and the account removed by typed name are handled whether or not the player
        // was online.
        if (online != null) {
            online.field_13987.method_52396(class_2561.method_43470("Sunucudan yasaklandın.\n\n")
                    .method_10852(class_2561.method_43470("Sebep: " + reason).method_27692(class_124.field_1080)));
        }
        // 3) Tüm alanlarını ve kilitlerini sil
        int removed = Claims.removeAllOf(gp.getId().toString());
        // 4) Hesabı sil; yasak kalkınca yeniden kayıt olur.
        Accounts.remove(arg);

        // removed is the count returned by Claims.removeAllOf. The login account is gone as well,
        // so after a pardon the player must register again.
        ctx.getSource().method_9226(() -> class_2561.method_43470(gp.getName() + " yasaklandı; " + removed
                + " alanı ve kilitleri kaldırıldı.").method_27692(class_124.field_1061), true);
        return 1;
    }

    private static int pardon(CommandContext<class_2168> ctx) {
        MinecraftServer s = ctx.getSource().method_9211();
        String arg = StringArgumentType.getString(ctx, "isim");
        GameProfile gp = profile(s, arg);
        // method_14650 decides whether the profile has a ban entry. For a name that is not banned,
        // the command reports an error and returns 0.
        if (!s.method_3760().method_14563().method_14650(gp)) {
            ctx.getSource().method_9213(class_2561.method_43470(arg + " yasaklı değil.")); return 0;
        }
        // Only the ban entry is removed. The claims and the account deleted by ban are not
        // restored.
        s.method_3760().method_14563().method_14635(gp);
        ctx.getSource().method_9226(() -> class_2561.method_43470(arg + " oyuncusunun yasağı kaldırıldı. Girince yeniden kayıt olacak.")
                .method_27692(class_124.field_1060), true);
        return 1;
    }
}
