/* Stand-in of Minecraft 1.21.1 (component.type.DyedColorComponent) for running Daltevel here. */
package net.minecraft;

/** component.type.DyedColorComponent: a dye colour (RGB) for leather armour and the like. */
public class class_9282 {
    private final int rgb;
    private final boolean showInTooltip;

    public class_9282(int rgb, boolean showInTooltip) {
        this.rgb = rgb;
        this.showInTooltip = showInTooltip;
    }

    public int comp_2384() { return rgb; } // rgb
    public boolean comp_2385() { return showInTooltip; } // showInTooltip

    @Override public boolean equals(Object o) { return o instanceof class_9282 d && d.rgb == rgb && d.showInTooltip == showInTooltip; }
    @Override public int hashCode() { return rgb * 31 + (showInTooltip ? 1 : 0); }
    @Override public String toString() { return String.format("DyedColor[#%06X]", rgb & 0xFFFFFF); }
}
