/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: a layer whose markers are added and cleared by hand. */
package xyz.jpenilla.squaremap.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xyz.jpenilla.squaremap.api.marker.Marker;

/**
 * Keeps a layer's label and settings from its Builder, and its markers by key in insertion order,
 * with synchronized changes and copied reads; in this stub only toString reads the settings,
 * unlike squaremap, whose layers also give them out through showControls(), defaultHidden(),
 * layerPriority() and zIndex().
 */
public final class SimpleLayerProvider implements LayerProvider {
    private final String label;
    private final boolean showControls;
    private final boolean defaultHidden;
    private final int layerPriority;
    private final int zIndex;
    private final Map<Key, Marker> markers = new LinkedHashMap<>();

    private SimpleLayerProvider(Builder builder) {
        this.label = builder.label;
        this.showControls = builder.showControls;
        this.defaultHidden = builder.defaultHidden;
        this.layerPriority = builder.layerPriority;
        this.zIndex = builder.zIndex;
    }

    public static Builder builder(String label) {
        return new Builder(label);
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** Adds the marker, replacing one of the same key. */
    public synchronized void addMarker(Key key, Marker marker) {
        markers.put(key, marker);
    }

    public synchronized void clearMarkers() {
        markers.clear();
    }

    @Override
    public synchronized Collection<Marker> getMarkers() {
        return List.copyOf(markers.values());
    }

    /** The label and settings, then one line per marker: its key and the marker. */
    @Override
    public synchronized String toString() {
        StringBuilder out = new StringBuilder("\"" + label + "\" showControls=" + showControls
                + " defaultHidden=" + defaultHidden + " layerPriority=" + layerPriority + " zIndex=" + zIndex
                + ", " + markers.size() + " marker(s)");
        markers.forEach((key, marker) -> out.append("\n  ").append(key).append(": ").append(marker));
        return out.toString();
    }

    public static final class Builder {
        private final String label;
        private boolean showControls = true;
        private boolean defaultHidden;
        private int layerPriority;
        private int zIndex;

        private Builder(String label) {
            this.label = label;
        }

        public Builder showControls(boolean showControls) {
            this.showControls = showControls;
            return this;
        }

        public Builder defaultHidden(boolean defaultHidden) {
            this.defaultHidden = defaultHidden;
            return this;
        }

        public Builder layerPriority(int layerPriority) {
            this.layerPriority = layerPriority;
            return this;
        }

        public Builder zIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public SimpleLayerProvider build() {
            return new SimpleLayerProvider(this);
        }
    }
}
