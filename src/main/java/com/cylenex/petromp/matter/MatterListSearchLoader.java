/*
 * Requests the unsolved matters through httpModel and hands the server's own list straight to the
 * callback, with no conversion to rows and no search-field method. A non-200 code, a response of
 * another type, missing data or list, and a failed call all deliver null instead.
 */
package com.cylenex.petromp.matter;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_matter.MatterNetworkEntity;

import java.util.Map;

/**
 * Same handling as MatterNetworkListLoader, but for the unsolved matters instead of the solved
 * ones. Both responses are read as MatterNetworkEntity.
 */
public class MatterListSearchLoader implements RequestHandler {

    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {

        httpModel.listUnsolvedMatters(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // The code is checked first, so a non-200 answer never reaches the cast.
                if (entity.getCode() != 200) {
                    callback.onListLoaded(null);
                } else {
                    MatterNetworkEntity networkEntity = entity instanceof MatterNetworkEntity
                            ? (MatterNetworkEntity) entity
                            : null;
                    // An empty list passes this test and reaches the callback as empty; only
                    // absent objects produce null.
                    if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null) {
                        // The response's own list reference is passed on without a copy, so the
                        // callback holds the same list object as the response entity.
                        callback.onListLoaded(networkEntity.getData().getList());
                    } else {
                        callback.onListLoaded(null);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onListLoaded(null);
            }
        });
    }
}
