/*
 * Adds a switch to the line decoration between two modes. In list mode every row except the footer
 * gets a line, headers included; in empty mode no row gets one. It keeps the RecyclerView seen in
 * getItemOffsets, so a later mode change can ask that list to recompute its offsets.
 */
package com.allevel.pullrefresh.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allevel.pullrefresh.PullRecyclerView;

/**************************************************************
 * 说    明：带头部的下拉列表的分隔线，按 pull view type 决定画不画
 * 0：列表有数据，头部和每个数据行下面都画线（footer 除外）；
 * 2：列表没有数据、头部里显示提示布局，不画线。
 ******************************************************************/
public class PullDividerItemDecoration extends LineItemDecoration {
    public static final int PULL_VIEW_TYPE_LIST = 0;
    public static final int PULL_VIEW_TYPE_EMPTY = 2;

    private int pullViewType = PULL_VIEW_TYPE_LIST;
    /**
     * Set by getItemOffsets; null until a list has used this decoration.
     */
    private RecyclerView parent;

    public PullDividerItemDecoration(Context context, @ColorRes int colorRes, int height) {
        super(context, colorRes, height);
    }

    /**
     * 切换 0 / 2 后重新计算各行的线
     */
    public void setPullViewType(int type) {
        if (pullViewType != type) {
            pullViewType = type;
            if (parent != null) {
                // Without invalidation, the rows would keep their old gaps until their offsets are
                // next recomputed.
                parent.invalidateItemDecorations();
            }
        }
    }

    @Override
    protected boolean hasLine(RecyclerView parent, View child) {
        // Unlike the base class, header rows get a line in list mode.
        return pullViewType == PULL_VIEW_TYPE_LIST && !PullRecyclerView.isFooterView(parent, child);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        this.parent = parent;
        super.getItemOffsets(outRect, view, parent, state);
    }
}
