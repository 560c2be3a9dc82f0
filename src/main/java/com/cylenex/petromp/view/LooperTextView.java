package com.cylenex.petromp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**************************************************************
 * 说    明：竖直滚动的公告栏
 * setTipList 设置要轮播的文字：多于一条时每 3 秒向上滚出一条、下一条从下面滚入，
 * 循环播放；只有一条时固定显示；空列表时不显示文字。
 * 点击整个控件由 setOnClickListener 处理。
 ******************************************************************/
public class LooperTextView extends TextSwitcher {
    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    private final List<String> tipList = new ArrayList<>();
    private int currentIndex;

    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            if (tipList.size() > 1) {
                currentIndex = (currentIndex + 1) % tipList.size();
                setText(tipList.get(currentIndex));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public LooperTextView(Context context) {
        this(context, null);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                return textView;
            }
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 换成新的公告列表，从第一条开始播放
     */
    public void setTipList(List<String> list) {
        removeCallbacks(nextTip);
        tipList.clear();
        if (list != null) {
            tipList.addAll(list);
        }
        currentIndex = 0;
        setCurrentText(tipList.isEmpty() ? "" : tipList.get(0));
        if (tipList.size() > 1) {
            postDelayed(nextTip, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextTip);
        if (tipList.size() > 1) {
            postDelayed(nextTip, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextTip);
        super.onDetachedFromWindow();
    }
}
