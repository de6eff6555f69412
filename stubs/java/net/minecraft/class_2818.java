/* Stand-in of Minecraft 1.21.1 (world.chunk.WorldChunk) for running Daltevel here. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** world.chunk.WorldChunk: a chunk that belongs to a world; keeps the positions of its light sources. */
public class class_2818 extends class_2791 {
    private final class_1937 world;
    private final Map<Long, Integer> lightSources = new HashMap<>();

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, world, world.getDefaultBiome());
        this.world = world;
    }

    public class_1937 method_12200() { return world; } // getWorld
    public Map<class_2338, class_2586> method_12214() { return blockEntities; } // getBlockEntities

    @Override public class_2680 setBlockState(class_2338 p, class_2680 state) {
        class_2680 old = super.setBlockState(p, state);
        if (old != null && old.method_26213() != state.method_26213()) {
            if (state.method_26213() > 0) lightSources.put(p.method_10063(), state.method_26213());
            else lightSources.remove(p.method_10063());
        }
        return old;
    }

    /** Stand-in helper: the chunk's blocks from its sections' packet form (the client's chunk data), then its heightmaps and light sources. */
    public void readSections(class_2540 buf) {
        for (class_2826 s : sections) s.fromPacket(buf);
        sectionsChanged();
    }

    /** Stand-in helper: the chunk's blocks copied from sections (a terrain's layers), then its heightmaps and light sources. */
    public void copySections(class_2826[] from) {
        for (int i = 0; i < sections.length; i++) sections[i] = from[i].copy();
        sectionsChanged();
    }

    private void sectionsChanged() {
        recomputeHeightmaps();
        for (int i = 0; i < sections.length; i++) {
            if (!sections[i].method_19523(s -> s.method_26213() > 0)) continue;
            int baseY = method_31607() + i * 16;
            for (int y = 0; y < 16; y++)
                for (int z = 0; z < 16; z++)
                    for (int x = 0; x < 16; x++) {
                        int light = sections[i].method_12254(x, y, z).method_26213();
                        if (light > 0) lightSources.put(class_2338.method_10064(pos.method_8326() + x, baseY + y, pos.method_8328() + z), light);
                    }
        }
    }

    /** Luminous blocks of this chunk: packed position to light level. */
    public Map<Long, Integer> getLightSources() { return lightSources; }

    public void addBlockEntity(class_2586 be) {
        be.setWorld(world);
        be.cancelRemoval();
        class_2586 old = blockEntities.put(be.method_11016(), be);
        if (old != null && old != be) old.markRemoved();
    }

    public class_2586 removeBlockEntity(class_2338 p) {
        class_2586 be = blockEntities.remove(p);
        if (be != null) be.markRemoved();
        return be;
    }
}
