/*
 * Hosts two statistics pages, department and supplier, in a NoScrollViewPager with swiping turned
 * off, so pages change only through the two tab labels. A tab click maps its view id to a page
 * index, moves the pager there and restyles both labels with updateTabStyle. initViews finds the
 * views, initEvents attaches the click listener, and initDatas creates the page fragments and the
 * adapter, so the views must exist before the other two methods run.
 */
package com.cylenex.petromp.ui.fragment.fragment_statiscs;

import android.app.Fragment;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.allevel.fyviewlibrary.fragment.TabPagerAdapter;
import com.allevel.fyviewlibrary.view.NoScrollViewPager;
import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: StatisticsFragment
 * Description: 统计的
 */
public class StatisticsFragment extends BaseFragment {
    private List<Fragment> pageFragments;
    private NoScrollViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TextView departmentTab;
    private TextView supplierTab;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at 0, so a click from any other view opens the department page.
            int position = 0;
            switch (v.getId()){
                case R.id.tv_statics_fragment_department:
                    position = 0;
                    break;
                case R.id.tv_statics_fragment_supplier:
                    position = 1;
                    break;
            }
            //切换tab
            viewPager.setCurrentItem(position);
            updateTabStyle(position);
        }
    };

    /**
     * The chosen tab gets home_color text on a shape_white drawable and the other tab gets white
     * text on a shape_red drawable; positions other than 0 and 1 change nothing.
     */
    private void updateTabStyle(int position) {
        switch (position){
            case 0:
                departmentTab.setTextColor(getResources().getColor(R.color.home_color));
                supplierTab.setTextColor(getResources().getColor(R.color.white));

                departmentTab.setBackgroundResource(R.drawable.shape_white_lift_backgroud);
                supplierTab.setBackgroundResource(R.drawable.shape_red_right_backgroud);
                break;
            case 1:
                departmentTab.setTextColor(getResources().getColor(R.color.white));
                supplierTab.setTextColor(getResources().getColor(R.color.home_color));

                departmentTab.setBackgroundResource(R.drawable.shape_red_lift_backgroud);
                supplierTab.setBackgroundResource(R.drawable.shape_white_right_backgroud);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = findView(R.id.viewpager_fragment_statics_list);
        // Turns off swiping so the tab labels are the only way to change page.
        viewPager.setScrollble(false);
        departmentTab = findView(R.id.tv_statics_fragment_department);
        supplierTab = findView(R.id.tv_statics_fragment_supplier);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        departmentTab.setOnClickListener(tabClickListener);
        supplierTab.setOnClickListener(tabClickListener);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        pageFragments = new ArrayList<>();
        // List order sets the page indexes: 0 is the department page and 1 the supplier page,
        // matching the ids handled by tabClickListener.
        pageFragments.add(new StatisticsDepartmentFragment());
        pageFragments.add(new StatisticsSupplierFragment());
        // The adapter is built only on API level 17 or later, the level at which
        // Fragment.getChildFragmentManager is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pageFragments.get(position);
                }
                @Override
                public int getCount() {
                    return pageFragments.size();
                }
            };
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps the other page loaded while one page is shown.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        // Styles the department tab as selected to match the pager's starting page 0.
        updateTabStyle(0);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_statics;
    }
}
