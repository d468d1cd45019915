/*
 * Stand-in for CalendarLayout of the com.haibin.calendarview library, written for this project.
 * A vertical layout holding the calendar and the content under it; this stand-in always shows
 * the whole month, so it is always expanded.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return true;
    }
}
