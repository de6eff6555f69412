/* Stand-in of Minecraft 1.21.1 (util.math.Direction) for running Daltevel here. */
package net.minecraft;

import java.util.Iterator;
import java.util.List;

/** util.math.Direction: the six block faces, in the game's order down, up, north, south, west, east. */
public enum class_2350 implements class_3542 {
    /** DOWN */ field_11033(1, -1, "down", 0, -1, 0),
    /** UP */ field_11036(0, -1, "up", 0, 1, 0),
    /** NORTH */ field_11043(3, 2, "north", 0, 0, -1),
    /** SOUTH */ field_11035(2, 0, "south", 0, 0, 1),
    /** WEST */ field_11039(5, 1, "west", -1, 0, 0),
    /** EAST */ field_11034(4, 3, "east", 1, 0, 0);

    private final int opposite, horizontal, dx, dy, dz;
    private final String name;

    class_2350(int opposite, int horizontal, String name, int dx, int dy, int dz) {
        this.opposite = opposite;
        this.horizontal = horizontal;
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** fromHorizontal: 0 south, 1 west, 2 north, 3 east (the index taken modulo 4). */
    public static class_2350 method_10139(int a0) {
        return switch (Math.abs(a0 % 4)) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    /** fromRotation: the horizontal direction a yaw in degrees faces. */
    public static class_2350 method_10150(double yaw) { return method_10139(class_3532.method_15357(yaw / 90.0 + 0.5) & 3); }

    public static class_2350 method_10143(int id) { return values()[Math.floorMod(id, 6)]; } // byId
    public int method_10146() { return ordinal(); } // getId
    public int method_10161() { return horizontal; } // getHorizontal
    public int method_10148() { return dx; } // getOffsetX
    public int method_10164() { return dy; } // getOffsetY
    public int method_10165() { return dz; } // getOffsetZ
    public class_2382 method_10163() { return new class_2382(dx, dy, dz); } // getVector
    public class_2350 method_10153() { return values()[opposite]; } // getOpposite
    public String method_10151() { return name; } // getName
    @Override public String method_15434() { return name; } // asString
    @Override public String toString() { return name; }

    public class_2350.class_2351 method_10166() { // getAxis
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** rotateYClockwise: north, east, south, west (vertical ones unchanged). */
    public class_2350 method_10170() { return horizontal < 0 ? this : method_10139(horizontal + 1); }
    /** rotateYCounterclockwise */
    public class_2350 method_10160() { return horizontal < 0 ? this : method_10139(horizontal + 3); }

    /** util.math.Direction$Axis */
    public enum class_2351 implements class_3542 {
        /** X */ field_11048("x"),
        /** Y */ field_11052("y"),
        /** Z */ field_11051("z");

        private final String name;
        class_2351(String name) { this.name = name; }
        public boolean method_10178() { return this == field_11052; } // isVertical
        public boolean method_10179() { return this != field_11052; } // isHorizontal
        public int method_10173(int x, int y, int z) { return this == field_11048 ? x : this == field_11052 ? y : z; } // choose
        public double method_10172(double x, double y, double z) { return this == field_11048 ? x : this == field_11052 ? y : z; } // choose
        @Override public String method_15434() { return name; } // asString
        @Override public String toString() { return name; }
    }

    /** util.math.Direction$Type: the horizontal directions (north, east, south, west) or the vertical ones (up, down). */
    public enum class_2353 implements Iterable<class_2350> {
        /** HORIZONTAL */ field_11062,
        /** VERTICAL */ field_11064;

        private List<class_2350> faces() {
            return this == field_11062 ? List.of(field_11043, field_11034, field_11035, field_11039) : List.of(field_11036, field_11033);
        }

        @Override public Iterator<class_2350> iterator() { return faces().iterator(); }
        public boolean test(class_2350 d) { return faces().contains(d); }
        public class_2350 method_10183(class_5819 a0) { List<class_2350> f = faces(); return f.get(a0.method_43048(f.size())); } // random
    }
}
