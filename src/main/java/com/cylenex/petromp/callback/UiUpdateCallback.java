/*
 * Lets a view receive a list of entities from a presenter to render.
 */
package com.cylenex.petromp.callback;

import java.util.List;

public interface UiUpdateCallback<T> {
    void updataToUI(List<T> listEntity);
}
