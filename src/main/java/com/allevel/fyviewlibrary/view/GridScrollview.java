/*
 * A GridView that always measures itself tall enough for every row, so a scrolling parent shows
 * all of it and the grid never scrolls by itself.
 */
package com.allevel.fyviewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**************************************************************
 * 说    明：放在 ScrollView / 列表头部里的 GridView
 * 高度按全部行计算，自己不滚动。
 ******************************************************************/
public class GridScrollview extends GridView {

    public GridScrollview(Context context) {
        super(context);
    }

    public GridScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit makes GridView measure all rows. The value is shifted
        // right by 2 because a MeasureSpec keeps its top two bits for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
