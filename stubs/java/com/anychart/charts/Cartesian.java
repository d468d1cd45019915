/*
 * Stand-in for the Cartesian chart of the AnyChart library (com.anychart), written for this
 * project. Keeps what the code gives it and draws it plainly on a canvas: the title, one row per
 * category with the bar series stacked from zero (positive values to the right, negative ones to
 * the left, each written as its absolute value), the category names beside every enabled x axis
 * and a legend of the series under the plot. Animation, hover mode and the stack mode are kept
 * but not applied: the series are always stacked.
 */
package com.anychart.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Bar;
import com.anychart.data.Mapping;
import com.anychart.enums.HoverMode;
import com.anychart.enums.Orientation;
import com.anychart.enums.ScaleStackMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Cartesian {

    private static final int[] PALETTE = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};

    private final List<Bar> series = new ArrayList<>();
    private final Map<Integer, Linear> xAxes = new TreeMap<>();
    private final Map<Integer, Linear> yAxes = new TreeMap<>();
    private final Scale yScale = new Scale();
    private final Interactivity interactivity = new Interactivity();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final double[] padding = new double[4];
    private boolean animation;
    private String title;

    public void animation(Boolean animation) {
        this.animation = Boolean.TRUE.equals(animation);
    }

    /**
     * Space around the chart in dp.
     */
    public void padding(Number top, Number right, Number bottom, Number left) {
        padding[0] = top.doubleValue();
        padding[1] = right.doubleValue();
        padding[2] = bottom.doubleValue();
        padding[3] = left.doubleValue();
    }

    public void title(String title) {
        this.title = title;
    }

    public Scale yScale() {
        return yScale;
    }

    /**
     * The value axis; its settings are kept but it is not drawn.
     */
    public Linear yAxis(Number index) {
        Linear axis = yAxes.get(index.intValue());
        if (axis == null) {
            axis = new Linear(index.intValue() == 0, Orientation.LEFT);
            yAxes.put(index.intValue(), axis);
        }
        return axis;
    }

    /**
     * The category axis; the first one is enabled from the start, on the left.
     */
    public Linear xAxis(Number index) {
        Linear axis = xAxes.get(index.intValue());
        if (axis == null) {
            axis = new Linear(index.intValue() == 0, Orientation.LEFT);
            xAxes.put(index.intValue(), axis);
        }
        return axis;
    }

    public Interactivity interactivity() {
        return interactivity;
    }

    public Legend legend() {
        return legend;
    }

    public Bar bar(Mapping mapping) {
        Bar bar = new Bar(mapping, PALETTE[series.size() % PALETTE.length]);
        series.add(bar);
        return bar;
    }

    /**
     * Draws the chart into a view of the given size; density turns dp into pixels.
     */
    public void draw(Canvas canvas, int width, int height, float density) {
        // The library renders its charts through JavaScript in the web view of AnyChartView; this
        // stub lays out the title, legend, bars and labels itself on the Android canvas it is
        // given.
        float top = (float) padding[0] * density;
        float right = width - (float) padding[1] * density;
        float bottom = height - (float) padding[2] * density;
        float left = (float) padding[3] * density;

        paint.setStyle(Paint.Style.FILL);
        if (title != null) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * density);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(title, (left + right) / 2, top - paint.ascent(), paint);
            top += paint.descent() - paint.ascent() + 8 * density;
            paint.setTypeface(Typeface.DEFAULT);
        }
        if (legend.enabled && !series.isEmpty()) {
            bottom = drawLegend(canvas, left, right, bottom, density);
        }
        if (series.isEmpty() || series.get(0).getMapping() == null) {
            return;
        }
        Mapping categories = series.get(0).getMapping();
        int rows = categories.size();
        if (rows == 0) {
            return;
        }

        paint.setTextSize(12 * density);
        float labelWidth = 0;
        for (int i = 0; i < rows; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(categories.getX(i)));
        }
        labelWidth = Math.min(labelWidth + 8 * density, (right - left) * 0.35f);
        List<Orientation> labelSides = new ArrayList<>();
        xAxis(0);
        for (Linear axis : xAxes.values()) {
            if (axis.isEnabled() && !labelSides.contains(axis.getOrientation())) {
                labelSides.add(axis.getOrientation());
            }
        }
        float plotLeft = labelSides.contains(Orientation.LEFT) ? left + labelWidth : left;
        float plotRight = labelSides.contains(Orientation.RIGHT) ? right - labelWidth : right;

        double maxPositive = 0;
        double maxNegative = 0;
        for (int i = 0; i < rows; i++) {
            double positive = 0;
            double negative = 0;
            for (Bar bar : series) {
                double value = value(bar, i);
                if (value >= 0) positive += value;
                else negative -= value;
            }
            maxPositive = Math.max(maxPositive, positive);
            maxNegative = Math.max(maxNegative, negative);
        }
        double range = maxPositive + maxNegative == 0 ? 1 : maxPositive + maxNegative;
        float scale = (float) ((plotRight - plotLeft) / range);
        float zeroX = plotLeft + (float) maxNegative * scale;
        float band = (bottom - top) / rows;

        for (int i = 0; i < rows; i++) {
            float centerY = top + band * (i + 0.5f);
            float half = band * 0.3f;
            float textY = centerY - (paint.descent() + paint.ascent()) / 2;
            float positiveEnd = zeroX;
            float negativeEnd = zeroX;
            paint.setTextAlign(Paint.Align.CENTER);
            for (Bar bar : series) {
                double value = value(bar, i);
                float from;
                float to;
                if (value >= 0) {
                    from = positiveEnd;
                    to = positiveEnd + (float) value * scale;
                    positiveEnd = to;
                } else {
                    to = negativeEnd;
                    from = negativeEnd + (float) value * scale;
                    negativeEnd = from;
                }
                paint.setColor(bar.getColor());
                canvas.drawRect(from, centerY - half, to, centerY + half, paint);
                String text = format(Math.abs(value));
                if (value != 0 && to - from > paint.measureText(text) + 4 * density) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(text, (from + to) / 2, textY, paint);
                }
            }
            paint.setColor(Color.DKGRAY);
            if (labelSides.contains(Orientation.LEFT)) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(categories.getX(i), plotLeft - 4 * density, textY, paint);
            }
            if (labelSides.contains(Orientation.RIGHT)) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(categories.getX(i), plotRight + 4 * density, textY, paint);
            }
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(zeroX, top, zeroX, bottom, paint);
    }

    /**
     * Draws the legend as one centred line at the bottom and returns the new bottom of the plot.
     */
    private float drawLegend(Canvas canvas, float left, float right, float bottom, float density) {
        List<Bar> entries = new ArrayList<>(series);
        if (legend.inverted) {
            Collections.reverse(entries);
        }
        paint.setTextSize(legend.fontSize * density);
        float box = legend.fontSize * density * 0.8f;
        float gap = 6 * density;
        float total = 0;
        for (Bar bar : entries) {
            total += box + gap + paint.measureText(bar.getName()) + 3 * gap;
        }
        float lineBottom = bottom - (float) legend.padding[2] * density;
        float lineHeight = paint.descent() - paint.ascent();
        float textY = lineBottom - paint.descent();
        float x = Math.max(left, (left + right - total) / 2);
        paint.setTextAlign(Paint.Align.LEFT);
        for (Bar bar : entries) {
            paint.setColor(bar.getColor());
            float boxTop = lineBottom - (lineHeight + box) / 2;
            canvas.drawRect(x, boxTop, x + box, boxTop + box, paint);
            x += box + gap;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(bar.getName(), x, textY, paint);
            x += paint.measureText(bar.getName()) + 3 * gap;
        }
        return lineBottom - lineHeight - (float) legend.padding[0] * density - 8 * density;
    }

    private static double value(Bar bar, int row) {
        Mapping mapping = bar.getMapping();
        return mapping == null || row >= mapping.size() ? 0 : mapping.getValue(row);
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static class Scale {

        private ScaleStackMode stackMode;

        public void stackMode(ScaleStackMode stackMode) {
            this.stackMode = stackMode;
        }
    }

    public static class Interactivity {

        private HoverMode hoverMode;

        public void hoverMode(HoverMode hoverMode) {
            this.hoverMode = hoverMode;
        }
    }

    public static class Legend {

        private final double[] padding = new double[4];
        private boolean enabled;
        private boolean inverted;
        private float fontSize = 12;

        public void enabled(Boolean enabled) {
            this.enabled = Boolean.TRUE.equals(enabled);
        }

        public void inverted(Boolean inverted) {
            this.inverted = Boolean.TRUE.equals(inverted);
        }

        /**
         * Text size in dp.
         */
        public void fontSize(Number fontSize) {
            this.fontSize = fontSize.floatValue();
        }

        /**
         * Space around the legend in dp: top, right, bottom, left.
         */
        public void padding(Number top, Number right, Number bottom, Number left) {
            padding[0] = top.doubleValue();
            padding[1] = right.doubleValue();
            padding[2] = bottom.doubleValue();
            padding[3] = left.doubleValue();
        }
    }
}
