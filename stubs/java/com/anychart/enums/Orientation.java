/*
 * Stand-in for the Orientation enum of the AnyChart library (com.anychart),
 * written for this project: the side of the plot an axis is drawn on.
 */
package com.anychart.enums;

public enum Orientation {
    LEFT, RIGHT
}
