/* Stand-in of Minecraft 1.21.1 (entity.decoration.painting.PaintingEntity) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.painting.PaintingEntity: hangs on a wall and shows a painting variant of its size. */
public class class_1534 extends class_1530 {
    /** The painting variants (a data-driven registry in the game; fixed here). */
    public static final class_2370<class_1535> VARIANTS = class_7923.create(class_7924.field_41209, "kebab");

    static {
        String[][] sizes = {
                {"kebab", "1", "1"}, {"aztec", "1", "1"}, {"alban", "1", "1"}, {"aztec2", "1", "1"}, {"bomb", "1", "1"},
                {"plant", "1", "1"}, {"wasteland", "1", "1"}, {"meditative", "1", "1"}, {"pool", "2", "1"},
                {"courbet", "2", "1"}, {"sea", "2", "1"}, {"sunset", "2", "1"}, {"creebet", "2", "1"},
                {"wanderer", "1", "2"}, {"graham", "1", "2"}, {"prairie_ride", "1", "2"}, {"match", "2", "2"},
                {"bust", "2", "2"}, {"stage", "2", "2"}, {"void", "2", "2"}, {"skull_and_roses", "2", "2"},
                {"wither", "2", "2"}, {"earth", "2", "2"}, {"wind", "2", "2"}, {"water", "2", "2"}, {"fire", "2", "2"},
                {"baroque", "2", "2"}, {"humble", "2", "2"}, {"bouquet", "3", "3"}, {"cavebird", "3", "3"},
                {"cotan", "3", "3"}, {"endboss", "3", "3"}, {"fern", "3", "3"}, {"owlemons", "3", "3"},
                {"sunflowers", "3", "3"}, {"tides", "3", "3"}, {"backyard", "3", "4"}, {"pond", "3", "4"},
                {"fighters", "4", "2"}, {"changing", "4", "2"}, {"finding", "4", "2"}, {"lowmist", "4", "2"},
                {"passage", "4", "2"}, {"skeleton", "4", "3"}, {"donkey_kong", "4", "3"}, {"pointer", "4", "4"},
                {"pigscene", "4", "4"}, {"burning_skull", "4", "4"}, {"orb", "4", "4"}, {"unpacked", "4", "4"}};
        for (String[] v : sizes) {
            class_2960 id = class_2960.method_60656(v[0]);
            VARIANTS.add(id, new class_1535(Integer.parseInt(v[1]), Integer.parseInt(v[2]), id));
        }
    }

    private class_6880<class_1535> variant = VARIANTS.method_47983(VARIANTS.method_10223(class_2960.method_60656("kebab")));

    public class_1534(class_1299<? extends class_1534> type, class_1937 world) {
        super(type, world);
    }

    /** A painting hung at pos, facing out of the wall, showing the variant. */
    public class_1534(class_1937 world, class_2338 pos, class_2350 facing, class_6880<class_1535> variant) {
        this(class_1299.field_6120, world);
        this.field_7100 = pos;
        this.variant = variant;
        method_6892(facing);
    }

    public class_6880<class_1535> method_43404() { return variant; } // getVariant

    /** Stand-in helper: a painting's tracked data adds its variant. */
    @Override public void writeTracked(class_9129 buf) {
        buf.writeId(VARIANTS.method_10221(variant.comp_349()));
        super.writeTracked(buf);
    }

    @Override public void readTracked(class_9129 buf) {
        variant = VARIANTS.method_47983(VARIANTS.method_10223(buf.readId()));
        super.readTracked(buf);
    }
    /** setVariant */
    public void method_43403(class_6880<class_1535> variant) {
        this.variant = variant;
        updateAttachmentPosition();
    }

    @Override protected int widthBlocks() { return variant.comp_349().comp_2670(); }
    @Override protected int heightBlocks() { return variant.comp_349().comp_2671(); }

    /**
     * The game's painting also saves facing itself, as a byte holding the horizontal index, rather
     * than the base's int ordinal written here.
     */
    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("variant", String.valueOf(VARIANTS.method_10221(variant.comp_349())));
    }

    @Override protected void method_5749(class_2487 nbt) {
        if (nbt.method_10541().contains("variant")) {
            class_1535 v = VARIANTS.method_10223(class_2960.method_12829(nbt.method_10558("variant")));
            if (v != null) variant = VARIANTS.method_47983(v);
        }
        super.method_5749(nbt);
    }
}
