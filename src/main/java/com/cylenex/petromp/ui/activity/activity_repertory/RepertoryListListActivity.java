/*
 * Hosts SupplierListFragment, ProjectListFragment and ServiceListFragment in a ViewPager with a
 * matching row of three tabs. Tab clicks and page swipes both go through selectTab, which records
 * currentTab and highlights one tab. currentTab then chooses the title extra for the add screen
 * and which search activity the search button opens. initViews binds the views and toolbar icons,
 * initEvents wires the listeners, and initdatas builds the fragments and adapter and selects the
 * first tab.
 */
package com.cylenex.petromp.ui.activity.activity_repertory;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allevel.fyviewlibrary.fragment.TabPagerAdapter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.ui.fragment.fragment_order.ProjectListFragment;
import com.cylenex.petromp.ui.fragment.fragment_order.ServiceListFragment;
import com.cylenex.petromp.ui.fragment.fragment_order.SupplierListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库信息 列表 基本供应商档案、物品、服务
 */

public class RepertoryListListActivity extends BaseActivity {


    private ViewPager viewPager;
    private TextView supplierTab, projectTab, serviceTab;
    private View supplierLine, projectLine, serviceLine;
    /**
     * Index 0 to 2 of the visible page. Only selectTab sets it, and the add and search buttons
     * read it.
     */
    private int currentTab = 0;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * The tab view ids carry other names, but in order they map to pages 0, 1 and 2. When
     * setCurrentItem changes the page, onPageSelected calls selectTab again with the same index.
     */
    private View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_course_certain_approveed:
                    selectTab(0);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_course_certain_unapprove:
                    selectTab(1);
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_course_certain_drafts:
                    selectTab(2);
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    };

    /**
     * Resets all three tabs to gray with hidden underlines, then colors and underlines only the
     * chosen one. An index outside 0 to 2 leaves all three unselected but is still stored in
     * currentTab.
     */
    private void selectTab(int index) {
        currentTab = index;
        supplierTab.setTextColor(getResources().getColor(R.color.gray_666));
        projectTab.setTextColor(getResources().getColor(R.color.gray_666));
        serviceTab.setTextColor(getResources().getColor(R.color.gray_666));
        supplierLine.setVisibility(View.INVISIBLE);
        projectLine.setVisibility(View.INVISIBLE);
        serviceLine.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                supplierTab.setTextColor(getResources().getColor(R.color.home_color));
                supplierLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                projectTab.setTextColor(getResources().getColor(R.color.home_color));
                projectLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                serviceTab.setTextColor(getResources().getColor(R.color.home_color));
                serviceLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_supplier_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Keeps the tabs in sync when the user swipes. Only onPageSelected acts, forwarding
        // positions 0 to 2 to selectTab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        selectTab(0);
                        break;
                    case 1:
                        selectTab(1);
                        break;
                    case 2:
                        selectTab(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        supplierTab.setOnClickListener(tabClickListener);
        projectTab.setOnClickListener(tabClickListener);
        serviceTab.setOnClickListener(tabClickListener);

        // Starts AddRepertoryActivity. The generic title is always overwritten by a tab-specific
        // one while currentTab is 0, 1 or 2, so it would remain only for any other value.
        setImgReghtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 添加
                Intent intent = new Intent(mContext, AddRepertoryActivity.class);
                intent.putExtra("titleName","新建入库信息");
                if(currentTab == 0){
                    intent.putExtra("titleName","新建供应商档案");
                }
                if(currentTab == 1){
                    intent.putExtra("titleName","新建供应商物品");
                }
                if(currentTab == 2){
                    intent.putExtra("titleName","新建供应商服务");
                }
                startActivity(intent);
            }
        });
        // Opens the search screen for the current tab: the supplier search by default and for 0,
        // the project search for 1, and the service search for 2.
        setImgReght2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 搜索
                Intent intent = new Intent(mContext, SearchSupplierDataActivity.class);
                if(currentTab == 0){
                    intent.setClass(mContext, SearchSupplierDataActivity.class);

                }
                if(currentTab == 1){
                    intent.setClass(mContext, SearchProjectDataActivity.class);

                }
                if(currentTab == 2){
                    intent.setClass(mContext, SearchServiceDataActivity.class);

                }
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("入库信息");
        setBackOnclickListner(mContext);
        viewPager = $(R.id.viewpager_course_certain_list);
        supplierTab = $(R.id.tv_course_certain_approveed);
        projectTab = $(R.id.tv_course_certain_unapprove);
        serviceTab = $(R.id.tv_course_certain_drafts);
        supplierLine = $(R.id.line_course_certain_approveed);
        projectLine = $(R.id.line_course_certain_unapprove);
        serviceLine = $(R.id.line_course_certain_drafts);
        setImgRightResid(R.mipmap.add_data_white_icon);
        setImgRight2Resid(R.mipmap.search_white_icon);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        fragments = new ArrayList<>();
        fragments.add(new SupplierListFragment());
        fragments.add(new ProjectListFragment());
        fragments.add(new ServiceListFragment());
        // Returns the pre-built fragments by position, so each page keeps the same fragment
        // instance.
        pagerAdapter = new TabPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all three fragments stay loaded while the user
        // switches pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Page 0 is already current after setAdapter, so onPageSelected does not fire for it and
        // the highlight is set directly.
        selectTab(0);
    }
}
