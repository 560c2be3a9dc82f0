/*
 * Wraps a RecyclerView with pull-to-refresh and automatic load-more. The layout watches touches
 * while they pass through. When the list is at its top and the finger moves down past the touch
 * slop, it takes over the gesture and grows the pull view; releasing past pullViewHeight starts
 * refreshing and calls onRefresh. Scrolling down to the last data row calls onLoadMore, and
 * setLoadState keeps the footer row in step with the wrapped adapter. The caller ends each
 * operation with refreshComplete or refreshError, or with one of the loadMore methods. While
 * either operation runs, the other is blocked.
 */
package com.allevel.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**************************************************************
 * 说    明：下拉刷新、上拉自动加载更多的列表
 * 竖直的 LinearLayout：上面是下拉刷新头部（pull view，平时高度为 0），下面是 RecyclerView。
 * setAdapter 传入的 adapter 被包在内部的 WrapAdapter 里：addHeaderView 的头部排在数据行前面，
 * 加载更多的状态（加载中… / 没有更多了 / 加载失败）显示在最后的一行 footer 里。
 * 数据行的 position 仍是传入 adapter 自己的 position。
 ******************************************************************/
public class PullRecyclerView extends LinearLayout {

    /**
     * 刷新和加载更多的回调。startRefresh() 不会调用 onRefresh()，只有用户下拉松手才会调用。
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * footer 和头部的 view type，和数据行的 type 分开
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    /**
     * Header types start at MIN_VALUE + 1 and grow by one per added header, so isHeaderView can
     * test a range. The footer type is the one value below them.
     */
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_LAST = Integer.MIN_VALUE + 1000000;
    /**
     * Any non-null payload would do. The bind code never reads it; it only marks the change as
     * partial.
     */
    private static final Object PAYLOAD_FIXED_VIEW = new Object();

    /**
     * 加载更多的状态：空闲（不显示 footer）、加载中、没有更多、加载失败
     */
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_ERROR = 3;

    private RecyclerView recyclerView;
    private TextView pullView;
    /**
     * Set together with loadState in setLoadState, and put into the footer when the footer is
     * bound.
     */
    private String footerText = "";
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    /**
     * The caller's data adapter. Null means there are no data rows.
     */
    private RecyclerView.Adapter adapter;
    /** 显示"没有更多了"时的数据行数 */
    private int endItemCount;

    private final List<View> headerViews = new ArrayList<>();
    /**
     * Parallel to headerViews: the same index gives a header's view and its view type, so both
     * lists must always change together.
     */
    private final List<Integer> headerTypes = new ArrayList<>();
    /**
     * Only grows, so a removed header's type is never given to a later header.
     */
    private int nextHeaderType = TYPE_HEADER_FIRST;

    private OnRefreshListener onRefreshListener;
    private boolean pullRefreshEnable;
    private boolean enableAutoLoading;
    /**
     * True from startRefresh until refreshComplete or refreshError. While true, it blocks both
     * pulling and load-more.
     */
    private boolean refreshing;
    private int loadState = LOAD_IDLE;

    /**
     * 刷新中 pull view 停留的高度，也是下拉到多少松手才刷新
     */
    private int pullViewHeight;
    private int touchSlop;
    /**
     * downY is where the finger went down and is used for the slop test. startY is where dragging
     * began, so the pull height grows from zero instead of jumping by the slop.
     */
    private float downY;
    private float startY;
    /**
     * True while this layout owns a pull gesture. Set in checkStartDrag; cleared on up, cancel and
     * startRefresh.
     */
    private boolean dragging;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default threshold and refreshing height is 50 dp; setPullViewHeight can change it.
        pullViewHeight = ScreenUtils.dpToPx(50, context);

        pullView = createHintText(context);
        // A height of 0 keeps the pull view hidden. Pulling only ever changes this height.
        addView(pullView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        recyclerView = new RecyclerView(context);
        // Height 0 with weight 1 gives the list all the space left after the pull view, so the
        // list shrinks as the pull view grows.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        recyclerView.setAdapter(wrapAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // 只在向上滑动（看下面的内容）时检查；通知 adapter 不能在滚动回调里做，所以 post 出去
                if (dy > 0 && canLoadMore()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because things may change before the posted run, for
                            // example a refresh starts or a load already began.
                            if (canLoadMore()) {
                                startLoadMore();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * footer 每次新建（移除动画中的旧 footer 可能还在列表里），文字在绑定时按状态设置
     */
    private TextView createFooterView(Context context) {
        TextView footer = createHintText(context);
        int padding = ScreenUtils.dpToPx(12, context);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener reads the outer loadState when clicked, so one listener serves every footer
        // state; only the error state reacts.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载失败时点击 footer 重新加载
                if (loadState == LOAD_ERROR && onRefreshListener != null && !refreshing) {
                    startLoadMore();
                }
            }
        });
        return footer;
    }

    private TextView createHintText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return text;
    }

    /*************************** RecyclerView 的设置 ***************************/

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            // 头部和 footer 占满一整行，数据行仍用原来的跨度
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup set before wrapping is kept, and it is asked only with data-row
            // positions.
            final GridLayoutManager.SpanSizeLookup itemLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Converts to the data adapter's position. Example: with 2 headers, list
                    // position 5 is data row 3.
                    return itemLookup.getSpanSize(position - headerViews.size());
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 数据 adapter 的变化通知会转给列表（position 加上头部的个数）
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Moves the observer from the old adapter to the new one, so only the current adapter's
        // changes reach the list.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * 数据整体变化后刷新列表
     */
    public void notifyDataChanged() {
        // 数据被换成更短的一份（新的第一页）时，之前的"没有更多了"不再成立
        if (loadState == LOAD_END && adapter != null && adapter.getItemCount() < endItemCount) {
            // Example: the end was reached at 40 rows and a refresh reloads 20. Since 20 < 40, the
            // footer is cleared and load-more can run again.
            setLoadState(LOAD_IDLE);
        }
        wrapAdapter.notifyDataSetChanged();
    }

    /*************************** 头部 ***************************/

    /**
     * 头部显示在数据行的上面，按加入的顺序排列。没有 LayoutParams 的 view 宽度占满、高度自适应。
     */
    public void addHeaderView(View view) {
        // A null view or one already added is ignored, because a view can fill only one row.
        if (view == null || headerViews.contains(view)) {
            return;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        // 每个头部一个自己的 type，移除别的头部后也不会拿错 view
        headerTypes.add(nextHeaderType++);
        // A full reset, because adding a header moves every data row down by one list position.
        wrapAdapter.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            headerViews.remove(index);
            // Removed by index, so the two parallel lists stay aligned.
            headerTypes.remove(index);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 头部内容或大小变化后重新布局头部
     */
    public void notifyHeaderChanged() {
        if (headerViews.size() > 0) {
            // 带 payload：沿用同一个 ViewHolder（头部 view 只有一个，不能再建一个）
            wrapAdapter.notifyItemRangeChanged(0, headerViews.size(), PAYLOAD_FIXED_VIEW);
        }
    }

    /*************************** 下拉刷新 ***************************/

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /**
     * 设置 pull view 的高度：刷新中头部停留的高度，也是下拉多远松手才刷新
     */
    public void setPullViewHeight(int height) {
        this.pullViewHeight = height;
        // While refreshing, the pull view is resized at once. Otherwise the new height applies
        // from the next pull or refresh.
        if (refreshing) {
            setPullHeight(height);
        }
    }

    /**
     * 显示刷新中的状态；不回调 onRefresh（调用方自己加载数据）
     */
    public void startRefresh() {
        refreshing = true;
        // Ends any drag in progress, so a later move event cannot resize the pull view.
        dragging = false;
        pullView.setText("正在刷新…");
        setPullHeight(pullViewHeight);
    }

    /**
     * 刷新成功结束：收起头部；之前"没有更多了"或加载失败的状态也清掉，可以重新加载更多
     */
    public void refreshComplete() {
        // The load state is reset only when a refresh was running, so a stray call does not clear
        // an end or error footer.
        if (refreshing) {
            refreshing = false;
            setLoadState(LOAD_IDLE);
        }
        // Always collapses the pull view, whether or not a refresh was running.
        setPullHeight(0);
    }

    /**
     * 刷新失败结束：收起头部，列表保持原样
     */
    public void refreshError() {
        // Unlike refreshComplete, the load state is left as it is, so an end or error footer
        // stays.
        refreshing = false;
        setPullHeight(0);
    }

    private void setPullHeight(int height) {
        LayoutParams params = (LayoutParams) pullView.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, so move events that keep the same
        // height cause no relayout.
        if (params.height != height) {
            params.height = height;
            pullView.setLayoutParams(params);
        }
    }

    private boolean canPull() {
        // No pulling while a load-more runs, so refresh and load-more never overlap.
        return pullRefreshEnable && !refreshing && loadState != LOAD_LOADING;
    }

    /**
     * 列表在顶部时向下拖动，由这里接管：头部随手指拉开（手指移动距离的一半）
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the gesture away from the RecyclerView; the following events then
        // go to onTouchEvent.
        return dragging;
    }

    private void checkStartDrag(float y) {
        // All conditions must hold: not yet dragging, pulling allowed, the finger more than the
        // slop below where it went down, and the list unable to scroll further up, meaning it is
        // at its top.
        if (!dragging && canPull() && y - downY > touchSlop && !recyclerView.canScrollVertically(-1)) {
            dragging = true;
            startY = y;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A down event reaches here only when no child took it. Claiming it whenever
                // pulling is allowed keeps the following moves coming here.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                if (dragging) {
                    // The height is half the finger travel since dragging began and never below
                    // zero. Example: 160 px of travel gives 80 px. With a 150 px threshold the
                    // text reads "pull" until 300 px of travel.
                    int height = Math.max(0, (int) ((ev.getY() - startY) / 2));
                    pullView.setText(height >= pullViewHeight ? "松开刷新" : "下拉刷新");
                    setPullHeight(height);
                }
                // Moves are consumed even before dragging starts, so checkStartDrag keeps seeing
                // them.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a real release past the threshold starts a refresh; a cancel always
                    // collapses the pull view.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pullView.getLayoutParams().height >= pullViewHeight) {
                        startRefresh();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setPullHeight(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /*************************** 加载更多 ***************************/

    /**
     * 打开后，滑到最后一行时回调一次 onLoadMore，直到 loadMore* 中的一个结束这次加载
     */
    public void setEnableAutoLoading(boolean enable) {
        if (enableAutoLoading != enable) {
            enableAutoLoading = enable;
            // Turning the flag on or off can add or remove the footer, so the whole list is reset.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    /**
     * 没有更多数据：显示"没有更多了"，下一次刷新成功前不再加载更多
     */
    public void loadMoreEnd() {
        // Remembers the row count at the end, so notifyDataChanged can tell when a shorter list
        // has replaced it.
        endItemCount = adapter == null ? 0 : adapter.getItemCount();
        setLoadState(LOAD_END);
    }

    public void loadMoreError() {
        setLoadState(LOAD_ERROR, "加载失败，点击重试");
    }

    public void loadMoreNetworkError() {
        setLoadState(LOAD_ERROR, "网络不可用，点击重试");
    }

    private boolean canLoadMore() {
        if (!enableAutoLoading || onRefreshListener == null || refreshing
                || loadState == LOAD_LOADING || loadState == LOAD_END) {
            return false;
        }
        // The child count is 0 before the first layout; then there is no last child to test.
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.getChildCount() == 0) {
            return false;
        }
        View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        int lastPosition = recyclerView.getChildAdapterPosition(lastChild);
        // The last attached child must be the last data row or the footer. Example: with 2 headers
        // and 10 data rows, position 11 or above passes.
        return lastPosition >= headerViews.size() + adapter.getItemCount() - 1;
    }

    private void startLoadMore() {
        setLoadState(LOAD_LOADING, "加载中…");
        // Reached only after canLoadMore or the footer click has checked that onRefreshListener is
        // not null.
        onRefreshListener.onLoadMore();
    }

    private void setLoadState(int state) {
        setLoadState(state, state == LOAD_END ? "没有更多了" : "");
    }

    private void setLoadState(int state, String text) {
        // Compares whether a footer exists before and after the change, and sends only the
        // matching insert, remove or change notice for that one row.
        boolean footerBefore = wrapAdapter.hasFooter();
        loadState = state;
        footerText = text;
        boolean footerAfter = wrapAdapter.hasFooter();
        // When a footer exists after the change, it is the last row. When it was just removed, the
        // item count no longer includes it, so the count itself is its old position. Example: with
        // 2 headers and 10 rows, the footer is inserted at 12 or removed from 12.
        int footerPosition = wrapAdapter.getItemCount() - (footerAfter ? 1 : 0);
        if (!footerBefore && footerAfter) {
            wrapAdapter.notifyItemInserted(footerPosition);
        } else if (footerBefore && !footerAfter) {
            wrapAdapter.notifyItemRemoved(footerPosition);
        } else if (footerAfter) {
            // A state change that keeps the footer, such as loading to error, rebinds it in place
            // with the new text.
            wrapAdapter.notifyItemChanged(footerPosition, PAYLOAD_FIXED_VIEW);
        }
    }

    /*************************** 给分隔线用 ***************************/

    /**
     * child 是不是 PullRecyclerView 加的头部（addHeaderView）
     */
    public static boolean isHeaderView(RecyclerView parent, View child) {
        // Judges any RecyclerView child by its holder's view type, so a decoration needs no
        // reference to this view.
        int type = parent.getChildViewHolder(child).getItemViewType();
        return type >= TYPE_HEADER_FIRST && type <= TYPE_HEADER_LAST;
    }

    /**
     * child 是不是加载更多的 footer
     */
    public static boolean isFooterView(RecyclerView parent, View child) {
        return parent.getChildViewHolder(child).getItemViewType() == TYPE_FOOTER;
    }

    /*************************** 包装 adapter ***************************/

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Each data-adapter position is shifted by the header count to become a list position.
            // Example: with 3 headers, data row 0 is list row 3.
            wrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A single-row move maps directly. A move of several rows is reported as a full reset
            // instead.
            if (itemCount == 1) {
                wrapAdapter.notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
            } else {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Holder for header and footer rows; it only carries the view.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 行的顺序：头部、数据行、footer（只在加载中 / 没有更多 / 加载失败时有）
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        boolean hasFooter() {
            // No footer when auto-loading is off, whatever the state, and none in the idle state.
            return enableAutoLoading && loadState != LOAD_IDLE;
        }

        int itemCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        boolean isHeader(int position) {
            return position < headerViews.size();
        }

        boolean isFooter(int position) {
            // When present, the footer is the row right after the last data row.
            return hasFooter() && position == headerViews.size() + itemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + itemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                // Each header's own type, which onCreateViewHolder maps back to that header's
                // view.
                return headerTypes.get(position);
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headerViews.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(createFooterView(parent.getContext()));
            }
            int headerIndex = headerTypes.indexOf(viewType);
            if (headerIndex >= 0) {
                // Wraps the stored header view itself, so each header has at most one holder.
                return new FixedViewHolder(headerViews.get(headerIndex));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header views are not bound here; the caller sets their content.
            if (isFooter(position)) {
                ((TextView) holder.itemView).setText(footerText);
            } else if (!isHeader(position)) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Header and footer rows ignore payloads and bind as usual; data rows get the payloads
            // passed on.
            if (isHeader(position) || isFooter(position)) {
                onBindViewHolder(holder, position);
            } else {
                adapter.onBindViewHolder(holder, position - headerViews.size(), payloads);
            }
        }
    }
}
