/*
 * A freehand drawing surface. Each touch stroke builds up in a Path that is shown live over an
 * off-screen bitmap. When the finger lifts, the stroke is drawn permanently into that bitmap,
 * which callers can read back. initialize must be called with a size and a listener before the
 * view is drawn or touched, because it creates the paint, path and bitmap that onDraw and
 * onTouchEvent use. A modified flag and the PaintListener callback report whether any stroke has
 * moved since creation or the last clear.
 */
package com.cylenex.petromp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PaintView extends View {
    private Canvas canvas;
    private Bitmap bitmap;
    private Paint paint;

    private Path path;
    private float lastX, lastY;
    private boolean modified = false;
    private PaintListener listener;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Sets up a 10 px black anti-aliased stroke and a white bitmap of the given size. This
     * replaces any bitmap already made by onSizeChanged and discards its contents.
     */
    private void initCanvas(int width, int height) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        path = new Path();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public void initialize(int width, int height, PaintListener listener) {
        this.listener = listener;
        initCanvas(width, height);
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing before initialize. Otherwise it paints the bitmap white, then restores the
     * black stroke colour so later strokes are unaffected.
     */
    public void clear() {
        if (canvas != null) {
            paint.setColor(Color.WHITE);
            canvas.drawPaint(paint);
            paint.setColor(Color.BLACK);
            canvas.drawColor(Color.WHITE);
            invalidate();
            modified = false;
        }
    }

    /**
     * Returns the live bitmap field itself, so later strokes or clear calls change the image the
     * caller holds.
     */
    public Bitmap getCachebBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes are drawn first and the stroke still under the finger goes on top, so
        // it is visible before it is drawn into the bitmap.
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bitmap only grows, never shrinks: each side becomes the larger of the old and new
        // sizes, and old content is copied to the top-left. For example, an 800×600 bitmap resized
        // to 700×900 becomes 800×900. With no bitmap yet, both old sizes are 0, so a blank w×h
        // bitmap is made.
        int oldWidth = 0, oldHeight = 0;
        if (bitmap != null) {
            oldWidth = bitmap.getWidth();
        }
        if (bitmap != null) {
            oldHeight = bitmap.getHeight();
        }
        if (oldWidth < w || oldHeight < h) {
            Bitmap newBitmap = Bitmap.createBitmap(oldWidth >= w ? oldWidth : w, oldHeight >= h ? oldHeight : h, Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas();
            newCanvas.setBitmap(newBitmap);
            if (bitmap != null) {
                newCanvas.drawBitmap(bitmap, 0, 0, null);
            }
            bitmap = newBitmap;
            canvas = newCanvas;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parents such as scroll containers from taking over the gesture partway through a
        // stroke.
        getParent().requestDisallowInterceptTouchEvent(true);

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                path.moveTo(lastX, lastY);
                break;

            case MotionEvent.ACTION_MOVE:
                // Extends the path from the previous touch point to the current one. Only movement
                // notifies the listener and sets modified, so a tap alone does not count as a
                // change.
                path.quadTo(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                listener.onPaintChanged();
                modified = true;
                break;

            case MotionEvent.ACTION_UP:
                // On lift the finished stroke is drawn into the bitmap and the path is emptied, so
                // onDraw stops painting it separately and the next stroke starts fresh.
                canvas.drawPath(path, paint);
                path.reset();
                break;
        }

        // Every event triggers a redraw and is consumed, so this view keeps receiving the rest of
        // the gesture.
        invalidate();
        return true;
    }

    public interface PaintListener {
        void onPaintChanged();
    }
}
