/*
 * Lets the user pick a supplier from a list that the server filters by a name keyword, shown in a
 * vertical list inside a full-screen popup. loadSuppliers runs from the constructor, on the
 * keyboard search action and on cancel, and each successful response rebuilds suppliers and the
 * adapter. The first non-empty response reports its first supplier as a default and remembers its
 * id in selectedId. Later loads mark that remembered id as selected, and a tap reports the tapped
 * supplier, updates selectedId and closes the popup.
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
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.statics.SupplierSelectAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSupplierListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierSelectPopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView cancelButton;
    private ImageView deleteButton;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private LinearLayout loadingHint;
    private TextView hintText;
    private SupplierSelectListener listener;
    /**
     * Cleared by the first non-empty load, which makes the default report happen once.
     */
    private boolean firstLoad = true;
    /**
     * 0 until the first non-empty load; the entry with this id is the one flagged selected after
     * each load.
     */
    private int selectedId = 0;
    /**
     * Rebuilt on every successful load and handed to the adapter.
     */
    private List<StaticsSelectTypeEntity> suppliers;
    private ApiRequests apiService = new ApiRequests();
    private SupplierSelectAdapter supplierAdapter;
    private List<String> keywords = new ArrayList<>();

    /**
     * Loads with an empty keyword, so the list may arrive before show() is called.
     */
    public SupplierSelectPopup(Activity activity, SupplierSelectListener listener) {
        this.activity = activity;
        suppliers = new ArrayList<>();
        loadSuppliers();
        this.listener = listener;
        supplierAdapter = new SupplierSelectAdapter(activity);
    }

    private void setupSearch() {
        TextInputHelper.addInvalidCharFilter(searchEditText);
        searchEditText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Sent as the "name" request parameter; it is kept across shows and put back into the search
     * field.
     */
    private String keyword = "";
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Unlike the department popup, search here asks the server again with the new keyword.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                TextInputHelper.hideKeyboard(activity);
                keyword = searchEditText.getText().toString().trim();
                loadSuppliers();
            }
            return false;
        }
    };

    /**
     * Vertical list; taps go to itemClickListener.
     */
    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(supplierAdapter);
        supplierAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Only a StaticsSupplierListEntity with code 200 and non-null data replaces the list; every
     * other outcome shows the same "not found" hint when the popup views exist.
     */
    private void loadSuppliers() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", keyword);
        apiService.listSupplierSimples(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                StaticsSupplierListEntity entity = result instanceof StaticsSupplierListEntity ? (StaticsSupplierListEntity) result : null;
                if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                    suppliers.clear();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        suppliers.add(new StaticsSelectTypeEntity(entity.getData().get(i).getName(), entity.getData().get(i).getId(), false));
                    }
                    if (suppliers.size() > 0) {
                        // 首次加载时默认选中第一个
                        if (firstLoad) {
                            if (listener != null) listener.onSupplierSelected(suppliers.get(0));
                            selectedId = suppliers.get(0).getId();
                            firstLoad = false;
                        }
                        // Marks only the remembered supplier as selected; if it is not in this
                        // result, no entry is marked.
                        for (int i = 0; i < suppliers.size(); i++) {
                            if (selectedId == suppliers.get(i).getId()) suppliers.get(i).setSelect(true);
                            else suppliers.get(i).setSelect(false);
                        }
                        supplierAdapter.replaceAll(suppliers);
                        // firstLoad is always false by this point, so the hint is hidden whenever
                        // the popup views exist.
                        if (!firstLoad) {
                            if(loadingHint != null){
                                loadingHint.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // suppliers has already been cleared here, but the adapter is not given
                        // the empty list.
                        if (hintText != null && loadingHint != null) {
                            loadingHint.setVisibility(View.VISIBLE);
                            hintText.setText("未搜索到相关数据");
                            TextInputHelper.hideKeyboard(activity);
                        }
                    }
                } else {
                    if (hintText != null && loadingHint != null) {
                        loadingHint.setVisibility(View.VISIBLE);
                        hintText.setText("未搜索到相关数据");
                        TextInputHelper.hideKeyboard(activity);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the success paths, this one leaves the keyboard alone.
                if (hintText != null && loadingHint != null) {
                    loadingHint.setVisibility(View.VISIBLE);
                    hintText.setText("未搜索到相关数据");
                }
            }
        });
    }

    /**
     * Reports the tapped supplier as a one-element list and moves selectedId and the select flags
     * to it; the popup closes even when no listener is set.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            if (listener != null) {
                List<StaticsSelectTypeEntity> picked = new ArrayList<>();
                picked.add(supplierAdapter.getItems().get(position));
                listener.onSuppliersSelected(picked);
                selectedId = supplierAdapter.getItems().get(position).getId();
                for (int i = 0; i < suppliers.size(); i++) {
                    if (selectedId == suppliers.get(i).getId()) suppliers.get(i).setSelect(true);
                    else suppliers.get(i).setSelect(false);
                }
            }
            popupWindow.dismiss();
        }
    };

    /**
     * Each call builds a new PopupWindow and binds the fresh views to the same adapter, so the
     * last loaded list shows right away without a new request.
     */
    public void show(final ImageView selector, final View rootView) {
        selector.setImageResource(R.mipmap.back_gray_top_icon);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_select_supplier_dialog_layout, null);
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
        setupSearch();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pull_supplier);
        setupList();
        LinearLayout colorBg = (LinearLayout) contentView.findViewById(R.id.line_bg);
        colorBg.setOnClickListener(clickListener);
        loadingHint = (LinearLayout) contentView.findViewById(R.id.line_loading_data_hint);
        hintText = (TextView) contentView.findViewById(R.id.tv_hint_data_message);
        loadingHint.setOnClickListener(clickListener);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        deleteButton = (ImageView) contentView.findViewById(R.id.img_delete);
        cancelButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
    }


    /**
     * Cancel clears the keyword and reloads the unfiltered list; the background closes the popup;
     * the delete icon clears only the field text, so keyword keeps its last value.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    searchEditText.setText("");
                    keyword = "";
                    loadSuppliers();
                    TextInputHelper.hideKeyboard(activity);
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
     * onSupplierSelected carries the first-load default; onSuppliersSelected carries a user tap,
     * always as a one-element list.
     */
    public interface SupplierSelectListener {
        void onSupplierSelected(StaticsSelectTypeEntity supplier);

        void onSuppliersSelected(List<StaticsSelectTypeEntity> suppliers);
    }

}
