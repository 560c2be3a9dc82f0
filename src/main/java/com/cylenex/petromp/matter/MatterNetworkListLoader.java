/*
 * Requests the solved matters through httpModel.listSolvedMatters and passes the response's list
 * to the callback unchanged. Each outcome of the response handler ends in one onListLoaded call:
 * the list itself for a well-formed 200 response, and null for a non-200 code, a response of
 * another type, missing data or list, or a failed call.
 */
package com.cylenex.petromp.matter;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_matter.MatterNetworkEntity;

import java.util.Map;

/**
 * Loads the solved matters and passes the server's own list items to the callback without
 * converting them to rows.
 */
public class MatterNetworkListLoader implements RequestHandler
{
    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listSolvedMatters(params, new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                // Testing the code before the cast means any non-200 answer gives null no matter
                // what the payload holds.
                if (entity.getCode() != 200)
                {
                    callback.onListLoaded(null);
                } else
                {
                    // A response of another type becomes null here and falls through to the null
                    // branch below rather than failing on a cast.
                    MatterNetworkEntity networkEntity = entity instanceof MatterNetworkEntity ? (MatterNetworkEntity) entity : null;
                    if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null)
                    {
                        // The list object is handed over as is; an empty server list therefore
                        // arrives as an empty list, not null.
                        callback.onListLoaded(networkEntity.getData().getList());
                    } else
                    {
                        callback.onListLoaded(null);
                    }
                }
            }

            @Override
            public void onFailure(String error)
            {
                callback.onListLoaded(null);
            }
        });
    }
}
