/*
 * Draws the ImageView's normal content into an offscreen layer, then keeps only the part inside a
 * circle centred in the padded content area. The constructor sets up a DST_IN paint that serves as
 * the mask. It picks CENTER_CROP only when the layout gave no scaleType, so a scaleType set in XML
 * is kept.
 */
package com.allevel.fyviewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**************************************************************
 * 说    明：圆形图片（头像）
 * 图片按 ImageView 的方式画出后，只保留中间的圆（直径为宽高中较小的一个）。
 * 布局里没有写 scaleType 时用 CENTER_CROP，图片铺满圆。
 ******************************************************************/
public class CircleImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * DST_IN keeps the image already drawn in the layer only where this paint's circle covers it,
     * and clears everything else.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Checks the raw android:scaleType attribute. A view created in code (attrs null) always
        // gets CENTER_CROP.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and there is nothing to mask, so drawing is skipped.
        if (width == 0 || height == 0) {
            return;
        }
        // 在单独的图层里画图片，再用圆形遮罩只留下圆内的部分
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The radius comes from the padded content box. Example: a 100 x 80 view with 10 px
        // padding on each side gives min(80, 60) / 2 = 30, centred at (50, 40).
        float radius = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, radius, maskPaint);
        // Restoring the layer puts the masked image onto the real canvas.
        canvas.restoreToCount(saveCount);
    }
}
