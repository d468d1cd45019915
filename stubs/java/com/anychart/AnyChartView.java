/*
 * Stand-in for AnyChartView of the AnyChart library (com.anychart), written for this project: a
 * plain View that draws the chart it is given on its canvas (see Cartesian), with no web view.
 */
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.charts.Cartesian;

public class AnyChartView extends View {

    private Cartesian chart;

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Cartesian chart) {
        this.chart = chart;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chart != null) {
            chart.draw(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
    }
}
