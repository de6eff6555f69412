/*
 * Keeps the client copy of which painting shows which image. A map packet replaces the key-to-hash
 * table, image packets are decoded into textures registered by hash, and render draws a textured
 * quad once a painting's hash has a texture. texture asks the server for a missing image at most
 * once per hash per connection, and disconnect clears all three tables and releases the textures.
 * A sneaking click with an empty main hand opens PaintingUrlScreen for the clicked painting.
 */
package com.daltevel.client.tools;

import com.daltevel.Daltevel;
import com.daltevel.net.DaltevelNet;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1534;
import net.minecraft.class_1535;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.lwjgl.system.MemoryUtil;

/**
 * Tablolara atanmış resimlerin istemci tarafı: sunucudan gelen {@link DaltevelNet.PaintingMap}
 * eşlemesini ve {@link DaltevelNet.PaintingImg} resimlerini tutar; eğilip boş elle bir tabloya
 * sağ tıklanınca resim adresi ekranını açar.
 */
@Environment(EnvType.CLIENT)
public final class PaintingClient {
    private PaintingClient() {
    }

    /**
     * Maps a painting key (method_5845) to an image hash; each map packet replaces it with a new
     * map instead of editing it.
     */
    private static Map<String, String> assigned = new HashMap<>();
    /**
     * Maps a hash to its registered texture id; REQUESTED holds the hashes already asked for, so a
     * request is not sent twice.
     */
    private static final Map<String, class_2960> TEX = new HashMap<>();
    private static final Set<String> REQUESTED = new HashSet<>();

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.PaintingMap.ID, (p, ctx) -> {
            Map<String, String> m = new HashMap<>();
            // Pairs keys and hashes by index and stops at the shorter list, so when the lengths
            // differ the extra entries are dropped.
            for (int i = 0; i < p.keys().size() && i < p.hashes().size(); i++)
                m.put(p.keys().get(i), p.hashes().get(i));
            assigned = m;
        });
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.PaintingImg.ID, (p, ctx) -> {
            // The bytes are copied into an off-heap MemoryUtil buffer, which must be freed by
            // hand; the finally below frees it even when decoding fails.
            ByteBuffer buf = MemoryUtil.memAlloc(p.data().length);
            try {
                buf.put(p.data()).flip();
                class_1011 img = class_1011.method_4324(buf);
                // The texture id is derived from the hash, so paintings that share a hash share
                // one texture.
                class_2960 id = Daltevel.id("painting/" + p.hash());
                class_310.method_1551().method_1531()
                    .method_4616(id, new class_1043(img));
                TEX.put(p.hash(), id);
            } catch (Throwable t) {
                Daltevel.LOG.warn("Tablo resmi okunamadı", t);
            } finally {
                MemoryUtil.memFree(buf);
            }
        });
        // Bağlantı kesilince eşleme sıfırlanır ve yüklenen dokular serbest bırakılır.
        ClientPlayConnectionEvents.DISCONNECT.register((h, mc) -> {
            assigned = new HashMap<>();
            // Each release is queued with mc.execute; the id is captured per iteration, so
            // clearing TEX right afterwards does not affect the queued calls.
            for (class_2960 id : TEX.values()) mc.execute(() -> mc.method_1531().method_4615(id));
            TEX.clear();
            REQUESTED.clear();
        });
        // Eğilip boş ana elle tabloya sağ tıklanınca adres ekranı açılır.
        UseEntityCallback.EVENT.register((pl, world, hand, e, hit) -> {
            // All conditions must hold: world.field_9236, the main hand, a class_1534 entity,
            // method_5715 true, an empty main-hand stack, and a server that accepts PaintingSet;
            // otherwise field_5811 is returned.
            if (!world.field_9236 || hand != class_1268.field_5808 || !(e instanceof class_1534)
                || !pl.method_5715() || !pl.method_6047().method_7960()
                || !ClientPlayNetworking.canSend(DaltevelNet.PaintingSet.ID))
                return class_1269.field_5811;
            class_310.method_1551().method_1507(
                new PaintingUrlScreen(e.method_5628(), assigned.containsKey(e.method_5845())));
            return class_1269.field_5812;
        });
    }

    /**
     * Tablonun resim dokusunu döner; resim henüz gelmediyse sunucudan bir kez ister.
     */
    private static class_2960 texture(class_1534 e) {
        String h = assigned.get(e.method_5845());
        if (h == null) return null;
        class_2960 id = TEX.get(h);
        // REQUESTED.add runs before canSend, so a hash is marked on its first lookup; until the
        // texture arrives, null is returned and render draws nothing.
        if (id == null && REQUESTED.add(h) && ClientPlayNetworking.canSend(DaltevelNet.PaintingImgReq.ID))
            ClientPlayNetworking.send(new DaltevelNet.PaintingImgReq(h));
        return id;
    }

    /**
     * Tabloya atanmış resmi, tablonun ön yüzüne tek bir dörtgen olarak çizer.
     */
    public static void render(class_1534 e, float yaw, class_4587 matrices,
                              class_4597 consumers, int light) {
        class_2960 tex = texture(e);
        if (tex == null) return;
        class_1535 v = e.method_43404().comp_349();
        // Half of the variant's two size values, so the quad is centred on the origin.
        float w = v.comp_2670() / 2f, h = v.comp_2671() / 2f;
        // ön yüzün biraz önü
        float z = -0.0325f;
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
        class_4587.class_4665 en = matrices.method_23760();
        class_4588 vc = consumers.getBuffer(class_1921.method_23572(tex));
        // x runs from +w to -w while u runs from 0 to 1, and v is 1 at -h and 0 at +h, so the
        // image top sits at +h; the push and pop around these calls keep the rotation from leaking
        // into later draws.
        vtx(vc, en, w, -h, z, 0, 1, light);
        vtx(vc, en, -w, -h, z, 1, 1, light);
        vtx(vc, en, -w, h, z, 1, 0, light);
        vtx(vc, en, w, h, z, 0, 0, light);
        matrices.method_22909();
    }

    private static void vtx(class_4588 vc, class_4587.class_4665 en, float x, float y, float z,
                            float u, float tv, int light) {
        // Colour -1 sets every ARGB bit (opaque white, leaving the texture colours unchanged), and
        // the normal (0,0,-1) is transformed by the same matrix entry as the position.
        vc.method_56824(en, x, y, z).method_39415(-1).method_22913(u, tv).method_22922(class_4608.field_21444)
            .method_60803(light).method_60831(en, 0, 0, -1);
    }
}
