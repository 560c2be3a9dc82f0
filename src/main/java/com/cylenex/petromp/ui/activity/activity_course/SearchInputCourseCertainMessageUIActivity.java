/*
 * Builds a search form for course records: input rows come from the ListPresenter's list results,
 * and two tappable date fields open a bottom date-picker popup. Row views are kept in inputViews
 * in the order they are added, and validateInputs flattens them into inputValues as one string per
 * row followed by the start date and the end date. When the form is valid, confirm forwards that
 * list, with the order type and status from the launching intent, to
 * SearchCourseCertainDataActivity and closes this screen. The title bar's right-hand text clears
 * every field.
 */
package com.cylenex.petromp.ui.activity.activity_course;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevel.utils.TextInputHelper;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.presenter.ListPresenter;
import com.cylenex.petromp.view2.ListToolbarView;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.view.EditTextDeleteView;
import com.cylenex.petromp.view.MyDatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchInputCourseCertainMessageUIActivity extends BaseActivity implements ListToolbarView{
	
	/**
	 * The remaining views are bound in initViews and must exist before initEvents attaches
	 * listeners.
	 */
	private TextView confirmButton; 
	private LinearLayout inputContainer;
	private LinearLayout dateContainer;
	private TextView startDateView;
	private TextView endDateView;
	
	private ListPresenter coursePresenter;
	
	/**
	 * Row order here fixes each value's position in inputValues, so the receiving screen reads
	 * fields by index.
	 */
	private List<EditTextDeleteView> inputViews = new ArrayList<EditTextDeleteView>();
	private List<String> inputValues;
	
	//重置输入框和日期
	private void resetInputs(){
		for (int i = 0; i < inputViews.size(); i++) {
			inputViews.get(i).setText("");
		}
		startDateView.setText(getResources().getString(R.string.start_date_null_hint));
		endDateView.setText(getResources().getString(R.string.end_date_null_hint));
	}
	
	//弹出日期的对话框
	private void showDatePicker(final TextView dateView){
		//隐藏软键盘
		TextInputHelper.hideKeyboard(mContext);
		//显示日期对话框
		final View view_background = $(R.id.view_background);
		View popView = LayoutInflater.from(this).inflate(
				R.layout.popup_show_select_date_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.showAtLocation(dateView, Gravity.BOTTOM, 0, 0);
		view_background.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				view_background.setVisibility(View.GONE);
			}
		});
		final MyDatePickerView datePickerView = popView
				.findViewById(R.id.date_popup_show_select_date);
		datePickerView.setCancleOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		datePickerView.setConfirmOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popupWindow.dismiss();
				// Year, month and day are joined with hyphens to fit the yyyy-MM-dd pattern parsed
				// in validateInputs.
				String year = datePickerView.getYear();
				String month = datePickerView.getMonth();
				String day = datePickerView.getDay();
				dateView.setText(year + "-" + month + "-" + day);
			}
		});
		
	}
	
	/**
	 * Null entries add no row. The name becomes the label and the value becomes the hint.
	 */
	private void addInputRow(MapListEntity mapList){
		if(mapList != null){
			View inputRowView = LayoutInflater.from(mContext).inflate(R.layout.item_search_input_certain_edt_layout, null);
			TextView inputName = inputRowView.findViewById(R.id.tv_item_search_input_certain_name);
			EditTextDeleteView inputView = inputRowView.findViewById(R.id.edt_item_search_input_certain);
			inputName.setText(mapList.getName());
			inputView.setHint(mapList.getValue());
			inputContainer.addView(inputRowView);
			inputViews.add(inputView);
		}
	}
	
	/**
	 * Rebuilds inputValues on each call, giving one entry per row plus two date entries, with ""
	 * for each unset date. With 3 rows and only a start date, the list holds 5 strings. The method
	 * returns true if any row has text or any date is set. It returns false with a toast when an
	 * end date is set without a start date, or when the start date is after the end date. An early
	 * return leaves the list only partly filled.
	 */
	private boolean validateInputs(){
		boolean result = false;
		inputValues = new ArrayList<>();
		for (int i = 0; i < inputViews.size(); i++) {
			inputValues.add(inputViews.get(i).getText().toString());
			if(inputViews.get(i).getText().toString().length() > 0){
				result = true;
			}
		}
		
		// A date counts as set only when its text differs from the hint string.
		if(!startDateView.getText().toString().equals(getResources().getString(R.string.start_date_null_hint))){
			inputValues.add(startDateView.getText().toString());
			result = true;
		}else{
			inputValues.add("");
		}
		if(!endDateView.getText().toString().equals(getResources().getString(R.string.end_date_null_hint))){
			inputValues.add(endDateView.getText().toString());
			if(startDateView.getText().toString().equals(getResources().getString(R.string.start_date_null_hint))){
				ToastUtils.showToast("\u8bf7\u5148\u9009\u62e9\u5f00\u59cb\u65e5\u671f");
				return false;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date startDate = format.parse(startDateView.getText().toString());
				Date endDate = format.parse(endDateView.getText().toString());
				if(startDate.getTime() > endDate.getTime()){
					ToastUtils.showToast("\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u5f00\u59cb\u65e5\u671f");
					return false;
				};
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
			result = true;
		}else{
			inputValues.add("");
		}
		
		if(!result){
			ToastUtils.showToast(getResources().getString(R.string.search_course_certain_hint));
		}
		
		return result;
	}
	
	@Override
	public void setSubmitVisible(boolean visible) {
		if(visible){
			dateContainer.setVisibility(View.VISIBLE);
		}else{
			dateContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void updataToUI(List results) {
		if(results != null){
			for (int i = 0; i < results.size(); i++) {
				addInputRow((MapListEntity) results.get(i));
			}
		}
	}
	@Override
	protected int getContentViewResId() {
		initDefaultViewsedt();
		return R.layout.activity_search_course_certain;
	}

	@Override
	protected void initViews() {
		super.initViews();
		confirmButton = $(R.id.tv_search_input_confirm);
		startDateView = $(R.id.tv_search_input_certain_startdate);
		endDateView = $(R.id.tv_search_input_certain_enddate);
		inputContainer = $(R.id.line_search_input_edt_layout);
		dateContainer = $(R.id.line_search_input_date_layout);
		
		setTextTitleName("\u67e5\u8be2");
		setTextRightName("\u6e05\u7a7a");
		
		// The order type from the launching intent selects what the presenter loads, and it is
		// forwarded unchanged on confirm.
		coursePresenter = new ListPresenter(this, getIntent().getStringExtra("order_type"));
		coursePresenter.load();
		
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_search_input_certain_startdate:
				showDatePicker(startDateView);
				break;
			case R.id.tv_search_input_certain_enddate:
				showDatePicker(endDateView);
				break;
			case R.id.tv_search_input_confirm:
				if(validateInputs()){
					Intent intent=new Intent(mContext, SearchCourseCertainDataActivity.class);
					intent.putExtra("order_type", getIntent().getStringExtra("order_type"));
					intent.putExtra("order_status", getIntent().getIntExtra("order_status", 0));
					// The cast holds because validateInputs has just set inputValues to a new
					// ArrayList. finish() then removes this form from the back stack.
					intent.putStringArrayListExtra("data_edt", (ArrayList<String>) inputValues);
					startActivity(intent);
					finish();
				}
				break;			

			default:
				break;
			}
		}
	};


	@Override
	protected void initEvents() {
		super.initEvents();
		setBackOnclickListner(mContext);
		confirmButton.setOnClickListener(clickListener);
		startDateView.setOnClickListener(clickListener);
		endDateView.setOnClickListener(clickListener);
		setTextRightOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetInputs();
			}
		});
	}

}
