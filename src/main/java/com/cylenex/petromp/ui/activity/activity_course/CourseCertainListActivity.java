/*
 * Shows four lists of one order type as pages of a ViewPager, with four tab labels above them kept
 * in step with the pages. Tapping a label and swiping a page both go through selectTab, which
 * recolours the labels, shows one underline and records the index in orderStatus. initViews reads
 * the title and order type from the launching Intent and looks up the views. initEvents and
 * initdatas both use those views, so initViews must run before them. The search button starts
 * SearchInputCourseCertainMessageUIActivity with the current order type and tab index.
 */
package com.cylenex.petromp.ui.activity.activity_course;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allevel.fyviewlibrary.fragment.TabPagerAdapter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.ui.fragment.fragment_order.CourseCertainListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseCertainListActivity extends BaseActivity {

    /**
     * Stays null when the launching Intent has no order_type extra, and is then passed as null to
     * each fragment and to the search screen.
     */
    private String orderType;
    /**
     * Index of the highlighted tab, 0 to 3 for the four labels in order; it is sent as
     * order_status when searching.
     */
    private int orderStatus = 0;
    private TabPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    private ViewPager viewPager;
    private TextView approvedTab, unapproveTab, draftsTab, revocationTab;
    private View approvedLine, unapproveLine, draftsLine, revocationLine;

    /**
     * Each label highlights its tab and moves the pager. The page listener set in initEvents may
     * then call selectTab again with the same index, which only reapplies the same styling.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
                case R.id.tv_course_certain_revocation:
                    selectTab(3);
                    viewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets all four labels to gray and hides all underlines before highlighting one, so exactly
     * one tab is marked for indexes 0 to 3. Any other index still sets orderStatus but leaves
     * every tab unmarked.
     */
    private void selectTab(int i) {
        orderStatus = i;
        approvedTab.setTextColor(getResources().getColor(R.color.gray_666));
        unapproveTab.setTextColor(getResources().getColor(R.color.gray_666));
        draftsTab.setTextColor(getResources().getColor(R.color.gray_666));
        revocationTab.setTextColor(getResources().getColor(R.color.gray_666));
        approvedLine.setVisibility(View.INVISIBLE);
        unapproveLine.setVisibility(View.INVISIBLE);
        draftsLine.setVisibility(View.INVISIBLE);
        revocationLine.setVisibility(View.INVISIBLE);
        switch (i) {
            case 0:
                approvedTab.setTextColor(getResources().getColor(R.color.home_color));
                approvedLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                unapproveTab.setTextColor(getResources().getColor(R.color.home_color));
                unapproveLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                draftsTab.setTextColor(getResources().getColor(R.color.home_color));
                draftsLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                revocationTab.setTextColor(getResources().getColor(R.color.home_color));
                revocationLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_course_certain_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Keeps the tabs in step when the user swipes: each of pages 0 to 3 selects the tab with
        // the same index.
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
                    case 3:
                        selectTab(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        approvedTab.setOnClickListener(tabClickListener);
        unapproveTab.setOnClickListener(tabClickListener);
        draftsTab.setOnClickListener(tabClickListener);
        revocationTab.setOnClickListener(tabClickListener);
        // Reads orderStatus at click time, so the search uses whichever tab is showing then, e.g.
        // 2 after switching to the third tab.
        setImgReghtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchInputCourseCertainMessageUIActivity.class);
                intent.putExtra("order_type",orderType);
                intent.putExtra("order_status",orderStatus);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This default title is replaced by the title_name extra when the launcher sends one.
        setTextTitleName("计划列表");
        if (getIntent().getStringExtra("title_name") != null) {
            setTextTitleName(getIntent().getStringExtra("title_name"));

        }
        if (getIntent().getStringExtra("order_type") != null) {
            orderType = getIntent().getStringExtra("order_type");
        }
        setBackOnclickListner(mContext);
        viewPager = $(R.id.viewpager_course_certain_list);
        approvedTab = $(R.id.tv_course_certain_approveed);
        unapproveTab = $(R.id.tv_course_certain_unapprove);
        draftsTab = $(R.id.tv_course_certain_drafts);
        revocationTab = $(R.id.tv_course_certain_revocation);
        approvedLine = $(R.id.line_course_certain_approveed);
        unapproveLine = $(R.id.line_course_certain_unapprove);
        draftsLine = $(R.id.line_course_certain_drafts);
        revocationLine = $(R.id.line_course_certain_revocation);
        setImgRightResid(R.mipmap.search_white_icon);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        fragments = new ArrayList<>();
        // Fragment positions 0 to 3 follow the tab order, so the page index and the tab index are
        // the same number.
        fragments.add(CourseCertainListFragment.newInstance(0,orderType));
        fragments.add(CourseCertainListFragment.newInstance(1,orderType));
        fragments.add(CourseCertainListFragment.newInstance(2,orderType));
        fragments.add(CourseCertainListFragment.newInstance(3,orderType));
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
        // With a limit of 4, all four pages are kept once created instead of being rebuilt when
        // the user moves away.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Marks the first tab at start, since the pager begins on page 0 without calling
        // onPageSelected for it.
        selectTab(0);
    }
}
