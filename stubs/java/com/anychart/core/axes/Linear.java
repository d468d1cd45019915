/*
 * Stand-in for the Linear axis of the AnyChart library (com.anychart), written for this project.
 * An x axis that is enabled shows the category names on its side of the plot (left unless
 * oriented otherwise). The label format and overlap mode are kept but not applied: values are
 * drawn as their absolute value and names are drawn one per row.
 */
package com.anychart.core.axes;

import com.anychart.enums.LabelsOverlapMode;
import com.anychart.enums.Orientation;

public class Linear {

    private final Labels labels = new Labels();
    private boolean enabled;
    private Orientation orientation;
    private LabelsOverlapMode overlapMode;

    public Linear(boolean enabled, Orientation orientation) {
        this.enabled = enabled;
        this.orientation = orientation;
    }

    public void enabled(Boolean enabled) {
        this.enabled = Boolean.TRUE.equals(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void orientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void overlapMode(LabelsOverlapMode overlapMode) {
        this.overlapMode = overlapMode;
    }

    public Labels labels() {
        return labels;
    }

    public static class Labels {

        private String format;

        public void format(String format) {
            this.format = format;
        }
    }
}
