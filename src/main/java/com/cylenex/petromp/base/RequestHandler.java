/*
 * Declares request(argMap, callback) and one shared ApiRequests instance as an implicit static
 * constant.
 */
package com.cylenex.petromp.base;

import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.presenter.contract.ListCallback;

import java.util.Map;

public interface RequestHandler {

    ApiRequests httpModel  = new ApiRequests();
    void request(Map<String,Object> argMap, ListCallback callback);
}
