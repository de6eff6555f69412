/* Stand-in of Minecraft 1.21.1 (text.Style) for running Daltevel here. */
package net.minecraft;

import java.util.Objects;

/**
 * text.Style: an immutable set of colour, decorations, click and hover events, insertion and font.
 * A null property is unset and inherits from the parent style (withParent).
 */
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null, null, null, null); // EMPTY

    private final class_5251 color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;
    private final String insertion;
    private final class_2960 font;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
            Boolean obfuscated, class_2558 clickEvent, class_2568 hoverEvent, String insertion, class_2960 font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
        this.font = font;
    }

    public class_5251 method_10973() { return color; } // getColor
    public boolean method_10984() { return bold == Boolean.TRUE; } // isBold
    public boolean method_10966() { return italic == Boolean.TRUE; } // isItalic
    public boolean method_10965() { return underlined == Boolean.TRUE; } // isUnderlined
    public boolean method_10986() { return strikethrough == Boolean.TRUE; } // isStrikethrough
    public boolean method_10987() { return obfuscated == Boolean.TRUE; } // isObfuscated
    public class_2558 method_10970() { return clickEvent; } // getClickEvent
    public class_2568 method_10969() { return hoverEvent; } // getHoverEvent
    public String method_10955() { return insertion; } // getInsertion
    public class_2960 method_27708() { return font != null ? font : class_2960.method_60656("default"); } // getFont
    public boolean method_10967() { return this.equals(field_24360); } // isEmpty

    /**
     * This and every other with* method builds a new style each time, whereas the game returns
     * this when the value is unchanged and EMPTY when the result equals it, so identity checks
     * against EMPTY can miss here.
     */
    public class_2583 method_27703(class_5251 a0) { // withColor
        return new class_2583(a0, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }
    public class_2583 method_10977(class_124 a0) { return method_27703(a0 != null ? class_5251.method_27718(a0) : null); } // withColor
    public class_2583 method_36139(int a0) { return method_27703(class_5251.method_27717(a0)); } // withColor
    public class_2583 method_10982(Boolean a0) { // withBold
        return new class_2583(color, a0, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }
    public class_2583 method_10978(Boolean a0) { // withItalic
        return new class_2583(color, bold, a0, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }
    public class_2583 method_30938(Boolean a0) { // withUnderline
        return new class_2583(color, bold, italic, a0, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }
    public class_2583 method_36140(Boolean a0) { // withStrikethrough
        return new class_2583(color, bold, italic, underlined, a0, obfuscated, clickEvent, hoverEvent, insertion, font);
    }
    public class_2583 method_36141(Boolean a0) { // withObfuscated
        return new class_2583(color, bold, italic, underlined, strikethrough, a0, clickEvent, hoverEvent, insertion, font);
    }
    public class_2583 method_10958(class_2558 a0) { // withClickEvent
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, a0, hoverEvent, insertion, font);
    }
    public class_2583 method_10949(class_2568 a0) { // withHoverEvent
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, a0, insertion, font);
    }
    public class_2583 method_10975(String a0) { // withInsertion
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, a0, font);
    }
    public class_2583 method_27704(class_2960 a0) { // withFont
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, a0);
    }

    /** withFormatting: a colour replaces the colour, a modifier turns its decoration on, reset clears all. */
    public class_2583 method_27706(class_124 f) {
        if (f == null) return this;
        if (f.method_543()) return method_10977(f);
        return switch (f) {
            case field_1051 -> method_36141(true);
            case field_1067 -> method_10982(true);
            case field_1055 -> method_36140(true);
            case field_1073 -> method_30938(true);
            case field_1056 -> method_10978(true);
            default -> field_24360;
        };
    }

    /** withFormatting(Formatting...) */
    public class_2583 method_27705(class_124... fs) {
        class_2583 s = this;
        // Applies the formattings one by one, so a later one still counts after reset: [reset,
        // bold] gives a bold style here, while the game stops and returns EMPTY at reset.
        for (class_124 f : fs) s = s.method_27706(f);
        return s;
    }

    /** withParent: every unset property taken from the parent. */
    public class_2583 method_27702(class_2583 p) {
        if (this == field_24360) return p;
        if (p == field_24360) return this;
        return new class_2583(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic,
                underlined != null ? underlined : p.underlined, strikethrough != null ? strikethrough : p.strikethrough,
                obfuscated != null ? obfuscated : p.obfuscated, clickEvent != null ? clickEvent : p.clickEvent,
                hoverEvent != null ? hoverEvent : p.hoverEvent, insertion != null ? insertion : p.insertion,
                font != null ? font : p.font);
    }

    /** Stand-in helper: the style on the wire (each property, or that it is unset), for the texts' packet codec. */
    void write(io.netty.buffer.ByteBuf buf) {
        buf.writeBoolean(color != null);
        if (color != null) {
            buf.writeInt(color.method_27716());
            class_124 named = class_124.method_533(color.method_27721());
            buf.writeBoolean(named != null);
            if (named != null) class_9135.field_48554.encode(buf, named.method_537());
        }
        for (Boolean flag : new Boolean[]{bold, italic, underlined, strikethrough, obfuscated}) buf.writeByte(flag == null ? 0 : flag ? 2 : 1);
        buf.writeBoolean(clickEvent != null);
        if (clickEvent != null) {
            buf.writeByte(clickEvent.method_10845().ordinal());
            class_9135.field_48554.encode(buf, clickEvent.method_10844());
        }
        // Only a show_text hover survives; getValue gives null for any other action, so such a
        // hover is written as absent.
        class_2561 hover = hoverEvent == null ? null : (class_2561) hoverEvent.method_10891(class_2568.class_5247.field_24342);
        buf.writeBoolean(hover != null);
        if (hover != null) class_8824.PACKET_CODEC.encode(buf, hover);
        buf.writeBoolean(insertion != null);
        if (insertion != null) class_9135.field_48554.encode(buf, insertion);
        buf.writeBoolean(font != null);
        if (font != null) class_2960.field_48267.encode(buf, font);
    }

    /** Stand-in helper: a style as write put it on the wire. */
    static class_2583 read(io.netty.buffer.ByteBuf buf) {
        class_5251 color = null;
        if (buf.readBoolean()) {
            int rgb = buf.readInt();
            color = buf.readBoolean() ? class_5251.method_27718(class_124.method_533(class_9135.field_48554.decode(buf))) : class_5251.method_27717(rgb);
        }
        Boolean[] flags = new Boolean[5];
        for (int i = 0; i < 5; i++) {
            byte b = buf.readByte();
            flags[i] = b == 0 ? null : b == 2;
        }
        class_2558 click = buf.readBoolean()
                ? new class_2558(class_2558.class_2559.values()[buf.readByte()], class_9135.field_48554.decode(buf)) : null;
        class_2568 hover = buf.readBoolean() ? new class_2568(class_2568.class_5247.field_24342, class_8824.PACKET_CODEC.decode(buf)) : null;
        String insertion = buf.readBoolean() ? class_9135.field_48554.decode(buf) : null;
        class_2960 font = buf.readBoolean() ? class_2960.field_48267.decode(buf) : null;
        class_2583 s = new class_2583(color, flags[0], flags[1], flags[2], flags[3], flags[4], click, hover, insertion, font);
        // Maps an all-unset style back to the EMPTY instance, so withParent's identity shortcuts
        // still apply to it.
        return s.equals(field_24360) ? field_24360 : s;
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated)
                && Objects.equals(clickEvent, s.clickEvent) && Objects.equals(hoverEvent, s.hoverEvent)
                && Objects.equals(insertion, s.insertion) && Objects.equals(font, s.font);
    }

    @Override public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        if (color != null) b.append("color=").append(color).append(',');
        if (bold != null) b.append("bold=").append(bold).append(',');
        if (italic != null) b.append("italic=").append(italic).append(',');
        if (underlined != null) b.append("underlined=").append(underlined).append(',');
        if (strikethrough != null) b.append("strikethrough=").append(strikethrough).append(',');
        if (obfuscated != null) b.append("obfuscated=").append(obfuscated).append(',');
        if (clickEvent != null) b.append("clickEvent=").append(clickEvent).append(',');
        if (hoverEvent != null) b.append("hoverEvent=").append(hoverEvent).append(',');
        if (insertion != null) b.append("insertion=").append(insertion).append(',');
        if (font != null) b.append("font=").append(font).append(',');
        if (b.length() > 1) b.setLength(b.length() - 1);
        return b.append('}').toString();
    }
}
