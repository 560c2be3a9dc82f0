/*
 * A search bar inflated from a layout, with back, clear and search buttons around a text field.
 * All three buttons share one click listener that dispatches on view id. Clear empties the field
 * locally, while back and search are forwarded to the SearchListener. setCallback must supply that
 * listener and the activity first, because back and search do nothing while the listener is null.
 * The text field gets a character filter from TextInputHelper when the view is built.
 */
package com.cylenex.petromp.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allevel.utils.TextInputHelper;
import com.cylenex.petromp.R;

public class SearchDataView extends LinearLayout {
    private View rootView;
    private Activity activity;
    private LinearLayout backButton;
    private LinearLayout deleteButton;
    private LinearLayout searchButton;
    private EditText messageEdit;
    private SearchListener listener;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids here are the ones whose views get this listener in initView; any other id
            // falls through with no effect.
            switch (v.getId()) {
                case R.id.line_search_data_view_back:
                    if (listener != null) {
                        listener.onBack();
                    }
                    break;

                case R.id.line_search_data_view_delete:
                    // Works without a callback, since it only touches the field.
                    messageEdit.setText("");
                    break;

                case R.id.line_search_data_view_search:
                    if (listener != null) {
                        // The keyboard is hidden using the activity from setCallback. The current
                        // text, possibly empty, is then passed on as a plain string.
                        TextInputHelper.hideKeyboard(activity);
                        listener.onSearch(messageEdit.getText().toString());
                    }
                    break;
            }
        }
    };

    public SearchDataView(Context context) {
        super(context);
        initView(context);
    }

    public SearchDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the parent attaches the layout as its children. The returned
        // root is therefore this view, and the lookups below search those new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_search_data_layout, this);
        backButton = (LinearLayout) rootView.findViewById(R.id.line_search_data_view_back);
        deleteButton = (LinearLayout) rootView.findViewById(R.id.line_search_data_view_delete);
        searchButton = (LinearLayout) rootView.findViewById(R.id.line_search_data_view_search);
        messageEdit = (EditText) rootView.findViewById(R.id.edt_search_data_view_message);

        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        TextInputHelper.addInvalidCharFilter(messageEdit);
    }

    public void setCallback(SearchListener searchListener, Activity activity) {
        this.listener = searchListener;
        this.activity = activity;
    }

    public void setTextHint(String hint){
        messageEdit.setHint(hint);

    }

    public interface SearchListener {
        void onBack();

        void onSearch(String text);
    }
}
