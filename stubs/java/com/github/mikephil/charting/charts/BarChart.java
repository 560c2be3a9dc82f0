// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3 API), written for this app; it is not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a bar of the data's bar width centred on its x, from 0 up to its value. A
 * highlighted bar is darkened.
 */
public class BarChart extends Chart<BarData> {

    private boolean highlightFullBarEnabled = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return data;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        // The flag is stored but never read here. In the library it makes a highlight cover the
        // whole stacked bar instead of a single stack entry.
        highlightFullBarEnabled = enabled;
    }

    /**
     * Places the bars of equal index side by side, groups starting at fromX (see BarData.groupBars).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With no data this does nothing, whereas the library throws a RuntimeException that asks
        // for data to be set before grouping.
        if (data != null) {
            data.groupBars(fromX, groupSpace, barSpace);
            invalidate();
        }
    }

    @Override
    protected float[] defaultXRange() {
        float half = data.getBarWidth() / 2f;
        return new float[]{data.getXMin() - half, data.getXMax() + half};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            int count = visibleCount(set);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = pixelX(e.getX() - half);
                float right = pixelX(e.getX() + half);
                float top = pixelY(e.getY());
                float bottom = pixelY(Math.max(yMin, 0f));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), paint);
                if (e == getHighlightEntry()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), paint);
                }
                drawValue(canvas, set, s, e, (left + right) / 2f, Math.min(top, bottom));
            }
        }
    }
}
