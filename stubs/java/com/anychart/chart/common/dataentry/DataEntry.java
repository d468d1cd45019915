/*
 * Stand-in for DataEntry of the AnyChart library (com.anychart), written for this project: one
 * row of chart data, a value for each field name.
 */
package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

public class DataEntry {

    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public void setValue(String key, Number value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
