/*
 * Stand-in for PieChart of the MPAndroidChart library (com.github.mikephil.charting), written for
 * this project. Draws the slices of its data plainly: a pie with each value written on its slice
 * and a legend of the labels under it. A highlighted slice is pushed out by the data set's
 * selection shift.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Arrays;
import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private PieData data;
    private List<PieEntry> highlighted;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /**
     * Highlights the given slices; null highlights none.
     */
    public void highlightValues(PieEntry[] entries) {
        // MPAndroidChart's highlightValues takes Highlight objects; this stub takes the entries
        // themselves and later finds them with List.contains.
        highlighted = entries == null ? null : Arrays.asList(entries);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        PieDataSet set = data == null ? null : data.getDataSet();
        float total = 0;
        if (set != null) {
            for (PieEntry entry : set.getEntries()) {
                total += Math.max(0, entry.getValue());
            }
        }
        if (total <= 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(14 * density);
            canvas.drawText("No chart data available.", width / 2, height / 2, paint);
            return;
        }

        List<PieEntry> entries = set.getEntries();
        float legendRow = 20 * density;
        float legendHeight = legendRow * entries.size();
        float shift = set.getSelectionShift() * density;
        float radius = Math.max(0, Math.min(width, height - legendHeight) / 2 - shift - 4 * density);
        float cx = width / 2;
        float cy = (height - legendHeight) / 2;
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / Math.max(1, radius));

        float start = -90;
        paint.setTextSize(data.getValueTextSize() * density);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.max(0, entry.getValue()) / total * 360f;
            if (sweep == 0) {
                continue;
            }
            double middle = Math.toRadians(start + sweep / 2);
            float push = highlighted != null && highlighted.contains(entry) ? shift : 0;
            float dx = (float) Math.cos(middle) * push;
            float dy = (float) Math.sin(middle) * push;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(set.getColor(i));
            float space = sweep < 360f ? Math.min(gap, sweep / 2) : 0;
            // By default MPAndroidChart cuts a hole in the middle of the pie and writes each
            // entry's label on its slice; this stub draws full wedges with only the value on them
            // and lists the labels below.
            canvas.drawArc(oval, start + space / 2, sweep - space, true, paint);

            paint.setColor(data.getValueTextColor());
            float tx = cx + dx + (float) Math.cos(middle) * radius * 0.6f;
            float ty = cy + dy + (float) Math.sin(middle) * radius * 0.6f;
            canvas.drawText(format(entry.getValue()), tx, ty - (paint.descent() + paint.ascent()) / 2, paint);
            start += sweep;
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(12 * density);
        float y = height - legendHeight;
        for (int i = 0; i < entries.size(); i++) {
            float box = 10 * density;
            float x = 8 * density;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (legendRow - box) / 2, x + box, y + (legendRow + box) / 2, paint);
            paint.setColor(Color.DKGRAY);
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            canvas.drawText(label, x + box + 6 * density,
                    y + legendRow / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            y += legendRow;
        }
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
