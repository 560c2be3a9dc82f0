/*
 * Reserves space below each row that qualifies and paints a filled strip of the given colour and
 * height there, as wide as the list inside its padding. getItemOffsets and onDraw both ask
 * hasLine, so the reserved gap and the drawn line always match. A subclass changes which rows get
 * a line by overriding that one method.
 */
package com.allevel.pullrefresh.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allevel.pullrefresh.PullRecyclerView;

/**************************************************************
 * 说    明：竖直列表的分隔线，画在每个数据行的下面
 * PullRecyclerView 的头部和加载更多的 footer 下面不画。
 ******************************************************************/
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int height;

    /**
     * @param colorRes 线的颜色
     * @param height   线的高度（像素）
     */
    public LineItemDecoration(Context context, @ColorRes int colorRes, int height) {
        this.height = height;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The colour resource is resolved once, here, into the paint.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * 这一行下面是否画线
     */
    protected boolean hasLine(RecyclerView parent, View child) {
        return !PullRecyclerView.isHeaderView(parent, child) && !PullRecyclerView.isFooterView(parent, child);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set. The gap equals the line height, or 0 for a row without a
        // line.
        outRect.set(0, 0, 0, hasLine(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(parent, child)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts at the child's bottom plus its bottom margin. It follows
                // translationY, so the line moves with its row during item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
