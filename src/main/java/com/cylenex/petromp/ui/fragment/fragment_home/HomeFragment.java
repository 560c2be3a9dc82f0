/*
 * Builds the home screen: a pull-to-refresh list of tracked matters, topped by a header that holds
 * an image carousel, a rotating notice line and a four-entry menu grid. initViews sets up the
 * list, its divider decoration and adapter, and the request model, then inflates the header and
 * sizes the status-bar strip. initDatas starts three separate requests (matters, banners, notices)
 * and fills the menu; each callback writes straight into the header views and into the shared
 * pullDecoration and loadingHint, so those views must already exist. Refresh, and every resume
 * after the first, runs initDatas again. Clicks on matters, menu items, the message icon and the
 * notice line each check a stored signature flag first, and show a hint dialog instead of
 * navigating when it is unset.
 */
package com.cylenex.petromp.ui.fragment.fragment_home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.utils.ToastUtils;
import com.allevel.utils.StatusBarUtils;
import com.allevel.fyviewlibrary.view.GridScrollview;
import com.allevel.pullrefresh.decoration.PullDividerItemDecoration;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.home.HomeMenuAdapter;
import com.cylenex.petromp.adapter.matter.MatterAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseFragment;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_home.BannerListEntity;
import com.cylenex.petromp.entity.entity_home.HomeMatterListEntity;
import com.cylenex.petromp.entity.entity_home.HomeMenuEntity;
import com.cylenex.petromp.entity.entity_matter.MatterEntity;
import com.cylenex.petromp.entity.entity_notice.NoticeEntity;
import com.cylenex.petromp.ui.activity.activity_course.CourseListActivity;
import com.cylenex.petromp.ui.activity.activity_matter.MatterListActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.ui.activity.activity_me.MyMessageActivity;
import com.cylenex.petromp.ui.activity.activity_notice.NoticeListActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.RepertoryListListActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ServiceMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.cylenex.petromp.view.LooperTextView;
import com.quatevex.lib.network.Glide.GlideLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页fragment
 */

public class HomeFragment extends BaseFragment {

    /**
     * 背景view
     */
    private View statusBarView;
    /**
     * 需要显示的布局view
     */
    private LinearLayout loadingHint;
    /**
     * Divider decoration whose pull view type is switched by loadMatters: list type while matter
     * rows are shown, empty type while the hint layout is shown.
     */
    private PullDividerItemDecoration pullDecoration;
    /**
     * 顶部广告图片
     */
    private Banner banner;
    /**
     * 消息显示
     */
    private LooperTextView looperTextView;
    /**
     * 网格布局
     */
    private GridScrollview gridScrollView;
    /**
     * 首页菜单
     */
    private HomeMenuAdapter menuAdapter;
    /**
     * 提示view
     */
    private TextView hintText;
    /**
     * 消息提示
     */
    private ImageView messageImage;
    /**
     * 事项适配器
     */
    private MatterAdapter matterAdapter;
    /**
     * 图片比例
     */
    private double ratio = 2.3;

    /**
     * Gives the top strip the height of the system status bar and gives the list's pull view the
     * same height, so the two line up.
     */
    private void initStatusBarView() {
        if (statusBarView != null) {
            // Height comes from StatusBarUtils at run time, so the strip matches the status bar of
            // whatever device it runs on.
            LinearLayout.LayoutParams layoutParams = new LinearLayout .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity));
            statusBarView.setBackgroundResource(R.color.activity_backgroud_lucency);
            statusBarView.setLayoutParams(layoutParams);
        }

        statusBarView.setVisibility(View.VISIBLE);
        if (recyclerView != null) {
            recyclerView.setPullViewHeight(StatusBarUtils.getStatusBarHeight(activity));
        }
    }

    /**
     * Inflates the header with no parent and adds it to recyclerView, so recyclerView must be set
     * before this runs. It also fills every header field that the load callbacks later write to.
     */
    private void initHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_top_view_layout, null);

        banner = (Banner) view.findViewById(R.id.banner_item_home_top_view);
        messageImage = (ImageView) view.findViewById(R.id.img_item_home_top_view_message);
        looperTextView = (LooperTextView) view.findViewById(R.id.looper_item_home_view);
        // The notice line and the message icon share messageClickListener, which tells them apart
        // by view id.
        looperTextView.setOnClickListener(messageClickListener);
        gridScrollView = (GridScrollview) view.findViewById(R.id.grid_item_home_top_view);
        loadingHint = (LinearLayout) view.findViewById(R.id.line_loading_data_hint);
        hintText = (TextView) view.findViewById(R.id.tv_hint_data_message);

        // networkHintView is an inherited field; it starts hidden here.
        networkHintView = view.findViewById(R.id.line_network_hint_layout);
        networkHintView.setVisibility(View.GONE);

        menuAdapter = new HomeMenuAdapter(activity);
        gridScrollView.setAdapter(menuAdapter);
        gridScrollView.setOnItemClickListener(menuItemListener);
        messageImage.setOnClickListener(messageClickListener);
        recyclerView.addHeaderView(view);
        // Called last because initBanner uses the banner field assigned above.
        initBanner();
    }

    /**
     * Sets up the banner with an empty image list; the real URLs arrive later through
     * banner.update in loadBanners.
     */
    private void initBanner() {
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            // Each carousel entry is cast to String and handed to GlideLoader, so every element
            // passed to setImages or update must be a String.
            public void loadImage(Context context, Object path, ImageView imageView) {
               GlideLoader.load(context ,(String) path, imageView);
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The carousel calls displayImage; it simply delegates to loadImage above.
                loadImage(context,path,imageView);
            }
        });
        //设置图片集合
        List<String> list = new ArrayList<>();

        // Starts with no images; loadBanners later swaps in the real URLs through banner.update.
        banner.setImages(list);
        banner.start();
        //监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    /**
     * Loads the home matter list through listTrackedMatters. Rows are shown only for a 200 response with
     * data and at least one entry; every other outcome shows the hint layout.
     */
    private void loadMatters() {
        // Sent with an empty parameter map. The callback picks between showing rows and showing
        // the hint layout, and sets the decoration type and background colour to match.
        httpModel.listTrackedMatters(new HashMap<String, Object>(), new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                HomeMatterListEntity entity = null;
                // Any response of another type leaves entity null and falls through to the hint
                // branch.
                if (baseEntity instanceof HomeMatterListEntity) {
                    entity = (HomeMatterListEntity) baseEntity;
                }
                if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                    // Called before the empty check, so the refresh counts as succeeded both when
                    // rows come back and when the list is empty.
                    onRefreshDataSucceed();
                    if (entity.getData().getList().size() > 0) {
                        // The list type goes with a filled list, the empty type with the hint.
                        pullDecoration.setPullViewType(PullDividerItemDecoration.PULL_VIEW_TYPE_LIST);
                        loadingHint.setVisibility(View.GONE);
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.activity_backgroud));
                        // Copies each row into a MatterEntity: billId becomes id, billTypeLabel
                        // becomes billType (the label matterItemListener switches on), and title
                        // becomes flowName.
                        List<MatterEntity> list = new ArrayList<>();
                        MatterEntity matterEntity = null;
                        for (int i = 0; i < entity.getData().getList().size(); i++) {
                            HomeMatterListEntity.DataBean.ListBean listBean = entity.getData().getList().get(i);
                            matterEntity = new MatterEntity();
                            matterEntity.setId(listBean.getBillId());
                            matterEntity.setBillType(listBean.getBillTypeLabel());
                            matterEntity.setBillCreateTime(listBean.getCreatedTimeLabel());
                            matterEntity.setSn(listBean.getSn());
                            matterEntity.setFlowName(listBean.getTitle());
                            list.add(matterEntity);
                        }
                        // Replaces every earlier row, so a refresh never appends duplicates.
                        matterAdapter.replaceAll(list);
                        recyclerView.refreshComplete();
                    } else {
                        // Clears rows left from an earlier load, so none stay visible under the
                        // hint.
                        matterAdapter.replaceAll(new ArrayList<MatterEntity>());
                        pullDecoration.setPullViewType(PullDividerItemDecoration.PULL_VIEW_TYPE_EMPTY);
                        loadingHint.setVisibility(View.VISIBLE);
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                        hintText.setText("暂无进度");
                    }
                } else {
                    // Reached for a non-200 code, null data or a mismatched type. It shows the
                    // same hint as an empty list, but calls neither onRefreshDataSucceed nor
                    // onRefreshDataError.
                    pullDecoration.setPullViewType(PullDividerItemDecoration.PULL_VIEW_TYPE_EMPTY);
                    loadingHint.setVisibility(View.VISIBLE);
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                    hintText.setText("暂无进度");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Marks the refresh as failed, then shows the hint with the load-failed text
                // instead of the no-progress text.
                onRefreshDataError();
                pullDecoration.setPullViewType(PullDividerItemDecoration.PULL_VIEW_TYPE_EMPTY);
                loadingHint.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                hintText.setText("数据加载失败");
            }
        });
    }

    /**
     * Loads banner image URLs through listBanners and replaces the banner images.
     */
    private void loadBanners() {
        // Requested with null parameters; the banner URLs are kept in the order the server returns
        // them.
        httpModel.listBanners(null, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                BannerListEntity entity = null;
                if (baseEntity instanceof BannerListEntity) {
                    entity = (BannerListEntity) baseEntity;
                }
                List<String> list = new ArrayList<>();
                list.clear();
                if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                    for (int i =0;i<entity.getData().size();i++) {
                        list.add(entity.getData().get(i).getUrl());
                    }
                }else {
                    // On a non-200 code, null data or a mismatched type, the carousel gets three
                    // entries whose path is the literal text "null", so it still shows three
                    // pages.
                    list.add("null");
                    list.add("null");
                    list.add("null");
                }
                // update replaces the empty list set in initBanner.
                banner.update(list);
            }

            // A failed request leaves the carousel with whatever images it already had.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Asks for page 1 with a page size of 3, so the notice line cycles through at most three
     * titles.
     */
    private void loadNotices() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", 1);
        params.put("pageSize", 3);
        httpModel.listNotices(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                NoticeEntity entity = null;
                if (baseEntity instanceof NoticeEntity) {
                    entity = (NoticeEntity) baseEntity;
                } else {
                    // A response of another type only raises a toast with its message; entity
                    // stays null, so the fallback text below is shown.
                    ToastUtils.showToast(baseEntity.getMessage());
                }

                // The code is read from baseEntity, which is the same object as entity here.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null && baseEntity.getCode() == 200) {
                    if (entity.getData().getList().size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < entity.getData().getList().size(); i++) {
                            list.add(entity.getData().getList().get(i).getTitle());
                        }
                        looperTextView.setTipList(list);
                    } else {
                        // A valid but empty list clears the notice line. This differs from the
                        // fallback text shown for a bad response or a failure.
                        ArrayList<String> list = new ArrayList<>();
                        looperTextView.setTipList(list);
                    }

                } else {
                    List<String> list = new ArrayList<>();
                    list.add("暂无公告");
                    looperTextView.setTipList(list);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Same fallback as an unusable response, so the notice line never stays on stale
                // titles after a failure.
                List<String> list = new ArrayList<>();
                list.add("暂无公告");
                looperTextView.setTipList(list);
            }
        });
    }


    /**
     * Fills the grid with four fixed entries. The third argument is the action string that
     * menuItemListener parses as an integer from 1 to 4.
     */
    private void initMenus() {
        List<HomeMenuEntity> list = new ArrayList<>();
        list.add(new HomeMenuEntity("待办事项", R.mipmap.daibanshixiang, "1"));
        list.add(new HomeMenuEntity("已办事项", R.mipmap.yibanshixiang, "2"));
        list.add(new HomeMenuEntity("流程列表", R.mipmap.liuchengliebiao, "3"));
        list.add(new HomeMenuEntity("入库信息", R.mipmap.rukuxinxi, "4"));

        menuAdapter.setItems(list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // recyclerView and httpModel must be set before initHeaderView and initDatas use them.
        recyclerView = findView(R.id.listrecy_home_fragment);
        statusBarView = findView(R.id.view_statusbar);
        // Vertical, not reversed: the matter rows run top to bottom under the header.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        pullDecoration = new PullDividerItemDecoration(activity, R.color.main_line_color, 1);
        // Starts in the empty type; loadMatters switches it to the list type only once rows
        // arrive.
        pullDecoration.setPullViewType(PullDividerItemDecoration.PULL_VIEW_TYPE_EMPTY);
        recyclerView.addItemDecoration(pullDecoration);
        matterAdapter = new MatterAdapter(activity);
        recyclerView.setAdapter(matterAdapter);
        httpModel = new ApiRequests();
        initHeaderView();
        // Runs after initHeaderView so the list's pull view height is set after the header has
        // been added.
        initStatusBarView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        matterAdapter.setOnItemClickListener(matterItemListener);
        //是否自动加载更多
        setOnRefreshListener(false);
    }

    /**
     * The three requests run independently and may finish in any order, since each callback
     * touches only its own views. initMenus fills the grid at once. Because onRefreshData calls
     * this again, each refresh resends all three requests and resets the menu items.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        loadMatters();
        loadBanners();
        loadNotices();
        initMenus();
    }

    /**
     * 事项点击事件
     */
    private BaseRecyclerAdapter.OnItemClickListener matterItemListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object o) {
            // No screen opens until AppPreferences.signatureSet is true; otherwise LoadingDialog
            // shows the signature hint.
            if(!AppPreferences.signatureSet.get()){
                LoadingDialog.showSignatureHint(activity);
            } else {
                Intent intent = new Intent();
                MatterEntity matterEntity = (MatterEntity) o;
                // Switches on the label copied from billTypeLabel. Three exact labels go to their
                // own screens, two of them adding type "relationShip"; any other label opens
                // OrderMessageActivity.
                switch (matterEntity.getBillType()) {
                    case "供应商服务商档案审批单":
                        intent.setClass(activity, SupplierMessageActivity.class);
                        break;
                    case "服务商服务审批单":
                        intent.setClass(activity, ServiceMessageActivity.class);
                        intent.putExtra("type", "relationShip");
                        break;
                    case "供应商物资审批单":
                        intent.setClass(activity, ProjectMessageActivity.class);
                        intent.putExtra("type", "relationShip");
                        break;
                    default:
                        intent.setClass(activity, OrderMessageActivity.class);
                        break;
                }
                // Every branch also gets order_type and id. For example, a row labelled 服务商服务审批单
                // opens ServiceMessageActivity with type "relationShip", order_type set to that
                // label and id set to its billId.
                intent.putExtra("order_type",matterEntity.getBillType());
                intent.putExtra("id",matterEntity.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * 菜单点击事件
     */
    private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(!AppPreferences.signatureSet.get()){
                LoadingDialog.showSignatureHint(activity);
            }else {
                // Parses the action set in initMenus. Actions 1 and 2 both open MatterListActivity
                // and differ only in matter_type; 3 opens the course list and 4 the repertory
                // list.
                int type = Integer.valueOf(((HomeMenuEntity) menuAdapter.getItem(position)).getAction());
                Intent intent = new Intent();
                switch (type) {
                    case 1:
                        intent.setClass(activity, MatterListActivity.class);
                        intent.putExtra("matter_type", 1);
                        break;
                    case 2:
                        intent.setClass(activity, MatterListActivity.class);
                        intent.putExtra("matter_type", 2);
                        break;
                    case 3:
                        intent.setClass(activity, CourseListActivity.class);
                        break;
                    case 4:
                        intent.setClass(activity, RepertoryListListActivity.class);
                        break;
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Lets the base class handle the refresh, then reloads matters, banners, notices and the menu
     * through initDatas.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        initDatas();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        // The first resume only clears isFirstLoad. Every later resume, such as coming back from a
        // detail screen, calls onRefreshData and reloads everything.
        if (!isFirstLoad) {
            onRefreshData();
        }
        isFirstLoad = false;
        super.onResume();
    }

    /**
     * 消息点击事件
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uses the same signature gate as the matter and menu listeners.
            if(!AppPreferences.signatureSet.get()){
                LoadingDialog.showSignatureHint(activity);
            }else {
                // One listener serves two views: the message icon opens MyMessageActivity and the
                // notice line opens NoticeListActivity.
                switch (view.getId()) {
                    case R.id.img_item_home_top_view_message:
                        startActivity(new Intent(activity, MyMessageActivity.class));
                        break;
                    case R.id.looper_item_home_view:
                        startActivity(new Intent(activity, NoticeListActivity.class));
                        break;
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows onStart and onStop, so the carousel only advances between these two
        // calls.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
