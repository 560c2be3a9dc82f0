/*
 * Lets a request handler also hand its list of search-field definitions to a list callback.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;

public interface CourseListSource extends RequestHandler
{

    void fillSearchFields(ListCallback callback);
}
