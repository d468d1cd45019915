/*
 * Stand-in for the ScaleStackMode enum of the AnyChart library (com.anychart),
 * written for this project: how a scale stacks the series.
 */
package com.anychart.enums;

public enum ScaleStackMode {
    VALUE
}
