/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api.marker) for running Daltevel here: a shape drawn on a map layer. */
package xyz.jpenilla.squaremap.api.marker;

import xyz.jpenilla.squaremap.api.Point;

public abstract class Marker {
    private MarkerOptions markerOptions = MarkerOptions.builder().build();

    /** The rectangle with corners {@code point1} and {@code point2}. */
    public static Rectangle rectangle(Point point1, Point point2) {
        return new Rectangle(point1, point2);
    }

    public MarkerOptions markerOptions() {
        return markerOptions;
    }

    public Marker markerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
        return this;
    }

    public Marker markerOptions(MarkerOptions.Builder builder) {
        return markerOptions(builder.build());
    }
}
