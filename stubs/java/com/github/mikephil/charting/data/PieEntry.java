/*
 * Stand-in for PieEntry of the MPAndroidChart library (com.github.mikephil.charting), written
 * for this project: the value and label of one slice.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
