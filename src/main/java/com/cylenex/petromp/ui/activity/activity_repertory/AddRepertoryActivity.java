/*
 * Shows an entry form using the activity_add_supplier layout, wires the back action, and sets the
 * screen title from the "titleName" intent extra.
 */
package com.cylenex.petromp.ui.activity.activity_repertory;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;

/**
 * 新增入库信息
 */

public class AddRepertoryActivity extends BaseActivity{

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_add_supplier;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBackOnclickListner(mContext);
        setTextTitleName(getIntent().getStringExtra("titleName"));

    }
}
