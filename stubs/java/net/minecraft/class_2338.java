/* Stand-in of Minecraft 1.21.1 (util.math.BlockPos) for running Daltevel here. */
package net.minecraft;


/** util.math.BlockPos */
public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); } // TODO-STUB
    public class_2338 method_10062() { return null; } // toImmutable TODO-STUB
    public long method_10063() { return 0; } // asLong TODO-STUB
    public class_2338 method_10067() { return null; } // west TODO-STUB
    public class_2338 method_10069(int a0, int a1, int a2) { return null; } // ? TODO-STUB
    public class_2338 method_10072() { return null; } // south TODO-STUB
    public class_2338 method_10074() { return null; } // ? TODO-STUB
    public class_2338 method_10078() { return null; } // east TODO-STUB
    public class_2338 method_10079(class_2350 a0, int a1) { return null; } // ? TODO-STUB
    public class_2338 method_10084() { return null; } // up TODO-STUB
    public class_2338 method_10086(int a0) { return null; } // up TODO-STUB
    public class_2338 method_10087(int a0) { return null; } // ? TODO-STUB
    public static class_2338 method_10092(long a0) { return null; } // fromLong TODO-STUB
    public class_2338 method_10093(class_2350 a0) { return null; } // ? TODO-STUB
    public class_2338 method_10095() { return null; } // north TODO-STUB
    public static Iterable<class_2338> method_10097(class_2338 a0, class_2338 a1) { return null; } // iterate TODO-STUB
    public class_243 method_46558() { return null; } // toCenterPos TODO-STUB
    public static class_2338 method_49637(double a0, double a1, double a2) { return null; } // ofFloored TODO-STUB
    public static class_2338 method_49638(class_2374 a0) { return null; } // ofFloored TODO-STUB
    public static class_9139<io.netty.buffer.ByteBuf, class_2338> field_48404; // PACKET_CODEC 

    /** util.math.BlockPos$Mutable */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); } // TODO-STUB
        public class_2339(int x, int y, int z) { super(x, y, z); } // TODO-STUB
        public class_2338.class_2339 method_10098(class_2350 a0) { return null; } // move TODO-STUB
        public class_2338.class_2339 method_10100(int a0, int a1, int a2) { return null; } // move TODO-STUB
        public class_2338.class_2339 method_10103(int a0, int a1, int a2) { return null; } // set TODO-STUB
        public class_2338.class_2339 method_33098(int a0) { return null; } // ? TODO-STUB
    }
}
