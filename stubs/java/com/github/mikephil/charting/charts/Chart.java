// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3 API), written for this app; it is not the library.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis, a left and a right y axis, a legend, a description and an optional
 * marker. It draws the axes, labels and legend; subclasses draw the data in the content area.
 * A horizontal zoom set through the ViewPortHandler widens the content, which can then be dragged
 * sideways. A tap highlights the nearest entry and shows the marker there.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T data;

    /**
     * The description is held but never drawn in this stub, unlike the library, which draws its
     * text in the lower right corner when it is enabled.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private IMarker marker;

    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoomEnabled = false;
    private float extraRightOffset = 0f;
    private float extraBottomOffset = 0f;

    /** Animation progress, 0..1: the share of entries drawn, and the share of each height. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    private Highlight highlight;
    private Entry highlightEntry;

    /** Content rectangle in pixels, set in onDraw. */
    protected final RectF content = new RectF();
    /** Visible x range (axis units) and y range. */
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;
    /** Pixels the widened content is dragged to the left. */
    private float scrollOffset = 0f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX;
    private float lastX;
    private boolean dragging;

    public Chart(Context context) {
        super(context);
        xAxis.setLabelCount(6);
        axisLeft.setLabelCount(6);
        axisRight.setLabelCount(6);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxis.setLabelCount(6);
        axisLeft.setLabelCount(6);
        axisRight.setLabelCount(6);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        highlightEntry = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // Stored but never read here. In the library this flag, on by default, lets a double tap
        // zoom the chart.
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // Stored but never read here. In the library it lets a pinch scale both axes together.
        pinchZoomEnabled = enabled;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        // The easing argument is ignored and the phase always runs linearly, unlike the library,
        // which applies the chosen easing curve.
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, false);
    }

    /** Runs the X or Y phase from 0 to 1, redrawing on each step. */
    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Draws the data sets inside {@link #content}. */
    protected abstract void drawData(Canvas canvas);

    /** The x range when the x axis has no fixed minimum / maximum. */
    protected abstract float[] defaultXRange();

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Pixel x of an x value, taking the zoom and the drag into account. */
    protected float pixelX(float x) {
        float width = content.width() * viewPortHandler.getScaleX();
        return content.left + (x - xMin) / (xMax - xMin) * width - scrollOffset;
    }

    /** Pixel y of a y value, scaled by the y animation. */
    protected float pixelY(float y) {
        float base = Math.max(yMin, 0f);
        float animated = base + (y - base) * phaseY;
        return content.bottom - (animated - yMin) / (yMax - yMin) * content.height();
    }

    /** Number of entries of a set drawn at the current x animation. */
    protected int visibleCount(IDataSet<? extends Entry> set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    /** Draws the value text of an entry centred above (x, y) if its set draws values. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int setIndex, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        IValueFormatter formatter = data.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                : String.valueOf(e.getY());
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - dp(4), textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextSize(dp(12));
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeRanges();
        computeContent();

        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);

        canvas.save();
        canvas.clipRect(content.left, getPaddingTop(), content.right, content.bottom);
        drawData(canvas);
        canvas.restore();

        drawXAxis(canvas);
        drawLegend(canvas);
        if (marker != null && highlightEntry != null) {
            float x = pixelX(highlightEntry.getX());
            if (x >= content.left && x <= content.right) {
                marker.draw(canvas, x, pixelY(highlightEntry.getY()));
            }
        }
    }

    private void computeRanges() {
        float[] xRange = defaultXRange();
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : xRange[0];
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : xRange[1];
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.max(Math.abs(dataMax), 1f);
        }
        // Only the left axis's fixed limits are read, and the right axis labels this same range.
        // In the library each y axis computes its own range.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : dataMin - range * 0.1f;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dataMax + range * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private void computeContent() {
        float left = getPaddingLeft() + dp(4);
        float right = getWidth() - getPaddingRight() - dp(4) - dp(extraRightOffset);
        float top = getPaddingTop() + dp(12);
        float bottom = getHeight() - getPaddingBottom() - dp(4) - dp(extraBottomOffset);

        if (axisLeft.isEnabled()) {
            left += maxYLabelWidth(axisLeft) + dp(axisLeft.getXOffset());
        }
        if (axisRight.isEnabled()) {
            right -= maxYLabelWidth(axisRight) + dp(axisRight.getXOffset());
        }
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            bottom -= legendHeight(right - left);
        }
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            float labelWidth = 0f;
            for (String label : xLabels()) {
                labelWidth = Math.max(labelWidth, textPaint.measureText(label));
            }
            float textHeight = textPaint.getFontSpacing();
            bottom -= (float) (Math.abs(Math.sin(angle)) * labelWidth + Math.abs(Math.cos(angle)) * textHeight)
                    + dp(xAxis.getYOffset());
        }
        if (xAxis.isEnabled() && xAxis.getLabelRotationAngle() < 0) {
            // a label turned this way ends at its point, so the first one needs room on the left
            String[] labels = xLabels();
            if (labels.length > 0) {
                double angle = Math.toRadians(xAxis.getLabelRotationAngle());
                left = Math.max(left, getPaddingLeft() + (float) Math.cos(angle) * textPaint.measureText(labels[0]));
            }
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        float maxScroll = content.width() * (viewPortHandler.getScaleX() - 1f);
        scrollOffset = Math.max(0f, Math.min(scrollOffset, maxScroll));
    }

    /**
     * y values that get a label: multiples of a round step (1, 2, 5 or 10 times a power of ten)
     * near range / labelCount, within the visible range.
     */
    private float[] yLabelValues(YAxis axis) {
        double raw = (yMax - yMin) / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = Math.round(raw / magnitude);
        double interval = (digit > 5 ? 10 : digit) * magnitude;
        if (axis.getGranularity() > 0) {
            interval = Math.max(interval, axis.getGranularity());
        }
        double first = Math.ceil(yMin / interval) * interval;
        int count = (int) Math.floor((yMax - first) / interval + 1e-6) + 1;
        count = Math.max(0, Math.min(count, 100));
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    private float maxYLabelWidth(YAxis axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float value : yLabelValues(axis)) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = leftSide ? content.left : content.right;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = leftSide ? lineX - dp(axis.getXOffset()) : lineX + dp(axis.getXOffset());
        for (float value : yLabelValues(axis)) {
            float y = content.bottom - (value - yMin) / (yMax - yMin) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(axis.getFormattedLabel(value), textX, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /** x values at which labels go: every granularity step (or range / labelCount), centred if asked. */
    private float[] xLabelPositions() {
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : (xMax - xMin) / xAxis.getLabelCount();
        int count = (int) Math.floor((xMax - xMin) / step + 0.0001f) + (xAxis.isCenterAxisLabelsEnabled() ? 0 : 1);
        count = Math.max(0, Math.min(count, 500));
        float first = (float) Math.ceil(xMin / step) * step;
        float[] positions = new float[count];
        for (int i = 0; i < count; i++) {
            positions[i] = first + i * step + (xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f);
        }
        return positions;
    }

    private String[] xLabels() {
        float[] positions = xLabelPositions();
        String[] labels = new String[positions.length];
        for (int i = 0; i < positions.length; i++) {
            labels[i] = xAxis.getFormattedLabel(positions[i]);
        }
        return labels;
    }

    /**
     * Labels are always drawn below the content here. The library places them according to the
     * XAxis position, which is TOP by default.
     */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        float angle = xAxis.getLabelRotationAngle();
        textPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
        float textY = content.bottom + dp(xAxis.getYOffset()) + textPaint.getTextSize();
        for (float position : xLabelPositions()) {
            float x = pixelX(position);
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            canvas.save();
            canvas.rotate(angle, x, textY - textPaint.getTextSize() / 2f);
            canvas.drawText(xAxis.getFormattedLabel(position), x, textY, textPaint);
            canvas.restore();
        }
    }

    private float legendHeight(float width) {
        textPaint.setTextSize(dp(legend.getTextSize()));
        return legendRows(width).size() * (textPaint.getFontSpacing() + dp(legend.getYEntrySpace())) + dp(4);
    }

    /** Width of one legend item: form, space, label. */
    private float legendItemWidth(IDataSet<? extends Entry> set) {
        String label = set.getLabel() == null ? "" : set.getLabel();
        return dp(legend.getFormSize()) + dp(legend.getFormToTextSpace()) + textPaint.measureText(label);
    }

    /** The legend items split into rows that fit the width (one row unless word wrap is on). */
    private java.util.List<java.util.List<IDataSet<? extends Entry>>> legendRows(float width) {
        java.util.List<java.util.List<IDataSet<? extends Entry>>> rows = new java.util.ArrayList<>();
        java.util.List<IDataSet<? extends Entry>> row = new java.util.ArrayList<>();
        float x = 0f;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            float itemWidth = legendItemWidth(set);
            if (legend.isWordWrapEnabled() && x > 0 && x + itemWidth > width) {
                rows.add(row);
                row = new java.util.ArrayList<>();
                x = 0f;
            }
            row.add(set);
            x += itemWidth + dp(legend.getXEntrySpace());
        }
        rows.add(row);
        return rows;
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float width = content.width();
        float rowHeight = textPaint.getFontSpacing() + dp(legend.getYEntrySpace());
        float top = getHeight() - getPaddingBottom() - dp(extraBottomOffset) - legendHeight(width);
        java.util.List<java.util.List<IDataSet<? extends Entry>>> rows = legendRows(width);
        float formSize = dp(legend.getFormSize());
        for (int r = 0; r < rows.size(); r++) {
            float rowWidth = 0f;
            for (IDataSet<? extends Entry> set : rows.get(r)) {
                rowWidth += legendItemWidth(set) + dp(legend.getXEntrySpace());
            }
            float start;
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                start = content.left + (width - rowWidth) / 2f;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                start = content.right - rowWidth;
            } else {
                start = content.left;
            }
            float baseline = top + rowHeight * (r + 1) - textPaint.descent();
            float formTop = baseline - textPaint.getTextSize() / 2f - formSize / 2f + textPaint.descent() / 2f;
            for (IDataSet<? extends Entry> set : rows.get(r)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(start + formSize / 2f, formTop + formSize / 2f, formSize / 2f, paint);
                } else if (legend.getForm() != Legend.LegendForm.NONE) {
                    canvas.drawRect(start, formTop, start + formSize, formTop + formSize, paint);
                }
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, start + formSize + dp(legend.getFormToTextSpace()), baseline, textPaint);
                start += legendItemWidth(set) + dp(legend.getXEntrySpace());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        // Only single-finger horizontal dragging and tapping are handled here. The library's touch
        // listener also zooms by pinch and double tap, drags vertically and flings with
        // deceleration.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (viewPortHandler.getScaleX() > 1f && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging && viewPortHandler.getScaleX() > 1f) {
                    scrollOffset += lastX - event.getX();
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightAt(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Highlights the entry whose x is nearest to the tapped pixel among the sets that allow
     * highlighting, and hands it to the marker; a second tap on it, or a tap outside the content,
     * clears the highlight.
     */
    private void highlightAt(float touchX) {
        if (!highlightPerTapEnabled) {
            return;
        }
        Entry best = null;
        float bestDistance = touchX >= content.left && touchX <= content.right ? Float.MAX_VALUE : -1f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(pixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                }
            }
        }
        if (best == null || best == highlightEntry) {
            highlight = null;
            highlightEntry = null;
        } else {
            highlight = new Highlight(best.getX(), best.getY());
            highlightEntry = best;
            if (marker != null) {
                marker.refreshContent(best, highlight);
            }
        }
        invalidate();
    }

    /** The highlighted entry, for subclasses that mark it. */
    protected Entry getHighlightEntry() {
        return highlightEntry;
    }
}
