/*
 * Supplies android.app.Fragment pages to a ViewPager and gathers every add, attach and detach of
 * one pager update into a single FragmentTransaction. The pager calls startUpdate first. It then
 * calls instantiateItem or destroyItem for pages entering or leaving range, and setPrimaryItem for
 * the page on screen. Last, finishUpdate commits the shared transaction and runs it at once. Pages
 * are found by a tag built from the container id and the position, so a fragment the
 * FragmentManager already holds is attached again instead of being requested from getItem.
 */
package com.allevel.fyviewlibrary.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**************************************************************
 * 说    明：android.app.Fragment 的 ViewPager 适配器
 * 每页一个 Fragment，以 "android:switcher:<容器 id>:<页号>" 为 tag 加入 FragmentManager；
 * 离开缓存范围的页只 detach，回来时再 attach，Fragment 实例一直保留。
 * 当前页的 menu 可见、setUserVisibleHint(true)，其它页为 false。
 ******************************************************************/
public abstract class TabPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Shared by instantiateItem and destroyItem within one update. Whichever runs first creates
     * it, and only finishUpdate clears it.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * The page last passed to setPrimaryItem. It is the only fragment whose menu and user-visible
     * hint are left on.
     */
    private Fragment currentPrimaryItem = null;

    public TabPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * 第 position 页的 Fragment；同一页第一次显示时才调用
     */
    public abstract Fragment getItem(int position);

    @Override
    public abstract int getCount();

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag and is the add target, so without an id
        // the fragments could not be found again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        // Example: container id 7 and position 2 give the tag "android:switcher:7:2". A hit means
        // the page was only detached earlier, so it comes back with its state.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment, name);
        }
        // A new or reattached page starts hidden unless it is already the primary page;
        // setPrimaryItem turns on the current page afterwards.
        if (fragment != currentPrimaryItem) {
            setVisible(fragment, false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detach, not remove: the fragment's view is torn down, but the fragment stays in the
        // FragmentManager under its tag so it can be attached again.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the page changes, so repeated calls for the same page while scrolling do
        // nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                setVisible(currentPrimaryItem, false);
            }
            if (fragment != null) {
                setVisible(fragment, true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Allowing state loss lets page changes go through even after the host state was
            // saved.
            currentTransaction.commitAllowingStateLoss();
            // Cleared before executing because a committed transaction cannot be used again; the
            // next update starts a new one. executePendingTransactions then creates the fragment
            // views before this method returns, so isViewFromObject can match them.
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the fragment's own root view, which the transaction put into the
        // container.
        return ((Fragment) object).getView() == view;
    }

    private static void setVisible(Fragment fragment, boolean visible) {
        // Menu visibility and the user-visible hint are always switched together for a page.
        FragmentMenuVisibility.setMenuVisible(fragment, visible);
        // setUserVisibleHint 从 API 15 才有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            FragmentUserVisibility.setUserVisible(fragment, visible);
        }
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
