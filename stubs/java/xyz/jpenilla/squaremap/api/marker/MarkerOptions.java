/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api.marker) for running Daltevel here: how a marker is drawn and what its tooltips say. */
package xyz.jpenilla.squaremap.api.marker;

import java.awt.Color;

/** Options left unset (null) take the map's own defaults. */
public final class MarkerOptions {
    private final Color strokeColor;
    private final Integer strokeWeight;
    private final Double strokeOpacity;
    private final Color fillColor;
    private final Double fillOpacity;
    private final String hoverTooltip;
    private final String clickTooltip;

    private MarkerOptions(Builder b) {
        this.strokeColor = b.strokeColor;
        this.strokeWeight = b.strokeWeight;
        this.strokeOpacity = b.strokeOpacity;
        this.fillColor = b.fillColor;
        this.fillOpacity = b.fillOpacity;
        this.hoverTooltip = b.hoverTooltip;
        this.clickTooltip = b.clickTooltip;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The options that are set, colours as #RRGGBB. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        append(out, "strokeColor", strokeColor);
        append(out, "strokeWeight", strokeWeight);
        append(out, "strokeOpacity", strokeOpacity);
        append(out, "fillColor", fillColor);
        append(out, "fillOpacity", fillOpacity);
        append(out, "hoverTooltip", hoverTooltip);
        append(out, "clickTooltip", clickTooltip);
        return out.append('}').toString();
    }

    private static void append(StringBuilder out, String name, Object value) {
        if (value == null) return;
        if (out.length() > 1) out.append(", ");
        out.append(name).append('=')
                .append(value instanceof Color c ? String.format("#%06X", c.getRGB() & 0xFFFFFF) : value);
    }

    public static final class Builder {
        private Color strokeColor;
        private Integer strokeWeight;
        private Double strokeOpacity;
        private Color fillColor;
        private Double fillOpacity;
        private String hoverTooltip;
        private String clickTooltip;

        private Builder() {
        }

        public Builder strokeColor(Color strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder strokeWeight(int strokeWeight) {
            this.strokeWeight = strokeWeight;
            return this;
        }

        public Builder strokeOpacity(double strokeOpacity) {
            this.strokeOpacity = strokeOpacity;
            return this;
        }

        public Builder fillColor(Color fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder fillOpacity(double fillOpacity) {
            this.fillOpacity = fillOpacity;
            return this;
        }

        public Builder hoverTooltip(String hoverTooltip) {
            this.hoverTooltip = hoverTooltip;
            return this;
        }

        public Builder clickTooltip(String clickTooltip) {
            this.clickTooltip = clickTooltip;
            return this;
        }

        public MarkerOptions build() {
            return new MarkerOptions(this);
        }
    }
}
