/*
 * A list view that can also show or hide its submit control.
 */
package com.cylenex.petromp.view2;

import com.cylenex.petromp.callback.UiUpdateCallback;

public interface ListToolbarView  extends UiUpdateCallback{
    void setSubmitVisible(boolean visible);
}
