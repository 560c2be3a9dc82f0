/*
 * Lets the user pick a department from a flat list fetched once per instance, shown as horizontal
 * columns that drill down a tree, plus a local keyword search that lists matches in a vertical
 * list under their full parent path. The constructor starts loadData, which fills allOrgs and
 * cachedOrgs. Each show() rebuilds the views, restores allOrgs from cachedOrgs and shows the root
 * column. Adapter callbacks append or trim child columns, and confirm() or a tap on a search
 * result reports one department with its slash-joined path. The first root list built also reports
 * its first root as a default through onOrgSelected.
 */
package com.cylenex.petromp.utils.selector;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevel.utils.TextInputHelper;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.statics.StaticsOrgAdapter;
import com.cylenex.petromp.adapter.statics.SupplierSelectAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_statics.StaticsDeptListEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectOrgEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门选择
 */
public class OrgSelectPopup {
    /**
     * Views, popupWindow and the hint fields stay null until show() runs, so the click handlers
     * and confirm() need show() to have been called first.
     */
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView deleteButton;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private LinearLayout  loadingHint;
    private TextView hintText;
    private OrgSelectListener listener;
    /**
     * Makes the default-department report in buildRootList happen once per instance.
     */
    private boolean firstLoad = true;
    /**
     * Flat list where each entry points to its parent through parentId; an entry is a root when
     * its parentId matches no id in this list.
     */
    private List<StaticsSelectTypeEntity> allOrgs;
    /**
     * Written only after a successful, non-empty load, so an empty or failed response leaves the
     * earlier copy in place.
     */
    private List<StaticsSelectTypeEntity> cachedOrgs;  //缓存的数据，每次弹出时用于恢复列表
    private ApiRequests apiService = new ApiRequests();
    /**
     * Each item is one column of departments; index 0 is the root column and each later column
     * holds the children of a pick in the column before it.
     */
    private StaticsOrgAdapter orgAdapter;
    /**
     * Holds search hits only; taps on it go to itemClickListener.
     */
    private SupplierSelectAdapter searchAdapter;
    private List<String> keywords = new ArrayList<>();

    /**
     * The department request starts here, before show(), so its result can arrive either before or
     * after the popup is first opened.
     */
    public OrgSelectPopup(Activity activity, OrgSelectListener listener) {
        this.activity = activity;
        allOrgs = new ArrayList<>();
        cachedOrgs = new ArrayList<>();
        loadData();
        this.listener = listener;
        orgAdapter = new StaticsOrgAdapter(activity);
        searchAdapter = new SupplierSelectAdapter(activity);
    }
    
    

    /**
     * Scans the whole list and keeps the last entry with a matching id, or null if none matches;
     * callers check hasId first.
     */
    private StaticsSelectTypeEntity findById(int id) {
        StaticsSelectTypeEntity entity = null;
        for (int i = 0; i < allOrgs.size(); i++) {
            entity = allOrgs.get(i).getId() == id ? allOrgs.get(i) : entity;
        }
        return entity;
    }

    private void setupSearch() {
        TextInputHelper.addInvalidCharFilter(searchEditText);
        searchEditText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Kept across shows; show() puts it back into the search field.
     */
    private String keyword = "";
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action runs a search; returning false leaves the default
            // editor-action handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                TextInputHelper.hideKeyboard(activity);
                keyword = searchEditText.getText().toString().trim();
                search();
            }
            return false;
        }
    };

    /**
     * Swaps the RecyclerView to a vertical layout with the search adapter; the cancel button
     * switches back to the column view.
     */
    private void showSearchResults(List<StaticsSelectTypeEntity> orgs) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.replaceAll(orgs);
        searchAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Compares by id only, so two hits with the same id keep just the first.
     */
    private void addIfAbsent(List<StaticsSelectTypeEntity> orgs, StaticsSelectTypeEntity org) {
        boolean exists = false;
        for (int i = 0; i < orgs.size(); i++) {
            if (org.getId() == orgs.get(i).getId()) exists = true;
        }
        if (!exists) orgs.add(org);
    }

    /**
     * Filters allOrgs on the device, with no request, as a case-sensitive substring match on the
     * name; for example, the keyword "销售" matches the name "华东销售部".
     */
    private void search() {
        if (keyword.length() == 0) ToastUtils.showToast("请先输入关键词");
        else {
            List<StaticsSelectTypeEntity> searched = new ArrayList<>();
            StaticsSelectTypeEntity hit;
            for (int i = 0; i < allOrgs.size(); i++) {
                if (allOrgs.get(i).getName().length() >= keyword.length()
                        && allOrgs.get(i).getName().indexOf(keyword) != -1) {
                    // Copies the entry so that adding the path to the name does not change the
                    // entry held in allOrgs.
                    hit = new StaticsSelectTypeEntity();
                    hit.setId(allOrgs.get(i).getId());
                    hit.setName(allOrgs.get(i).getName());
                    // 名称前拼接上级部门，形成完整路径
                    int index = allOrgs.get(i).getParentId();
                    // Climbs the parent chain until a parentId matches no id; for example, root id
                    // 1 "总部" with a hit on child id 5 "销售部" gives "总部/销售部".
                    while (hasId(index)) {
                        hit.setName(findById(index).getName() + "/" + hit.getName());
                        index = findById(index).getParentId();
                    }
                    addIfAbsent(searched, hit);
                }
            }
            // With no hits the hint is shown, but the RecyclerView keeps whatever it showed
            // before.
            if (searched.size() == 0){
                loadingHint.setVisibility(View.VISIBLE);
                hintText.setText("未搜索到数据");
            } else {
                loadingHint.setVisibility(View.GONE);
                showSearchResults(searched);
            }
        }
    }

    /**
     * Linear scan of allOrgs by id.
     */
    private boolean hasId(int id) {
        boolean hasId = false;
        for (int i = 0; i < allOrgs.size(); i++) {
            if (allOrgs.get(i).getId() == id) hasId = true;
        }
        return hasId;
    }

    /**
     * Restores the column view; the columns held by orgAdapter are not changed.
     */
    private void showHorizontalList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(orgAdapter);
    }

    /**
     * Builds one new column holding the direct children of parentId, clears their select flags and
     * sets hasChild on each, then appends it after the existing columns.
     */
    private void loadChildren(int parentId) {
        StaticsSelectOrgEntity column = new StaticsSelectOrgEntity();
        for (int i = 0; i < allOrgs.size(); i++) {
            if (allOrgs.get(i).getParentId() == parentId ) {
                allOrgs.get(i).setSelect(false);
                allOrgs.get(i).setHasChild(hasChildren(allOrgs.get(i).getId()));
                column.getStaticsSelectTypeEntities().add(allOrgs.get(i));
            }
        }
        orgAdapter.add(column);
        orgAdapter.notifyDataSetChanged();
    }
    
   
    /**
     * Roots are entries whose parentId matches no id in the list, for example 0 or a parent
     * missing from the response; each call builds a new column and clears the roots' select flags.
     */
    private StaticsSelectOrgEntity buildRootList() {
        StaticsSelectOrgEntity rootList = new StaticsSelectOrgEntity();
        for (int i = 0; i < allOrgs.size(); i++) {
            if (!hasId(allOrgs.get(i).getParentId()) ) {
                allOrgs.get(i).setHasChild(hasChildren(allOrgs.get(i).getId()));
                allOrgs.get(i).setSelect(false);
                rootList.getStaticsSelectTypeEntities().add(allOrgs.get(i));
            }
        }
        // Runs on the first build that finds roots, giving the host its default org even when the
        // popup was opened before the data came.
        if (firstLoad && rootList.getStaticsSelectTypeEntities().size() > 0){
            if (listener != null)
                listener.onOrgSelected(rootList.getStaticsSelectTypeEntities().get(0));
            firstLoad = false;
        }
        
        return rootList;
    }


    /**
     * Returns true when any entry has this parentId, and clears the select flag of every child it
     * finds.
     */
    private boolean hasChildren(int parentId) {
        boolean has = false;
        StaticsSelectOrgEntity children = new StaticsSelectOrgEntity();
        for (int i = 0; i < allOrgs.size(); i++) {
            if (allOrgs.get(i).getParentId() == parentId) {
                allOrgs.get(i).setSelect(false);
                children.getStaticsSelectTypeEntities().add(allOrgs.get(i));
            }
        }
        if (children.getStaticsSelectTypeEntities().size() != 0) has = true;
        return has;
    }

    /**
     * Asks for the department list of the stored companyId; only a StaticsDeptListEntity with code
     * 200 and non-null data rebuilds allOrgs from id, parentId and name.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppPreferences.companyId.get());
        apiService.listDeptStatistics(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                StaticsDeptListEntity entity = result instanceof StaticsDeptListEntity
                        ? (StaticsDeptListEntity) result
                        : null;
                if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                    allOrgs.clear();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        StaticsSelectTypeEntity orgInfo = new StaticsSelectTypeEntity();
                        orgInfo.setSelect(false);
                        orgInfo.setId(entity.getData().get(i).getId());
                        orgInfo.setParentId(entity.getData().get(i).getParentId());
                        orgInfo.setName(entity.getData().get(i).getName());
                        allOrgs.add(orgInfo);
                    }
                    if (allOrgs.size() > 0) {
                        cachedOrgs.clear(); 
                        cachedOrgs.addAll(allOrgs);
                        // Runs before the null check so the default root is still reported when
                        // the popup has not been opened yet.
                        StaticsSelectOrgEntity rootList = buildRootList();
                        // 弹窗先于数据打开时，补上根部门列
                        if (loadingHint != null) {
                            loadingHint.setVisibility(View.GONE);
                            orgAdapter.add(rootList);
                        }

                    } else {
                        // Before show() these views are null, so an empty list shows nothing until
                        // the popup opens and finds no roots.
                        if (hintText != null && loadingHint != null) {
                            loadingHint.setVisibility(View.VISIBLE);
                            hintText.setText("暂无数据");
                            TextInputHelper.hideKeyboard(activity);
                        }
                    }

                } else {
                    if (hintText != null && loadingHint != null) {
                        loadingHint.setVisibility(View.VISIBLE);
                        hintText.setText("数据加载失败");
                        TextInputHelper.hideKeyboard(activity);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the other error paths, this one leaves the keyboard alone.
                if (hintText != null && loadingHint != null) {
                    loadingHint.setVisibility(View.VISIBLE);
                    hintText.setText("数据加载失败");
                }
            }
        });
    }
    /**
     * Handles taps on search results only; the entity already carries its full path name built in
     * search(), so that name is passed on as is.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener =  new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            if (listener != null) {
                List<StaticsSelectTypeEntity> picked = new ArrayList<>();
                picked.add(searchAdapter.getItems().get(position));
                listener.onOrgsSelected(picked,picked.get(0).getName());
            }
            // Dismisses even when no listener is set.
            popupWindow.dismiss();
        }
    };
    /**
     * The column adapter reports a department id to expand and the index of the column that
     * changed, so the column list stays one branch deep.
     */
    private StaticsOrgAdapter.OrgSelectListener adapterListener = new StaticsOrgAdapter.OrgSelectListener() {
        @Override
        public void onOrgIdSelected(int id) {
            loadChildren(id);
        }

        @Override
        public void onOrgPositionChanged(int position) {
              // Removes columns from the last one down to position + 1, keeping the column at
              // position; for example, 4 columns and position 1 removes indexes 3 and 2.
              if(position <=orgAdapter.getItems().size()){
                  for (int i = orgAdapter.getItems().size() - 1; i > position; i--) {
                      orgAdapter.getItems().remove(i);
                      orgAdapter.notifyDataSetChanged();
                  }
              }
        }
    };

    
    /**
     * Gathers every department flagged selected across all columns, then reports just one of them.
     */
    private void confirm() {
        List<StaticsSelectTypeEntity> confirmed = new ArrayList<>();
        for (int i = 0; i < orgAdapter.getItems().size(); i++) {
            for (int j = 0; j <orgAdapter.getItems().get(i).getStaticsSelectTypeEntities().size(); j++) {
                if (orgAdapter.getItems().get(i).getStaticsSelectTypeEntities().get(j).isSelect()) {
                    confirmed.add(orgAdapter.getItems().get(i).getStaticsSelectTypeEntities().get(j));
                }
            }
        }
        if (confirmed.size() == 0) ToastUtils.showToast("请先选择部门");
        else {
            StaticsSelectTypeEntity selectedOrg = new StaticsSelectTypeEntity();
            String orgName = "";
            // 取选中项中没有选中子项的那一个
            for (int i = 0; i < confirmed.size(); i++) {
                boolean isDeepest = true;
                for (int j = 0; j < confirmed.size(); j++) {
                    if (confirmed.get(i).getId() == confirmed.get(j).getParentId()) isDeepest = false;
                }
                if (isDeepest) selectedOrg = confirmed.get(i);
            }
            if (listener != null) {
                // Builds the same slash-joined path as search(), walking parentId upward while it
                // matches a known id.
                int index = selectedOrg.getParentId();
                orgName = selectedOrg.getName();
                while (hasId(index)) {
                    orgName = findById(index).getName() + "/" + orgName;
                    index = findById(index).getParentId();
                }
                List<StaticsSelectTypeEntity> selectedList = new ArrayList<>();
                selectedList.add(selectedOrg);
                listener.onOrgsSelected(selectedList, orgName);
            }
            popupWindow.dismiss();
        }
    }


    /**
     * Each call inflates a fresh layout and a new PopupWindow and rebinds every view field, so the
     * popup reopens at the root column and any earlier drill-down is lost.
     */
    public void show(final ImageView selector, final View rootView){
        // The arrow icon points up while open; the dismiss listener below turns it back down.
        selector.setImageResource(R.mipmap.back_gray_top_icon);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_select_org_dialog_layout, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selector.setImageResource(R.mipmap.back_gray_botton_icon);
            }
        });
        searchEditText = (EditText) contentView.findViewById(R.id.edt_message);
        searchEditText.setText(keyword);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(clickListener);
        setupSearch();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pull_org);
        showHorizontalList();
        // Clears the old columns and restores allOrgs from the cache before the root list is built
        // from it.
        orgAdapter.getItems().clear();
        allOrgs.clear();
        allOrgs.addAll(cachedOrgs);
        loadingHint = (LinearLayout) contentView.findViewById(R.id.line_loading_data_hint);
        hintText = (TextView) contentView.findViewById(R.id.tv_hint_data_message);
        // buildRootList runs twice; the second result is the column added, and the first call may
        // already fire the one-time default report.
        if (buildRootList().getStaticsSelectTypeEntities().size() == 0) {
            loadingHint.setVisibility(View.VISIBLE);
            hintText.setText("暂无数据");
        }
        else {
            loadingHint.setVisibility(View.GONE);
            orgAdapter.add(buildRootList());
        }
        LinearLayout colorBg = (LinearLayout) contentView.findViewById(R.id.line_bg);
        colorBg.setOnClickListener(clickListener);
        loadingHint.setOnClickListener(clickListener);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        deleteButton = (ImageView) contentView.findViewById(R.id.img_delete);
        cancelButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // Set after the root column exists, so expand and trim callbacks act on the columns built
        // above.
        orgAdapter.setListener(adapterListener);
        
    }
    /**
     * Cancel clears the search and returns to the column view as it was left; the background
     * closes the popup; the delete icon clears only the field text, so keyword keeps its last
     * value.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    searchEditText.setText("");
                    keyword = "";
                    TextInputHelper.hideKeyboard(activity);
                    // The hint stays visible when there are no columns to show behind it.
                    if (loadingHint!=null && orgAdapter.getItems().size()>0) {
                        loadingHint.setVisibility(View.GONE);
                    }
                    showHorizontalList();
                    break;
                case R.id.tv_confirm:
                   confirm();
                    break;
                case R.id.line_bg:
                    popupWindow.dismiss();
                    break;
                case R.id.img_delete:
                    searchEditText.setText("");
                    break;
            }
        }
    };

    /**
     * onOrgSelected carries the default root found on the first build; onOrgsSelected carries a
     * user pick, always a one-element list, with its slash-joined path name.
     */
    public interface OrgSelectListener {
        void onOrgSelected(StaticsSelectTypeEntity org);

        void onOrgsSelected(List<StaticsSelectTypeEntity> orgs, String name);
    }

}
