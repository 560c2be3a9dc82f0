/*
 * Builds the detail view entirely in memory from literal rows, one remote image under 纸质单据, and
 * preset flags. There is no asynchronous step or failure path, so the view is filled before
 * request returns and the content is the same on every call.
 */
package com.cylenex.petromp.message.detail;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 示例数据
 */
public class SampleDetail implements RequestHandler{
    /**
     * Fills the detail view with fixed sample values and makes no request. params is ignored, and
     * callback must be a FullOrderViewCallback.
     */
    @Override
    public void request(Map<String, Object> params, ListCallback callback) {
        FullOrderViewCallback fullOrderViewCallback=(FullOrderViewCallback)callback;
        List<MapListEntity> mapListEntityList = new ArrayList<MapListEntity>();
        // Five label-value rows are sent in one upDataTextsView call, with no section title set
        // first.
        mapListEntityList.add(new MapListEntity("订单编号", "物资采购计划申请"));
        mapListEntityList.add(new MapListEntity("申请人", "张三"));
        mapListEntityList.add(new MapListEntity("物资质保期", "2017-8-30至2019-8-30"));
        mapListEntityList.add(new MapListEntity("物资质保金额", "￥2001.0元"));
        mapListEntityList.add(new MapListEntity("申请日期", "2017年8月18日"));
        fullOrderViewCallback.upDataTextsView(mapListEntityList);
        List<OrderFilesEntity> orderFilesEntityList=new ArrayList<>();
        orderFilesEntityList.add(new OrderFilesEntity("http://p0.so.qhimgs1.com/dmfd/326_204_/t012c852c8f981d6a00.jpg"));
        fullOrderViewCallback.upDataImgsView("纸质单据", orderFilesEntityList);
        // Signatures are passed as null rather than as an empty list, while the signature input
        // and remove image are both turned on; the backout flag and confirm id are never set here.
        fullOrderViewCallback.upDataSignaturesView(null);
        fullOrderViewCallback.upDataShowSignatureView(true);
        fullOrderViewCallback.upDataShowRemoveImagView(true);
    }
}
