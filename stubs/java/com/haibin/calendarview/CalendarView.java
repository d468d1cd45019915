/*
 * Stand-in for CalendarView of the com.haibin.calendarview library, written for this project.
 * Draws one month of days (weeks start on Sunday) under a header with arrows to the previous and
 * next month, keeps the selected day and marks the days given to setSchemeDate with a ring in
 * their scheme colour. Tapping a day selects it (a click); moving to another month (the arrows, a
 * day of the next or previous month, or a month in the year picker) selects the same day there
 * (or the month's last day) and reports the month change and then the selection. The year picker
 * shows the twelve months of a year, with arrows that change the year and report it; tapping its
 * title closes it. Months are numbered 1 to 12 in every callback.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, because it keeps no date range that a day
         * could fall outside; the library calls it when a day outside the range set on the view is
         * chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};
    private static final int ACCENT = 0xFF3F51B5;

    // Sizes in dp.
    private static final int HEADER = 44;
    private static final int WEEK = 28;
    private static final int ROW = 44;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private final int curYear;
    private final int curMonth;
    private final int curDay;

    private int shownYear;
    private int shownMonth;
    private int selYear;
    private int selMonth;
    private int selDay;

    private boolean yearSelectMode;
    private int pickerYear;

    private Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = selYear = curYear;
        shownMonth = selMonth = curMonth;
        selDay = curDay;
        setClickable(true);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurDay() {
        return curDay;
    }

    /**
     * The current selection (today at first) is reported to the new listener at once, not as a
     * click; each later selection is reported as it happens.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected(), false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /**
     * Like the selection, the month on screen is reported to the new listener at once.
     */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
        if (listener != null) {
            listener.onMonthChange(shownYear, shownMonth);
        }
    }

    /**
     * Replaces all marks; the keys are the days' toString() (yyyyMMdd).
     */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : new HashMap<>(map);
        invalidate();
    }

    public void scrollToCurrent() {
        select(curYear, curMonth, curDay, false);
    }

    public void showYearSelectLayout(int year) {
        yearSelectMode = true;
        pickerYear = year;
        invalidate();
    }

    private Calendar selected() {
        Calendar calendar = new Calendar();
        calendar.setYear(selYear);
        calendar.setMonth(selMonth);
        calendar.setDay(selDay);
        Calendar scheme = schemes.get(Calendar.key(selYear, selMonth, selDay));
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private void select(int year, int month, int day, boolean isClick) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        selYear = year;
        selMonth = month;
        selDay = day;
        shownYear = year;
        shownMonth = month;
        yearSelectMode = false;
        invalidate();
        if (monthChanged && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected(), isClick);
        }
    }

    /**
     * Shows the given month and selects the same day in it, or its last day if it is shorter.
     */
    private void showMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int day = Math.min(selDay, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        select(year, month, day, false);
    }

    private void moveMonth(int delta) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.MONTH, delta);
        showMonth(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1);
    }

    private void movePickerYear(int delta) {
        pickerYear += delta;
        invalidate();
        if (yearListener != null) {
            yearListener.onYearChange(pickerYear);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (320 * density), widthMeasureSpec);
        int height = resolveSize((int) ((HEADER + WEEK + 6 * ROW) * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Only taps are handled, and only on ACTION_UP, so a swipe changes nothing here; the library's
     * CalendarView moves between months by swiping its pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        performClick();
        float x = event.getX();
        float y = event.getY();
        float header = HEADER * density;
        if (y < header) {
            if (x < header) {
                if (yearSelectMode) movePickerYear(-1);
                else moveMonth(-1);
            } else if (x > getWidth() - header) {
                if (yearSelectMode) movePickerYear(1);
                else moveMonth(1);
            } else if (yearSelectMode) {
                yearSelectMode = false;
                invalidate();
            }
            return true;
        }
        if (yearSelectMode) {
            int col = (int) (x / (getWidth() / 3f));
            int row = (int) ((y - header) / ((getHeight() - header) / 4f));
            int index = Math.min(3, row) * 3 + Math.min(2, col);
            showMonth(pickerYear, index + 1);
            return true;
        }
        float top = header + WEEK * density;
        if (y < top) {
            return true;
        }
        int col = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(5, (int) ((y - top) / ((getHeight() - top) / 6f)));
        java.util.Calendar c = firstCell();
        c.add(java.util.Calendar.DATE, row * 7 + col);
        select(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH), true);
        return true;
    }

    /**
     * The Sunday on or before the first day of the shown month.
     */
    private java.util.Calendar firstCell() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DATE, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float header = HEADER * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(16 * density);
        paint.setColor(Color.DKGRAY);
        String title = yearSelectMode ? String.valueOf(pickerYear) : MONTH_NAMES[shownMonth - 1] + " " + shownYear;
        drawCentered(canvas, title, width / 2, header / 2);
        paint.setTextSize(22 * density);
        drawCentered(canvas, "\u2039", header / 2, header / 2);
        drawCentered(canvas, "\u203A", width - header / 2, header / 2);
        paint.setTypeface(Typeface.DEFAULT);
        if (yearSelectMode) {
            drawMonths(canvas, width, header);
        } else {
            drawDays(canvas, width, header);
        }
    }

    private void drawMonths(Canvas canvas, float width, float header) {
        float cellW = width / 3f;
        float cellH = (getHeight() - header) / 4f;
        paint.setTextSize(15 * density);
        for (int i = 0; i < 12; i++) {
            float cx = (i % 3) * cellW + cellW / 2;
            float cy = header + (i / 3) * cellH + cellH / 2;
            boolean current = pickerYear == shownYear && i + 1 == shownMonth;
            if (current) {
                paint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            paint.setColor(current ? Color.WHITE : Color.DKGRAY);
            drawCentered(canvas, MONTH_NAMES[i].substring(0, 3), cx, cy);
        }
    }

    private void drawDays(Canvas canvas, float width, float header) {
        float cellW = width / 7f;
        float week = WEEK * density;
        paint.setTextSize(12 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            drawCentered(canvas, WEEK_DAYS[i], i * cellW + cellW / 2, header + week / 2);
        }
        float top = header + week;
        float cellH = (getHeight() - top) / 6f;
        float radius = Math.min(cellW, cellH) * 0.4f;
        paint.setTextSize(14 * density);
        java.util.Calendar c = firstCell();
        for (int i = 0; i < 42; i++) {
            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH) + 1;
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);
            float cx = (i % 7) * cellW + cellW / 2;
            float cy = top + (i / 7) * cellH + cellH / 2;
            boolean selected = year == selYear && month == selMonth && day == selDay;
            boolean inMonth = month == shownMonth;
            if (selected) {
                paint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            Calendar scheme = schemes.get(Calendar.key(year, month, day));
            if (scheme != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            boolean today = year == curYear && month == curMonth && day == curDay;
            if (selected) {
                paint.setColor(Color.WHITE);
            } else if (!inMonth) {
                paint.setColor(Color.LTGRAY);
            } else if (today) {
                paint.setColor(ACCENT);
            } else {
                paint.setColor(Color.DKGRAY);
            }
            paint.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            drawCentered(canvas, String.valueOf(day), cx, cy);
            c.add(java.util.Calendar.DATE, 1);
        }
        paint.setTypeface(Typeface.DEFAULT);
    }

    private void drawCentered(Canvas canvas, String text, float cx, float cy) {
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
