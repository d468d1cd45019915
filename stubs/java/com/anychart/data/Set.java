/*
 * Stand-in for the data Set of the AnyChart library (com.anychart), written for this project:
 * the rows of a chart, read by the mappings made from it.
 */
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class Set {

    private List<DataEntry> data = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    public void data(List<DataEntry> data) {
        this.data = data == null ? new ArrayList<DataEntry>() : new ArrayList<>(data);
    }

    public List<DataEntry> getData() {
        return data;
    }

    /**
     * Takes a mapping such as "{ x: 'x', value: 'value2' }": the series' x and value are read from
     * the named fields of each row.
     */
    public Mapping mapAs(String mapping) {
        return new Mapping(this, mapping);
    }
}
