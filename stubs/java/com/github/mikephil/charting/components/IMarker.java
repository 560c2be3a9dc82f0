// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3 API), written for this app; it is not the library.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * What the chart draws at a tapped entry.
 */
public interface IMarker {

    /**
     * Where the marker's top left corner goes, relative to the entry's point.
     */
    MPPointF getOffset();

    /**
     * Called with the tapped entry before the marker is drawn.
     */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
