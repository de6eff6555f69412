/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api.marker) for running Daltevel here: a marker shaped as an axis-aligned rectangle. */
package xyz.jpenilla.squaremap.api.marker;

import xyz.jpenilla.squaremap.api.Point;

public final class Rectangle extends Marker {
    private final Point point1;
    private final Point point2;

    Rectangle(Point point1, Point point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    public Point point1() {
        return point1;
    }

    public Point point2() {
        return point2;
    }

    @Override
    public String toString() {
        return "rectangle " + point1 + " to " + point2 + " " + markerOptions();
    }
}
