/*
 * Stand-in for ValueDataEntry of the AnyChart library (com.anychart), written for this project:
 * a row with the fields "x" and "value".
 */
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        setValue("x", x);
        setValue("value", value);
    }
}
