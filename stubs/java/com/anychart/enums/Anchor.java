/*
 * Stand-in for the Anchor enum of the AnyChart library (com.anychart),
 * written for this project: where a tooltip is anchored.
 */
package com.anychart.enums;

public enum Anchor {
    LEFT_CENTER, RIGHT_CENTER
}
