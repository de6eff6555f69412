/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: a named layer of markers on a world's map. */
package xyz.jpenilla.squaremap.api;

import java.util.Collection;

import xyz.jpenilla.squaremap.api.marker.Marker;

public interface LayerProvider {
    String getLabel();

    Collection<Marker> getMarkers();
}
