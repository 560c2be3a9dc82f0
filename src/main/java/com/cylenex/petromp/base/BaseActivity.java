/*
 * Base activity that builds a common screen skeleton in onCreate. It fixes the orientation,
 * inflates the subclass layout and looks up optional title-bar and loading/hint views by fixed
 * ids. It then runs the subclass hooks initConfigs, initViews, initEvents and initdatas in that
 * order. The title and hint methods check every view for null, so a layout may leave any of them
 * out. For list screens, a subclass assigns recyclerView and calls setOnRefreshListener. Pulls and
 * scrolls then pass a network check into onRefreshData or onLoadData, and the subclass reports
 * results back through the onRefresh and onLoad methods.
 */
package com.cylenex.petromp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.RequiresPermission;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.utils.NetworkUtils;
import com.allevel.utils.StatusBarUtils;
import com.allevel.pullrefresh.PullRecyclerView;
import com.allevel.pullrefresh.decoration.LineItemDecoration;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.utils.StatusBarTintHelper;

public abstract class BaseActivity extends Activity {
    protected TextView tv_title;
    protected TextView tv_lift;
    protected TextView tv_right;
    private ImageView img_lift;
    private ImageView img_centre;
    private ImageView img_right;
    private ImageView img_right2;
    private LinearLayout line_loading;
    private LinearLayout line_hint;
    private ImageView img_hint;
    private ImageView img_load;
    private TextView tv_hint;
    protected ApiRequests httpModel;//接口请求集合对象
    /**
     * Subclasses assign this. The hooks check it for null before use. show_network_hint and
     * hide_network_hint use it unchecked, but they are only reached from hooks that have already
     * checked it.
     */
    protected PullRecyclerView recyclerView;//列表数据展示

    /**
     * Replaced in onCreate by a fixed prefix plus the activity's simple class name.
     */
    protected String TAG = "日志";
    /**
     * Sentinel value: while it is unchanged, onCreate forces portrait. A subclass that assigns an
     * ActivityInfo orientation constant before onCreate runs, for example in a field initializer,
     * gets that orientation passed through instead.
     */
    protected int requestedOrientation = 1111;
    /**
     * Created only in initDefaultViewsedt. Until then it is null and setDefaultViews skips the
     * status-bar tint.
     */
    private StatusBarTintHelper tintManager;
    protected View view_statusbar;//状态栏处理view;
    protected Activity mContext;
    /**
     * No-network list header. A subclass may assign its own view here, which show_network_hint
     * then only makes visible. When it is null, show_network_hint inflates one and adds it to the
     * list as a header.
     */
    protected View line_network;
    /**
     * Set when the header was inflated by show_network_hint. hide_network_hint then removes it
     * from the list instead of only hiding it. Nothing resets this flag to false.
     */
    private boolean remove_network = false;

    /*************************
     * 列表页数据加载控制参数
     ********************************/
    protected int pageNumber = 1;
    protected int pageSize = 15;
    protected boolean isFirstLoad = true;
    /**
     * Read by the load-more callback: when true it calls onLoadDataFinish instead of onLoadData.
     * onRefreshData clears it, and nothing in this class sets it to true, so a subclass must set
     * it once its last page has arrived.
     */
    protected boolean isLoadDataFinish = false;


    /**************************************************************
     * 说    明：获取布局文件--子类实现
     * 方法名称：getContentViewResId()
     ***************************************************************/
    @LayoutRes
    protected abstract int getContentViewResId();


    /**************************************************************
     * 说    明：查找控件
     * 方法名称：$()
     * @param id
     * @param <T>
     * @return
     ***************************************************************/
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        // The unchecked cast lets callers assign the result to any View subtype without writing a
        // cast. A wrong target type fails with ClassCastException at the assignment, and an id
        // missing from the layout yields null.
        return (T) findViewById(id);
    }

    /**************************************************************
     * 说    明：返回上一界面
     * 方法名称：backFinish()
     ***************************************************************/
    protected void backFinish() {
        // overridePendingTransition has to follow finish so these exit animations replace the
        // default ones for this close. The hardware back key and the default back image both end
        // here.
        finish();
        overridePendingTransition(R.anim.tuimout, R.anim.tuimin);
    }

    /**************************************************************
     * 说    明：初始化配置
     * 方法名称：initConfigs()
     ***************************************************************/
    protected void initConfigs() {

    }

    /**************************************************************
     * 说    明：初始化界面控件
     * 方法名称：initViews()
     ***************************************************************/
    protected void initViews() {
    }

    ;

    /**************************************************************
     * 说    明：加载数据
     * 方法名称：initdatas()
     ***************************************************************/
    protected void initdatas() {
    }

    /**************************************************************
     * 说    明：设置界面监听事件
     * 方法名称：initEvents()
     ***************************************************************/
    protected void initEvents() {
    }



    /**************************************************************
     * 说    明：设置头部标题部分控件
     * 方法名称：initTitleView()
     ***************************************************************/
    private void initTitleView() {
        // Any of these ids that is missing from the layout leaves its field null, and the setters
        // below check for that before use.
        tv_lift = $(R.id.tv_title_lift);
        tv_title = $(R.id.tv_title_name);
        tv_right = $(R.id.tv_title_right);
        img_lift = $(R.id.img_title_back);
        img_centre = $(R.id.img_title_centre);
        img_right = $(R.id.img_title_right);
        img_right2 = $(R.id.img_title_right2);

    }


    /**
     * The image is shown only for a positive resource id; 0 or a negative id sets it GONE. The
     * other image setters below follow the same rule.
     */
    protected void setImgLiftResid(int residId) {
        if (img_lift != null) {
            img_lift.setVisibility(residId > 0 ? View.VISIBLE : View.GONE);
            img_lift.setImageResource(residId);
        }
    }





    protected void setImgLiftClickListener(View.OnClickListener listener) {
        if (img_lift != null) {
            img_lift.setOnClickListener(listener);
        }
    }

    protected void setImgCentreResid(int residId) {
        if (img_centre != null) {
            img_centre.setVisibility(residId > 0 ? View.VISIBLE : View.GONE);
            img_centre.setImageResource(residId);
        }
    }

    protected void setImgCentreClickListener(View.OnClickListener listener) {
        if (img_centre != null) {
            img_centre.setOnClickListener(listener);
        }
    }

    protected void setImgRightResid(int residId) {
        if (img_right != null) {
            img_right.setVisibility(residId > 0 ? View.VISIBLE : View.GONE);
            img_right.setImageResource(residId);
        }
    }

    protected void setImgReghtClickListener(View.OnClickListener listener) {
        if (img_right != null) {
            img_right.setOnClickListener(listener);
        }
    }

    protected void setImgRight2Resid(int residId) {
        if (img_right2 != null) {
            img_right2.setVisibility(residId > 0 ? View.VISIBLE : View.GONE);
            img_right2.setImageResource(residId);
        }
    }

    protected void setImgReght2ClickListener(View.OnClickListener listener) {
        if (img_right2 != null) {
            img_right2.setOnClickListener(listener);
        }
    }


    /**
     * The title is shown only when it is non-null and non-empty; for example, setTextTitleName("")
     * sets it GONE. The left and right text setters follow the same rule.
     */
    protected void setTextTitleName(String title) {
        if (tv_title != null) {
            tv_title.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
            tv_title.setText(title);
        }
    }

    protected void setTextTitleOnclickLitener(View.OnClickListener listener) {
        if (tv_title != null) {
            tv_title.setOnClickListener(listener);
        }
    }

    protected void setTextLiftName(String title) {
        if (tv_lift != null) {
            tv_lift.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
            tv_lift.setText(title);
        }
    }

    protected void setTextLiftOnclickListener(View.OnClickListener listener) {
        if (tv_lift != null) {
            tv_lift.setOnClickListener(listener);
        }
    }

    protected void setTextRightName(String title) {
        if (tv_right != null) {
            tv_right.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
            tv_right.setText(title);
        }
    }

    protected void setTextRightOnclickListener(View.OnClickListener listener) {
        if (tv_right != null) {
            tv_right.setOnClickListener(listener);
        }
    }



    /************************************************************************
     * 说    明：不同模式直接加载动画处理
     * 方法名称：onLoadDataError()、onRefreshDataSucceed()......
     *****************************************************************************/
    /**
     * preview loading data
     */
    protected void onLoadData() {
    }

    ;

    /**
     * refresh loading data successfull
     */
    protected void onRefreshDataSucceed() {
        // Ends the pull-to-refresh and removes or hides any no-network header, since data did
        // arrive.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            hide_network_hint();
        }
    }


    /**
     * refresh loading data failure
     */
    protected void onRefreshDataError() {
        // A failure that is not network-related also clears the no-network header, so an old
        // network notice does not stay on screen.
        if (recyclerView != null) {
            recyclerView.refreshError();
            hide_network_hint();
        }

    }

    /**
     * refresh loading data failure from network
     */
    protected void onRefreshDataNetworkError() {
        // Ends the refresh as failed and shows the no-network header; tapping that header opens
        // the wireless settings.
        if (recyclerView != null) {
            recyclerView.refreshError();
            show_network_hint();
        }

    }

    /**
     * load data Finish
     */
    protected void onLoadDataFinish() {
        // Tells the list there are no more pages. It leaves isLoadDataFinish unchanged, so the
        // subclass has to set that flag for later scrolls to keep landing here.
        if (recyclerView != null) {
            recyclerView.loadMoreEnd();
        }
    }

    ;

    /**
     * preview load data successfull
     */
    protected void onLoadDataSucceed() {
        // The subclass calls this after it has appended a page, to end the current load-more.
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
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
        // Unlike the other hooks, this does not check recyclerView. The listener that calls it is
        // only installed by setOnRefreshListener when recyclerView is set.
        recyclerView.loadMoreNetworkError();

    }


    /**************************************************************
     * 说    明：页面重载加载
     * 方法名称：onRefreshData()
     ***************************************************************/
    protected void onRefreshData() {
        // Resets paging before the list starts refreshing, so a refresh asks again for page 1 and
        // load-more works again after the list had ended. An override that skips super loses these
        // resets.
        pageNumber = 1;
        isLoadDataFinish = false;
        if (recyclerView != null) {
            recyclerView.startRefresh();
        }

    }


    /********************************************************************
     * 说    明：根据当前数据状态显示不同界面（数据加载界面）
     * 方法名称：onDataNull()、onDataNetworkError()、onDataError()
     ********************************************************************/

    protected void onDataSucceed() {
        // Hides both the loading view and the hint view, so the content behind them is visible.
        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.GONE);
        }

    }


    protected void onDataNull(String strNull) {
        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.VISIBLE);
        }
        if (line_hint != null) {
            // An empty listener still makes the hint view clickable, so taps on it are consumed
            // and do not reach the views underneath.
            line_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Falls back to a fixed default message when strNull is null or empty.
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

    }

    /**
     * Works like onDataNull, but with the error icon and a different default text when strError is
     * null or empty.
     */
    protected void onDataError(String strError) {
        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.VISIBLE);
        }
        if (line_hint != null) {
            line_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        if (tv_hint != null) {
            if (strError != null && strError.length() > 0) {
                tv_hint.setText(strError);
            } else {
                tv_hint.setText("数据加载失败");
            }
        }
        if (img_hint != null) {
            img_hint.setImageResource(R.mipmap.hint_data_erro_icon);
        }


    }


    /**
     * Like onDataError, but always shows a fixed network message and takes no caller text.
     */
    protected void onDataNetworkError() {
        if (line_loading != null) {
            line_loading.setVisibility(View.GONE);
        }
        if (line_hint != null) {
            line_hint.setVisibility(View.VISIBLE);
        }
        if (line_hint != null) {
            line_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        if (tv_hint != null) {
            tv_hint.setText("网络异常");
        }
        if (img_hint != null) {
            img_hint.setImageResource(R.mipmap.hint_data_erro_icon);
        }

    }

    private void initLoadDataview() {
        line_loading = $(R.id.line_loading_data_loading);
        line_hint = $(R.id.line_loading_data_hint);
        img_hint = $(R.id.img_hint_data_icon);
        img_load = $(R.id.img_loading_data_load);
        tv_hint = $(R.id.tv_hint_data_message);
        if (img_load != null) {
            // The cast requires dialog_network_loading to be an animation-list drawable.
            // setOneShot(false) makes it loop instead of stopping on its last frame.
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
        // With a null argument, the list gets a vertical, non-reversed LinearLayoutManager and a
        // LineItemDecoration in main_line_color with the value 1. A supplied manager is used as-is
        // and gets no divider.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        if (recyclerView != null) {
            if (layoutManager == null) {
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.color.main_line_color, 1));
            } else {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    /******************************************************************
     * 说    明：设置是否支持翻页记忆加载数据（列表显示界面）
     * 方法名称：setOnRefreshListener()
     ******************************************************************/
    protected void setOnRefreshListener(boolean autoLoading) {
        if (recyclerView != null) {
            // autoLoading controls automatic loading of the next page. Pull-to-refresh is always
            // switched on.
            recyclerView.setEnableAutoLoading(autoLoading);
            recyclerView.setPullRefreshEnable(true);
            recyclerView.setOnRefreshListener(new PullRecyclerView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A network type of 0 goes straight to the network-error path, and the
                    // subclass is not asked to refresh.
                    if (NetworkUtils.getNetworkType(mContext) == 0) {
                        onRefreshDataNetworkError();
                    } else {
                        onRefreshData();
                    }
                }

                @Override
                public void onLoadMore() {
                    // Load-more is checked in order: network first, then the end-of-data flag.
                    // onLoadData is reached only when the network is up and isLoadDataFinish is
                    // false.
                    if (NetworkUtils.getNetworkType(mContext) == 0) {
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
     * A color of 0 leaves both the tint and view_statusbar unchanged. The tint is applied only
     * after initDefaultViewsedt has created tintManager.
     */
    private void setDefaultViews(int color) {

        if (color != 0 && tintManager != null) { // 首先设置状态栏颜色
            tintManager.setTintResource(color);
        }
        if (color != 0 && view_statusbar != null) {//更新默认模式下的标题栏颜色

            view_statusbar.setBackgroundResource(color);
        }
    }

    private void initDefaultViews() {
        // Gives the optional status-bar placeholder the height of the system status bar and the
        // default gradient. Layouts without view_statusbar skip this step.
        view_statusbar = findViewById(R.id.view_statusbar);
        if (view_statusbar != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
            view_statusbar.setBackgroundResource(R.drawable.viewstatus_bg_gradient);//默认状态栏背景颜色设置
            view_statusbar.setLayoutParams(lp);
        }
    }

    /**
     * This is not part of the onCreate sequence; a subclass that wants the translucent, tinted
     * status bar has to call it itself.
     */
    protected void initDefaultViewsedt() {

        // FLAG_TRANSLUCENT_STATUS is available only from API 19. It is OR-ed into the existing
        // window flags so the other flags stay set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
        // The helper is created and tinted on every API level, and setDefaultViews later recolors
        // it.
        tintManager = new StatusBarTintHelper(this);
        tintManager.setTintEnabled(true);
        tintManager.setTintResource(R.drawable.viewstatus_bg_gradient);//默认状态栏背景颜色设置

    }


    /*********************************************************
     * 说    明：获取当前运行的Activity名称
     * 方法名称：getRunningActivityName()
     *******************************************************/
    private String getRunningActivityName() {
        // The default Object.toString gives the class name, then '@' and a hash, so the text
        // between the last '.' and the first '@' is the simple name. For example,
        // com.example.ui.MainActivity@4f2a1b gives MainActivity.
        String contextString = mContext.toString();
        return contextString.substring(contextString.lastIndexOf(".") + 1,
                contextString.indexOf("@"));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first so that every hook called below can use it.
        mContext = this;
        super.onCreate(savedInstanceState);
        if (requestedOrientation == 1111) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
        } else {
            this.setRequestedOrientation(requestedOrientation);
        }
        // A layout id of 0 skips setContentView. The view lookups then find nothing, and the
        // null-checked title and hint methods do nothing.
        int contentResid = getContentViewResId();
        if (contentResid != 0) {
            setContentView(contentResid);
        }


        // For example, MainActivity gives the tag szyMainActivity.
        TAG = "szy" + getRunningActivityName();//获取当前界面名称
        // Order matters here. Title views are found before initConfigs and initViews, so
        // subclasses can call the title setters there. Loading views are found only after
        // initViews, so onDataNull and the related methods take effect from initEvents on.
        initTitleView();//初始化标题栏
        initConfigs();//初始化配置
        initDefaultViews();//设置默认页面状态栏
        initViews();//初始化界面控件
        initLoadDataview();//初始化界面动画界面处理
        initEvents();//处理界面的一些事件
        initdatas();//初始化数据操作


    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start from this activity, including the wireless-settings tap in
        // show_network_hint, gets the zoom transition.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Requests for a result get the same zoom transition as plain starts.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // The back key always closes through backFinish and returns true, so the default back
            // handling does not run as well. Other keys keep their default handling.
            case KeyEvent.KEYCODE_BACK:
                backFinish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected void setBackOnclickListner(Activity activity) {
        // Turns the left image into a back button with the title_back icon, leading to the same
        // backFinish as the hardware back key.
        if (img_lift != null) {
            img_lift.setVisibility(View.VISIBLE);//默认显示返回键
            img_lift.setImageResource(R.mipmap.title_back);//默认返回键图片为系统资源图片
            img_lift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backFinish();
                }
            });
        }
    }

    /**
     * 显示网络无连接提示框
     */
    private void show_network_hint() {
        // An existing header, whether inflated earlier or set by a subclass, is only made visible.
        // Otherwise the hint layout is inflated, marked for removal and added to the list as a
        // header.
        if (line_network != null) {
            line_network.setVisibility(View.VISIBLE);
        } else {
            remove_network = true; // 标记，用以退出时移除网络提醒控件
            line_network = LayoutInflater.from(mContext).inflate(R.layout.include_network_hint_layout, null);
            line_network.setVisibility(View.VISIBLE);
            recyclerView.addHeaderView(line_network);
        }
        if (line_network != null) {
            line_network.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击事件处理
                    Intent intent = null;
                    // Above API 10 the public wireless-settings action is used. Older versions
                    // target the settings app's wireless screen component directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    // This goes through this class's startActivity, so it also gets the zoom
                    // transition.
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 隐藏网络无连接提示框
     */
    private void hide_network_hint() {
        if (line_network != null) {
            // An inflated header is removed and line_network is cleared, so the next show inflates
            // a fresh one. A view supplied by a subclass is only hidden.
            if (remove_network) { // 控件是动态添加时，隐藏网络提示框
                recyclerView.removeHeaderView(line_network);
                recyclerView.notifyHeaderChanged();
                line_network = null;
            } else {
                line_network.setVisibility(View.GONE);
            }
        }
    }


}
