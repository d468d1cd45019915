/*
 * Stand-in for the HoverMode enum of the AnyChart library (com.anychart),
 * written for this project: how hovering picks points.
 */
package com.anychart.enums;

public enum HoverMode {
    BY_X
}
