/*
 * Stand-in for the AnyChart factory of the AnyChart library (com.anychart), written for this
 * project: makes the bar chart that AnyChartView draws.
 */
package com.anychart;

import com.anychart.charts.Cartesian;

public class AnyChart {

    public static Cartesian bar() {
        return new Cartesian();
    }
}
