/*
 * Stand-in for MonthPickerDialog of the com.whiteelephant.monthpicker library, written for this
 * project. A dialog with a month wheel and a year wheel (either can be hidden); months are
 * numbered 0 to 11 as in java.util.Calendar. OK reports the picked month and year to the
 * OnDateSetListener, and each wheel reports its changes to its own listener.
 */
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"};

    private final AlertDialog dialog;

    private MonthPickerDialog(final Builder builder) {
        Context context = builder.context;
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(MONTHS);
        monthPicker.setValue(Math.max(0, Math.min(11, builder.month)));
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (builder.monthListener != null) {
                    builder.monthListener.onMonthChanged(newVal);
                }
            }
        });

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(builder.minYear);
        yearPicker.setMaxValue(Math.max(builder.minYear, builder.maxYear));
        yearPicker.setValue(Math.max(builder.minYear, Math.min(builder.maxYear, builder.year)));
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (builder.yearListener != null) {
                    builder.yearListener.onYearChanged(newVal);
                }
            }
        });

        if (builder.monthOnly) {
            yearPicker.setVisibility(View.GONE);
        }
        if (builder.yearOnly) {
            monthPicker.setVisibility(View.GONE);
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        layout.addView(monthPicker, params);
        layout.addView(yearPicker, params);

        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.dateSetListener != null) {
                            builder.dateSetListener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener dateSetListener;
        private int year;
        private int month;
        private int minYear = 1900;
        private int maxYear = 2100;
        private String title;
        private boolean monthOnly;
        private boolean yearOnly;
        private OnMonthChangedListener monthListener;
        private OnYearChangedListener yearListener;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.dateSetListener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setActivatedMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showMonthOnly() {
            monthOnly = true;
            yearOnly = false;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            monthOnly = false;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener listener) {
            monthListener = listener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener listener) {
            yearListener = listener;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
