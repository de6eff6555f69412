/* Stand-in of Minecraft 1.21.1 (world.chunk.Chunk) for running Daltevel here. */
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * world.chunk.Chunk: a 16-wide column of sections over the world's height, its block entities and
 * its heightmaps (the top of each column for each heightmap type, kept up to date as blocks are set).
 */
public abstract class class_2791 implements class_1922 {
    protected final class_1923 pos;
    protected final class_5539 heightLimitView;
    protected final class_2826[] sections;
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<class_2902.class_2903, int[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    private boolean needsSaving, heightmapsStale;

    protected class_2791(class_1923 pos, class_5539 heightLimitView, class_6880<class_1959> biome) {
        this.pos = pos;
        this.heightLimitView = heightLimitView;
        this.sections = new class_2826[heightLimitView.countVerticalSections()];
        for (int i = 0; i < sections.length; i++) sections[i] = class_2826.empty(biome);
        for (class_2902.class_2903 t : class_2902.class_2903.values()) {
            int[] h = new int[256];
            java.util.Arrays.fill(h, heightLimitView.method_31607());
            heightmaps.put(t, h);
        }
    }

    public class_1923 method_12004() { return pos; } // getPos
    public class_2826[] method_12006() { return sections; } // getSectionArray

    @Override public int getHeight() { return heightLimitView.getHeight(); }
    @Override public int method_31607() { return heightLimitView.method_31607(); } // getBottomY

    public class_2826 getSection(int index) { return sections[index]; }

    @Override public class_2680 method_8320(class_2338 p) { // getBlockState
        int y = p.method_10264();
        if (isOutOfHeightLimit(y)) return class_2246.field_10124.method_9564();
        return sections[getSectionIndex(y)].method_12254(p.method_10263() & 15, y & 15, p.method_10260() & 15);
    }

    @Override public class_2586 method_8321(class_2338 p) { return blockEntities.get(p); } // getBlockEntity

    /**
     * Sets the state at p in this chunk and updates the heightmaps; returns the old state, or
     * null when nothing changed (or p is out of the height range).
     */
    public class_2680 setBlockState(class_2338 p, class_2680 state) {
        int y = p.method_10264();
        if (isOutOfHeightLimit(y)) return null;
        int lx = p.method_10263() & 15, lz = p.method_10260() & 15;
        updateHeightmaps();
        class_2680 old = sections[getSectionIndex(y)].method_12256(lx, y & 15, lz, state, false);
        if (old == state) return null;
        for (Map.Entry<class_2902.class_2903, int[]> e : heightmaps.entrySet()) {
            int[] h = e.getValue();
            int i = lx + lz * 16;
            boolean top = e.getKey().getBlockPredicate().test(state);
            if (top && y + 1 > h[i]) {
                h[i] = y + 1;
            } else if (!top && y + 1 == h[i]) {
                int ny = y - 1;
                while (ny >= method_31607() && !e.getKey().getBlockPredicate().test(
                        sections[getSectionIndex(ny)].method_12254(lx, ny & 15, lz))) ny--;
                h[i] = ny + 1;
            }
        }
        needsSaving = true;
        return old;
    }

    /** Stand-in helper: every heightmap again from the sections (after they were read from chunk data), when next used. */
    protected void recomputeHeightmaps() { heightmapsStale = true; }

    private void updateHeightmaps() {
        if (!heightmapsStale) return;
        heightmapsStale = false;
        int topSection = sections.length - 1;
        while (topSection > 0 && sections[topSection].method_38292()) topSection--;
        for (Map.Entry<class_2902.class_2903, int[]> e : heightmaps.entrySet()) {
            for (int lx = 0; lx < 16; lx++) {
                for (int lz = 0; lz < 16; lz++) {
                    int y = method_31607() + topSection * 16 + 15;
                    while (y >= method_31607() && (sections[getSectionIndex(y)].method_38292()
                            || !e.getKey().getBlockPredicate().test(sections[getSectionIndex(y)].method_12254(lx, y & 15, lz)))) {
                        y = sections[getSectionIndex(y)].method_38292() ? (y & ~15) - 1 : y - 1;
                    }
                    e.getValue()[lx + lz * 16] = y + 1;
                }
            }
        }
    }

    /** The Y above the top block of the column (local x, z) for the heightmap type; the bottom Y for an empty column. */
    public int sampleHeightmap(class_2902.class_2903 type, int x, int z) {
        updateHeightmaps();
        return heightmaps.get(type)[(x & 15) + (z & 15) * 16];
    }

    public Map<class_2338, class_2586> getBlockEntityMap() { return blockEntities; }

    public void setNeedsSaving(boolean needsSaving) { this.needsSaving = needsSaving; }
    public boolean needsSaving() { return needsSaving; }
}
