/*
 * Shows the y value of a highlighted chart entry in a marker inflated from the given layout,
 * placed so it sits centred just above the touched point.
 */
package com.cylenex.petromp.view;

import android.content.Context;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class ChartMarkerView extends MarkerView {
    private TextView contentText;
    private MPPointF offset;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public MPPointF getOffset() {
        if(offset == null) {
            // Computed once on the first call and cached, so it uses the size the marker has at
            // that moment; for a 200×80 marker the offset is (-100, -80).
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Concatenating with an empty string turns the float into text, so 12.5f shows as "12.5";
        // the super call then lets the base marker lay out the new content.
        contentText.setText("" + e.getY());
        super.refreshContent(e, highlight);
    }
}
