/*
 * Base fragment that gives fragments the same list and hint handling as the activity base class.
 * onCreate passes the arguments to initArguments, and onCreateView inflates the layout and stores
 * rootView and the host activity. onActivityCreated then looks up the title and loading views and
 * runs initViews, initEvents and initDatas. Pulls and scrolls on recyclerView pass a network check
 * into onRefreshData or onLoadData. Here onLoadDataFinish records the end of data itself.
 */
package com.cylenex.petromp.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.utils.NetworkUtils;
import com.allevel.pullrefresh.PullRecyclerView;
import com.allevel.pullrefresh.decoration.LineItemDecoration;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;

public abstract class BaseFragment extends Fragment {

    /**
     * Replaced in onActivityCreated by a fixed prefix plus the host activity's simple class name.
     */
    protected String tag = "日志";//日志打印标识
    /**
     * rootView and activity are both assigned in onCreateView, and findView and the hint methods
     * rely on that having run.
     */
    protected View rootView;
    protected Activity activity;
    private TextView tv_title;
    private TextView tv_lift;
    private TextView tv_right;
    private ImageView img_lift;
    private ImageView img_right;
    private LinearLayout line_loading;
    private LinearLayout line_hint;
    private ImageView img_hint;
    private ImageView img_load;
    private TextView tv_hint;
    protected ApiRequests httpModel;//请求接口对象
    protected PullRecyclerView recyclerView;
    /**
     * No-network list header. A subclass may supply its own view; otherwise showNetworkHint
     * inflates one and isRemove records that it should be removed later.
     */
    protected View networkHintView;
    private boolean isRemove = false;
    /*************************
     * 列表页数据加载控制参数
     ********************************/
    protected int pageNumber = 1;
    /**
     * The page size here is 10, against 15 in BaseActivity.
     */
    protected int pageSize = 10;
    protected boolean isFirstLoad = true;
    /**
     * Set to true by onLoadDataFinish when recyclerView exists, and cleared by onRefreshData. The
     * load-more callback checks it before calling onLoadData.
     */
    protected boolean isLoadDataFinish = false;

    /**
     * ************************************************************
     * 说    明：获取当前运行的Activity名称
     * 方法名称：getRunningActivityName()
     * @return ******************************************************
     */
    private String getRunningActivityName() {
        // The name comes from the host activity, not the fragment, so every fragment in one
        // activity gets the same tag. For example, com.example.MainActivity@1a2b gives
        // MainActivity.
        String contextString = activity.toString();
        return contextString.substring(contextString.lastIndexOf(".") + 1,
                contextString.indexOf("@"));
    }

    /**
     * ************************************************************
     * 说    明：初始化参数
     * 方法名称：initArguments()
     * ***************************************************************
     */
    protected void initArguments(Bundle bundle) {
    }

    /**
     * ************************************************************
     * 说    明：设置页面展示
     * 方法名称：getContentViewResId()
     * @return ******************************************************
     */
    @LayoutRes
    protected abstract int getContentViewResId();

    /**
     * ************************************************************
     * 说    明：加载子view
     * 方法名称：findView()
     *
     * @param id
     * @param <T>
     * @return ******************************************************
     */
    protected <T extends View> T findView(@IdRes int id) {
        // Searches only this fragment's inflated layout, so it must not be called before
        // onCreateView has set rootView.
        return (T) rootView.findViewById(id);
    }

    /**
     * ************************************************************
     * 说    明：初始化界面
     * 方法名称：initViews()
     * ***************************************************************
     */
    protected void initViews() {
    }

    /**
     * **************************************************************
     * 说    明：设置事件
     * 方法名称：initEvents()
     * ***************************************************************
     */
    protected void initEvents() {
    }

    /**
     * **************************************************************
     * 说    明：获取数据
     * 方法名称：initDatas()
     * ***************************************************************
     */
    protected void initDatas() {
    }

    /**
     * **************************************************************
     * 说    明：设置头部控件
     * 方法名称：initTitleView()
     * ***************************************************************
     */
    private void initTitleView() {
        // Only five title views are found here; the fields are private and this class has no
        // setters for them.
        tv_lift = findView(R.id.tv_title_lift);
        tv_title = findView(R.id.tv_title_name);
        tv_right = findView(R.id.tv_title_right);
        img_lift = findView(R.id.img_title_back);
        img_right = findView(R.id.img_title_right);
    }

    /**
     * **************************************************************
     * 说    明：设置内容区控件
     * 方法名称：initLoadDataView()
     * ***************************************************************
     */
    private void initLoadDataView() {
        line_loading = findView(R.id.line_loading_data_loading);
        line_hint = findView(R.id.line_loading_data_hint);
        img_hint = findView(R.id.img_hint_data_icon);
        img_load = findView(R.id.img_loading_data_load);
        tv_hint = findView(R.id.tv_hint_data_message);
        if (img_load != null) {
            // The cast requires an animation-list drawable, and setOneShot(false) makes the
            // animation loop.
            img_load.setImageResource(R.drawable.dialog_network_loading);
            AnimationDrawable anim = (AnimationDrawable) img_load.getDrawable();
            anim.setOneShot(false);
            anim.start();
        }
        if (line_loading != null) {
            // The empty listener makes the loading overlay swallow taps while it is shown.
            line_loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    protected void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The default manager is built on the host activity captured in onCreateView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        if (recyclerView != null) {
            if (layoutManager == null) {
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addItemDecoration(new LineItemDecoration(activity, R.color.main_line_color, 1));
            } else {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * Hides the loading view and shows the hint with the error icon. It uses strHint, or a fixed
     * default text when strHint is null or empty.
     */
    protected void showDataError(String strHint) {

        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.VISIBLE);
        }
        if (tv_hint != null) {
            if (strHint != null && strHint.length() > 0) {
                tv_hint.setText(strHint);
            } else {
                tv_hint.setText("数据加载失败");
            }
        }
        if (img_hint != null) {
            img_hint.setImageResource(R.mipmap.hint_data_erro_icon);
        }

        if (line_hint != null) {
            // An empty listener still makes the hint clickable, so taps are not passed to the
            // views underneath.
            line_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }


    /******************************************************************
     * 说    明：设置是否支持翻页记忆加载数据（列表显示界面）
     * 方法名称：setOnRefreshListener()
     ******************************************************************/
    protected void setOnRefreshListener(boolean autoLoading) {
        if (recyclerView != null) {
            recyclerView.setEnableAutoLoading(autoLoading);
            recyclerView.setPullRefreshEnable(true);
            recyclerView.setOnRefreshListener(new PullRecyclerView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A network type of 0 takes the network-error path, and the subclass is not
                    // asked to refresh.
                    if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                        onRefreshDataNetworkError();
                    } else {
                        onRefreshData();
                    }
                }

                @Override
                public void onLoadMore() {
                    // Load-more is checked in order: network first, then isLoadDataFinish; only
                    // when both pass is onLoadData called.
                    if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                        onLoadDataNetworkError();
                    } else {
                        if (isLoadDataFinish) {// 全部数据加载完毕
                            onLoadDataFinish();
                        } else {
                            onLoadData();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same as showDataError, but with the empty-data icon and default text.
     */
    protected void showDataNull(String strNull) {
        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.VISIBLE);
        }
        if (tv_hint != null) {
            if (strNull != null && strNull.length() > 0) {
                tv_hint.setText(strNull);
            } else {
                tv_hint.setText("暂无数据");
            }
        }

        if (img_hint != null) {
            img_hint.setImageResource(R.mipmap.hint_data_null_icon);
        }

        if (line_hint != null) {
            line_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


    }


    /**
     * **************************************************************
     * 说    明：数据加载成功，隐藏加载及提示界面
     * 方法名称：onDataSucceed()
     * ***************************************************************
     */
    protected void onDataSucceed() {
        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.GONE);
        }
    }

    /**
     * **************************************************************
     * 说    明：顶部刷新UI数据处理
     * 方法名称：onRefreshData()、onRefreshDataSucceed()、onRefreshDataError()、onRefreshDataNetworkError()
     * ***************************************************************
     */
    protected void onRefreshData() {
        // Resets paging so a refresh starts from page 1 and clears the end flag that
        // onLoadDataFinish set.
        pageNumber = 1;
        isLoadDataFinish = false;
        if (recyclerView != null) {
            recyclerView.startRefresh();
        }
    }

    /**
     * refresh loading data successfull
     */
    protected void onRefreshDataSucceed() {
        // Ends the refresh and removes or hides the no-network header.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            hideNetworkHint();
        }
    }

    protected void onRefreshDataError() {
        if (recyclerView != null) {
            recyclerView.refreshError();
            hideNetworkHint();
        }
    }

    protected void onRefreshDataNetworkError() {
        if (recyclerView != null) {
            // Ends the refresh as failed and shows the no-network header.
            recyclerView.refreshError();
            showNetworkHint();
        }
    }


    /******************************************************************
     * 说    明：显示网络无连接提示框
     * 方法名称：showNetworkHint()
     ******************************************************************/
    private void showNetworkHint() {
        // Reuses an existing header by making it visible; otherwise it inflates one, marks it for
        // removal and adds it to the list. recyclerView is unchecked here because the only caller
        // has already checked it.
        if (networkHintView != null) {
            networkHintView.setVisibility(View.VISIBLE);
        } else {
            isRemove = true; // 标记用以退出时移除网络提醒控件
            networkHintView = LayoutInflater.from(activity).inflate(R.layout.include_network_hint_layout, null);
            networkHintView.setVisibility(View.VISIBLE);
            recyclerView.addHeaderView(networkHintView);
        }
        if (networkHintView != null) {
            networkHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Above API 10 the public wireless-settings action is used; older versions
                    // target the settings component directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    // Started on the host activity, so this fragment's startActivity override is
                    // bypassed and the host decides the transition.
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /******************************************************************
     * 说    明：隐藏网络无连接提示框
     * 方法名称：hideNetworkHint()
     ****************************************************************/
    private void hideNetworkHint() {
        if (networkHintView != null) {
            // An inflated header is removed and cleared so the next show inflates a fresh one; a
            // view supplied by a subclass is only hidden.
            if (isRemove) { // 动态移除view
                recyclerView.removeHeaderView(networkHintView);
                recyclerView.notifyHeaderChanged();
                networkHintView = null;
            } else {
                networkHintView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * preview loading data
     */
    protected void onLoadData() {
    }


    /**
     * load data shuess
     */
    protected void onLoadDataSucceed() {
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }


    /**
     * load data finish
     */
    protected void onLoadDataFinish() {
        if (recyclerView != null) {
            // Records the end of data itself, so later load-more callbacks keep landing here until
            // onRefreshData clears the flag. With no recyclerView the flag is left unchanged.
            recyclerView.loadMoreEnd();
            isLoadDataFinish = true;
        }

    }

    /**
     * preview loading data failure
     */
    protected void onLoadDataError() {
        if (recyclerView != null) {
            recyclerView.loadMoreError();
        }
    }

    /**
     * preview loading data failure from network
     */
    protected void onLoadDataNetworkError() {
        // No null check; the calling listener is installed only when recyclerView is set.
        recyclerView.loadMoreNetworkError();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so rootView and activity are set. Title views are found
        // before initViews, and loading views after it.
        super.onActivityCreated(savedInstanceState);
        tag = "szy" + getRunningActivityName();
        initTitleView();//初始化标题栏控件
        initViews();//初始化Fragment
        initLoadDataView();
        initEvents();
        initDatas();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArguments receives getArguments as it is, which is null when the fragment was
        // created without arguments.
        initArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentViewResId(), container, false);
        activity = getActivity();
        return rootView;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The zoom transition is applied through the host activity after the start.
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


}
