package com.cylenex.petromp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**************************************************************
 * 说    明：裁切图片
 * 中间是一个按 setClipRatio 比例的裁切框，框外变暗。图片可以拖动、双指缩放，
 * 但始终盖满裁切框。clip() 返回框内的那部分原图；setMaxOutputWidth 大于 0 时，
 * 结果宽度超过它就按比例缩小到这个宽度（0 表示不限制）。
 ******************************************************************/
public class ClipImageView extends ImageView {
    private static final float MAX_SCALE_TIMES = 4f;

    private int ratioWidth = 1;
    private int ratioHeight = 1;
    private int maxOutputWidth;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF clipFrame = new RectF();
    private float minScale = 1f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_TIMES, scale * factor));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * 裁切框的宽高比，如 5:2
     */
    public void setClipRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        updateClipFrame();
        resetMatrix();
    }

    /**
     * 裁切结果的最大宽度（像素），0 为不限制
     */
    public void setMaxOutputWidth(int width) {
        maxOutputWidth = width;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetMatrix();
    }

    /**
     * 裁切框里的原图部分；还没有图片时返回 null
     */
    public Bitmap clip() {
        if (bitmap == null || clipFrame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(clipFrame);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        if (maxOutputWidth > 0 && result.getWidth() > maxOutputWidth) {
            int height = Math.max(1, Math.round(result.getHeight() * (float) maxOutputWidth / result.getWidth()));
            result = Bitmap.createScaledBitmap(result, maxOutputWidth, height, true);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipFrame();
        resetMatrix();
    }

    /**
     * 裁切框：按比例尽量大，四周留 16dp，居中
     */
    private void updateClipFrame() {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - margin * 2;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - margin * 2;
        if (availableWidth <= 0 || availableHeight <= 0) {
            clipFrame.setEmpty();
            return;
        }
        float frameWidth = Math.min(availableWidth, availableHeight * ratioWidth / ratioHeight);
        float frameHeight = frameWidth * ratioHeight / ratioWidth;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        clipFrame.set(centerX - frameWidth / 2, centerY - frameHeight / 2,
                centerX + frameWidth / 2, centerY + frameHeight / 2);
    }

    /**
     * 图片按刚好盖满裁切框的大小放在框中间
     */
    private void resetMatrix() {
        matrix.reset();
        if (bitmap != null && !clipFrame.isEmpty()) {
            minScale = Math.max(clipFrame.width() / bitmap.getWidth(), clipFrame.height() / bitmap.getHeight());
            matrix.postScale(minScale, minScale);
            matrix.postTranslate(clipFrame.centerX() - bitmap.getWidth() * minScale / 2,
                    clipFrame.centerY() - bitmap.getHeight() * minScale / 2);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 拖动、缩放后把图片移回到盖满裁切框的位置
     */
    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > clipFrame.left) {
            dx = clipFrame.left - image.left;
        } else if (image.right < clipFrame.right) {
            dx = clipFrame.right - image.right;
        }
        if (image.top > clipFrame.top) {
            dy = clipFrame.top - image.top;
        } else if (image.bottom < clipFrame.bottom) {
            dy = clipFrame.bottom - image.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || clipFrame.isEmpty()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // 拖动点取各手指的平均位置；手指数变化时重新记起点
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        int upIndex = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        for (int i = 0; i < pointerCount; i++) {
            if (i != upIndex) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return true;
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepFrameCovered();
            lastX = x;
            lastY = y;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipFrame.isEmpty()) {
            return;
        }
        // 框外变暗，框画白线
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, clipFrame.top, maskPaint);
        canvas.drawRect(0, clipFrame.bottom, width, height, maskPaint);
        canvas.drawRect(0, clipFrame.top, clipFrame.left, clipFrame.bottom, maskPaint);
        canvas.drawRect(clipFrame.right, clipFrame.top, width, clipFrame.bottom, maskPaint);
        canvas.drawRect(clipFrame, framePaint);
    }
}
