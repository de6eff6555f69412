/*
 * Shows claims that are for sale as rectangles on a squaremap layer for the overworld, with a
 * tooltip giving the size and price. update registers the layer on the first call where squaremap
 * reports the overworld enabled, then clears and rebuilds every marker from Claims.all on each
 * call. A claim is drawn only if it has a price above zero, a sale item and the overworld
 * dimension. itemName turns item ids into display text for the tooltip.
 */
package com.daltevel.server;

import java.awt.Color;
import java.util.Map;

import xyz.jpenilla.squaremap.api.Key;
import xyz.jpenilla.squaremap.api.MapWorld;
import xyz.jpenilla.squaremap.api.Point;
import xyz.jpenilla.squaremap.api.SimpleLayerProvider;
import xyz.jpenilla.squaremap.api.SquaremapProvider;
import xyz.jpenilla.squaremap.api.WorldIdentifier;
import xyz.jpenilla.squaremap.api.marker.Marker;
import xyz.jpenilla.squaremap.api.marker.MarkerOptions;

/**
 * Satılık alanları squaremap haritasında gösterir.
 *
 * Alanlar Claims'ten okunur. Her güncellemede katman sıfırdan yazılır —
 * alan eklenip silindikçe harita kendini düzeltsin diye. Overworld
 * haritası etkin değilse hiçbir şey yapılmaz.
 */
final class SaleMapLayer {
    private SaleMapLayer() {}

    /**
     * The layer key is registered once; marker keys inside the layer come from claim ids, so each
     * claim has at most one marker.
     */
    private static final Key LAYER = Key.of("daltevel_satilik");
    /**
     * Stays null until the first successful registration; later calls reuse it and do not register
     * again.
     */
    private static SimpleLayerProvider provider;

    /** Yaygın eşyaların Türkçe adları; gerisi kimlikten türetilir. */
    private static final java.util.Map<String, String> NAMES = java.util.Map.ofEntries(
            java.util.Map.entry("minecraft:diamond", "Elmas"),
            java.util.Map.entry("minecraft:emerald", "Zümrüt"),
            java.util.Map.entry("minecraft:gold_ingot", "Altın külçe"),
            java.util.Map.entry("minecraft:iron_ingot", "Demir külçe"),
            java.util.Map.entry("minecraft:netherite_ingot", "Netherit külçe"),
            java.util.Map.entry("minecraft:copper_ingot", "Bakır külçe"),
            java.util.Map.entry("minecraft:diamond_block", "Elmas blok"),
            java.util.Map.entry("minecraft:emerald_block", "Zümrüt blok"),
            java.util.Map.entry("minecraft:gold_block", "Altın blok"),
            java.util.Map.entry("minecraft:iron_block", "Demir blok"),
            java.util.Map.entry("minecraft:gold_nugget", "Altın parçası"),
            java.util.Map.entry("minecraft:coal", "Kömür"),
            java.util.Map.entry("minecraft:lapis_lazuli", "Lacivert taşı"),
            java.util.Map.entry("minecraft:redstone", "Kızıltaş"),
            java.util.Map.entry("minecraft:quartz", "Nether kuvarsı"),
            java.util.Map.entry("minecraft:amethyst_shard", "Ametist parçası"));

    /** Eşya kimliğinden okunur ad: bilinen ad ya da ad alanı atılmış, alt çizgisiz kimlik. */
    static String itemName(String registryId) {
        // Example: minecraft:diamond gives its table name, minecraft:blue_ice becomes "blue ice",
        // and an id without a colon keeps its whole text.
        String n = NAMES.get(registryId);
        if (n != null) return n;
        int c = registryId.indexOf(':');
        String p = c >= 0 ? registryId.substring(c + 1) : registryId;
        return p.replace('_', ' ');
    }

    static void update() {
        if (provider == null) {
            var api = SquaremapProvider.get();
            var world = api.getWorldIfEnabled(WorldIdentifier.parse("minecraft:overworld")).orElse(null);
            // Returning here leaves provider null, so the next call tries to register again.
            if (world == null) return;
            provider = SimpleLayerProvider.builder("Satılık alanlar")
                    .showControls(true).defaultHidden(false).layerPriority(5).zIndex(250)
                    .build();
            world.layerRegistry().register(LAYER, provider);
        }
        // Clearing first removes markers for claims that were deleted or taken off sale since the
        // last update.
        provider.clearMarkers();
        for (Claims.Claim c : Claims.all()) {
            if (c.salePrice <= 0 || c.saleItem == null) continue;
            if (!"minecraft:overworld".equals(c.dim)) continue;
            // Bounds are inclusive, so a claim from x 0 to x 9 is 10 blocks wide.
            int w = c.maxX - c.minX + 1, l = c.maxZ - c.minZ + 1;
            String tip = "<b>Satılık alan</b><br/>" + w + " × " + l + " blok<br/>Fiyat: "
                    + c.salePrice + " " + esc(itemName(c.saleItem));
            // Dikdörtgen, son blokların dış kenarına kadar uzanır.
            Marker m = Marker.rectangle(
                            Point.of(c.minX, c.minZ),
                            Point.of(c.maxX + 1, c.maxZ + 1))
                    .markerOptions(MarkerOptions.builder()
                            .strokeColor(new Color(0xFFC83D))
                            .strokeWeight(2).strokeOpacity(1).fillColor(new Color(0xFFC83D))
                            .fillOpacity(0.25)
                            .hoverTooltip(tip).clickTooltip(tip));
            provider.addMarker(Key.of("alan_" + c.id), m);
        }
    }

    /**
     * Escapes & first so that the entities added for < and > are not escaped a second time; the
     * result goes into the HTML tooltip.
     */
    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
