/*
 * Stand-in for Mapping of the AnyChart library (com.anychart), written for this project: a view
 * of a Set that reads a series' x and value from the fields named in the mapping text.
 */
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mapping {

    private static final Pattern FIELD = Pattern.compile("(\\w+)\\s*:\\s*['\"](\\w+)['\"]");

    private final Set set;
    private String xField = "x";
    private String valueField = "value";

    Mapping(Set set, String mapping) {
        this.set = set;
        Matcher matcher = FIELD.matcher(mapping == null ? "" : mapping);
        while (matcher.find()) {
            if (matcher.group(1).equals("x")) {
                xField = matcher.group(2);
            } else if (matcher.group(1).equals("value")) {
                valueField = matcher.group(2);
            }
        }
    }

    public int size() {
        return set.getData().size();
    }

    public String getX(int row) {
        Object x = set.getData().get(row).getValue(xField);
        return x == null ? "" : x.toString();
    }

    /**
     * The row's value, or 0 when it has none.
     */
    public double getValue(int row) {
        DataEntry entry = set.getData().get(row);
        Object value = entry.getValue(valueField);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
