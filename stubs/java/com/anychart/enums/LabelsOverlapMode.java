/*
 * Stand-in for the LabelsOverlapMode enum of the AnyChart library (com.anychart),
 * written for this project: whether axis labels may overlap.
 */
package com.anychart.enums;

public enum LabelsOverlapMode {
    NO_OVERLAP, ALLOW_OVERLAP
}
