/* Stand-in of Minecraft 1.21.1 (entity.boss.BossBar) for running Daltevel here. */
package net.minecraft;

import java.util.UUID;

/** entity.boss.BossBar: a bar with a name, a fill from 0 to 1, a colour and a style. */
public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 field_5777; // name
    protected float field_5774; // percent
    protected class_1259.class_1260 field_5778; // color
    protected class_1259.class_1261 field_5779; // style
    protected boolean field_5776; // darkenSky
    protected boolean field_5775; // dragonMusic
    protected boolean field_5773; // thickenFog

    public class_1259(UUID uuid, class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        this.uuid = uuid;
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
        this.field_5774 = 1.0F;
    }

    public UUID method_5407() { return uuid; } // getUuid
    public class_2561 method_5414() { return field_5777; } // getName
    public void method_5413(class_2561 a0) { field_5777 = a0; } // setName
    public float method_5412() { return field_5774; } // getPercent
    public void method_5408(float a0) { field_5774 = a0; } // setPercent
    public class_1259.class_1260 method_5420() { return field_5778; } // getColor
    public void method_5416(class_1259.class_1260 c) { field_5778 = c; } // setColor
    public class_1259.class_1261 method_5415() { return field_5779; } // getStyle
    public void method_5409(class_1259.class_1261 s) { field_5779 = s; } // setStyle

    /** entity.boss.BossBar$Color */
    public enum class_1260 {
        /** PINK */ field_5788("pink", class_124.field_1061),
        /** BLUE */ field_5780("blue", class_124.field_1078),
        /** RED */ field_5784("red", class_124.field_1079),
        /** GREEN */ field_5785("green", class_124.field_1060),
        /** YELLOW */ field_5782("yellow", class_124.field_1054),
        /** PURPLE */ field_5783("purple", class_124.field_1064),
        /** WHITE */ field_5786("white", class_124.field_1068);

        private final String name;
        private final class_124 format;
        class_1260(String name, class_124 format) { this.name = name; this.format = format; }
        public String method_5421() { return name; } // getName
        public class_124 method_5423() { return format; } // getTextFormat
    }

    /** entity.boss.BossBar$Style */
    public enum class_1261 {
        /** PROGRESS */ field_5795("progress"),
        /** NOTCHED_6 */ field_5796("notched_6"),
        /** NOTCHED_10 */ field_5797("notched_10"),
        /** NOTCHED_12 */ field_5793("notched_12"),
        /** NOTCHED_20 */ field_5790("notched_20");

        private final String name;
        class_1261(String name) { this.name = name; }
        public String method_5425() { return name; } // getName
    }
}
