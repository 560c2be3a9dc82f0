package com.cylenex.petromp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**************************************************************
 * 说    明：选择日期的面板
 * 上面一行是 "取消" 和 "确定"，下面是年、月、日三个滚轮，初始为今天。
 * getYear / getMonth / getDay 返回 "2018"、"03"、"07" 这样的文字，月、日补足两位，
 * 拼成 yyyy-MM-dd。
 ******************************************************************/
public class MyDatePickerView extends LinearLayout {
    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2100;

    private TextView cancelView;
    private TextView confirmView;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public MyDatePickerView(Context context) {
        this(context, null);
    }

    public MyDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        cancelView = createButton(context, "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        confirmView = createButton(context, "确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        buttonRow.addView(cancelView, new LayoutParams(0, dpToPx(44), 1f));
        buttonRow.addView(confirmView, new LayoutParams(0, dpToPx(44), 1f));
        addView(buttonRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickerRow = new LinearLayout(context);
        pickerRow.setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        yearPicker = createPicker(context, MIN_YEAR, MAX_YEAR, today.get(Calendar.YEAR));
        monthPicker = createPicker(context, 1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = createPicker(context, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        pickerRow.addView(yearPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        pickerRow.addView(monthPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        pickerRow.addView(dayPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(pickerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 年或月变了，日的范围跟着变（如 2 月）
        NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(updateDays);
        monthPicker.setOnValueChangedListener(updateDays);
    }

    private TextView createButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(gravity);
        int padding = dpToPx(16);
        button.setPadding(padding, 0, padding, 0);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private NumberPicker createPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // setMaxValue 会把超出范围的当前值收到最大值
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setCancleOnClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setConfirmOnClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public String getYear() {
        return String.valueOf(yearPicker.getValue());
    }

    public String getMonth() {
        return String.format(Locale.US, "%02d", monthPicker.getValue());
    }

    public String getDay() {
        return String.format(Locale.US, "%02d", dayPicker.getValue());
    }
}
