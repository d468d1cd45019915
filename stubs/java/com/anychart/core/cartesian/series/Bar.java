/*
 * Stand-in for the Bar series of the AnyChart library (com.anychart), written for this project:
 * the mapped data of one series with its name and colour (a colour name such as "Green" or a
 * #RRGGBB text). The tooltip settings are kept; this stand-in shows no tooltips.
 */
package com.anychart.core.cartesian.series;

import android.graphics.Color;

import com.anychart.data.Mapping;
import com.anychart.enums.Anchor;

public class Bar {

    private final Mapping mapping;
    private final int defaultColor;
    private final Tooltip tooltip = new Tooltip();
    private String name = "";
    private Integer color;

    public Bar(Mapping mapping, int defaultColor) {
        this.mapping = mapping;
        this.defaultColor = defaultColor;
    }

    public Mapping getMapping() {
        return mapping;
    }

    public Bar name(String name) {
        this.name = name == null ? "" : name;
        return this;
    }

    public String getName() {
        return name;
    }

    public Bar color(String color) {
        try {
            this.color = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            this.color = null;
        }
        return this;
    }

    public int getColor() {
        return color == null ? defaultColor : color;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public static class Tooltip {

        private String position;
        private Anchor anchor;

        public Tooltip position(String position) {
            this.position = position;
            return this;
        }

        public Tooltip anchor(Anchor anchor) {
            this.anchor = anchor;
            return this;
        }
    }
}
