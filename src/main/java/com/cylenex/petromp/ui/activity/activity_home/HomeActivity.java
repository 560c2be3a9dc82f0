/*
 * Hosts the home screen as three fragment pages in a pager that cannot be swiped, switched only by
 * three bottom tab labels. selectTab keeps the tabs' selected state matched to the page, and it is
 * called both from tab clicks and from the pager's page-change callback. A Handler registered with
 * AppUtils lets other code finish this activity by sending message 100. At setup, a hint dialog is
 * shown when no signature is stored, and a dialog is shown when there is no network. Back sends
 * the task to the background instead of closing the screen.
 */
package com.cylenex.petromp.ui.activity.activity_home;

import android.app.Fragment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.allevel.fyviewlibrary.fragment.TabPagerAdapter;
import com.allevel.fyviewlibrary.view.NoScrollViewPager;
import com.allevel.utils.NetworkUtil;
import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.ui.fragment.fragment_home.HomeFragment;
import com.cylenex.petromp.ui.fragment.fragment_home.MeFragment;
import com.cylenex.petromp.ui.fragment.fragment_statiscs.StatisticsFragment;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.AppUtils;
import com.cylenex.petromp.utils.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeActivity extends BaseActivity{
	
	private NoScrollViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	
	private TextView homeTab;
	private TextView staticsTab;
	private TextView userTab;
	
	/**
	 * Registered under a string key in initViews so that code elsewhere can post to it. Only what
	 * == 100 acts, finishing the activity, and all other messages are ignored.
	 */
	private Handler handler = new Handler(){
		public String getMessageName(android.os.Message message){
			return super.getMessageName(message);
		};
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg != null){
				switch (msg.what) {
				case 100:
					finish();
					break;

				default:
					break;
				}
				
			}
		};
	};
	
	

	/**
	 * Indices 0, 1 and 2 match the order of the fragments list. Any other value leaves the tab
	 * states as they are.
	 */
	private void selectTab(int index){
		switch (index) {
		case 0://首页
			homeTab.setSelected(true);
			staticsTab.setSelected(false);
			userTab.setSelected(false);
			break;
		case 1://统计
			homeTab.setSelected(false);
			staticsTab.setSelected(true);
			userTab.setSelected(false);
			break;
		case 2://我的
			homeTab.setSelected(false);
			staticsTab.setSelected(false);
			userTab.setSelected(true);
			break;

		default:
			break;
		}
	}
	

	
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A view id not listed falls through and selects page 0.
			int index = 0;
			switch (v.getId()) {
			case R.id.tv_home_home://首页
				index = 0;
				break;
			case R.id.tv_home_statics://统计
				index = 1;
				break;
			case R.id.tv_home_user://我的
				index = 2;
				break;

			default:
				break;
			}
			// Changing the page also fires onPageSelected, which calls selectTab again and updates
			// the status bar view.
			viewPager.setCurrentItem(index);
			selectTab(index);
		}

	};
	
	
	
	@Override
	protected int getContentViewResId() {
		return R.layout.activity_home;
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		homeTab.setOnClickListener(tabClickListener);
		staticsTab.setOnClickListener(tabClickListener);
		userTab.setOnClickListener(tabClickListener);
	}

	@Override
	protected void initViews() {
		super.initViews();
		viewPager = $(R.id.viewpager_home);
		// Swiping is turned off, so pages change only through the tabs.
		viewPager.setScrollble(false);
		homeTab = $(R.id.tv_home_home);
		staticsTab = $(R.id.tv_home_statics);
		userTab = $(R.id.tv_home_user);
		AppUtils.registerHandler(handler, "home_hander");
		//判断有没有签名信息
		if (!AppPreferences.signatureSet.get()) {
			LoadingDialog.showSignatureHint(this);
		}
		//判断当前网络连接状态
		if(!NetworkUtil.isNetworkAvailable(this)){
			NetworkUtil.showNetworkUnavailableDialog(this);
		}
	}

	@Override
	protected void initdatas() {
		super.initdatas();
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new StatisticsFragment());
		fragments.add(new MeFragment());
		
		pagerAdapter = new TabPagerAdapter(getFragmentManager()) {
			
			@Override
			public int getCount() {
				return fragments.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		// A limit equal to the page count, 3, keeps every fragment alive when switching tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(pagerAdapter);
		// The page-change listener is attached after this, and it does not fire for the first
		// page. So the tab and status bar states are set here by hand.
		selectTab(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				switch (position) {
				case 0://首页
					// The status bar view is shown only on the statistics page, index 1.
					view_statusbar.setVisibility(View.GONE);
					break;
				case 1://统计
					view_statusbar.setVisibility(View.VISIBLE);
					break;
				case 2://我的
					view_statusbar.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		view_statusbar.setVisibility(View.GONE);
	}
//返回键将应用退到后台
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Returning true consumes Back, and moveTaskToBack keeps the activity alive in the
		 // background instead of finishing it.
		 if(keyCode ==KeyEvent.KEYCODE_BACK ){
				//事件处理
				moveTaskToBack(true);
				 //return true表示事件已经被处理
				 return true;
			}else{
		    	 return super.onKeyDown(keyCode, event);
		    }
     }
}
