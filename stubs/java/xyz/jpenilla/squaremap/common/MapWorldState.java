/* Stand-in of squaremap API (xyz.jpenilla.squaremap) for running Daltevel here, the map behind the API: one rendered world and the layers registered on it. */
package xyz.jpenilla.squaremap.common;

import java.util.LinkedHashMap;
import java.util.Map;

import xyz.jpenilla.squaremap.api.Key;
import xyz.jpenilla.squaremap.api.LayerProvider;
import xyz.jpenilla.squaremap.api.MapWorld;
import xyz.jpenilla.squaremap.api.Registry;
import xyz.jpenilla.squaremap.api.WorldIdentifier;

/**
 * This stub keeps only the world's identifier and an in-memory map of layers, and renders nothing,
 * unlike squaremap's own world state, which drives the rendering of a server world's map.
 */
public final class MapWorldState implements MapWorld {
    private final WorldIdentifier identifier;
    private final Map<Key, LayerProvider> layers = new LinkedHashMap<>();
    private final Registry<LayerProvider> layerRegistry = new Registry<>() {
        @Override
        public void register(Key key, LayerProvider value) {
            synchronized (layers) {
                if (layers.containsKey(key)) throw new IllegalArgumentException("Layer already registered: " + key);
                layers.put(key, value);
            }
        }

        @Override
        public void unregister(Key key) {
            synchronized (layers) {
                if (layers.remove(key) == null) throw new IllegalArgumentException("No layer registered: " + key);
            }
        }

        @Override
        public boolean hasEntry(Key key) {
            synchronized (layers) {
                return layers.containsKey(key);
            }
        }

        @Override
        public LayerProvider get(Key key) {
            synchronized (layers) {
                LayerProvider layer = layers.get(key);
                if (layer == null) throw new IllegalArgumentException("No layer registered: " + key);
                return layer;
            }
        }
    };

    public MapWorldState(WorldIdentifier identifier) {
        this.identifier = identifier;
    }

    @Override
    public WorldIdentifier identifier() {
        return identifier;
    }

    @Override
    public Registry<LayerProvider> layerRegistry() {
        return layerRegistry;
    }

    /** The world, then each layer by key with its markers, indented. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("world " + identifier);
        synchronized (layers) {
            if (layers.isEmpty()) out.append(" (no layers)");
            layers.forEach((key, layer) -> out.append("\n  layer ").append(key).append(' ')
                    .append(layer.toString().replace("\n", "\n  ")));
        }
        return out.toString();
    }
}
