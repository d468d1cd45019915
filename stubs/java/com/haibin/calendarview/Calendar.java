/*
 * Stand-in for the day class of the com.haibin.calendarview library, written for this project.
 * One day of the calendar (month 1 to 12) with an optional scheme: a text and a colour that
 * CalendarView draws as the mark of that day.
 */
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * The day as yyyyMMdd, e.g. "20240305"; CalendarView.setSchemeDate expects its map keyed by
     * this text.
     */
    @Override
    public String toString() {
        return key(year, month, day);
    }

    static String key(int year, int month, int day) {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
