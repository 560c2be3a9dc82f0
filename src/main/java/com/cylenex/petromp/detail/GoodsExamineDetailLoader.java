/*
 * Loads a goods-inspection detail and shows it as rows, turning two boolean flags into yes/no
 * text, and then shows a set of photos when there are any. Success needs a
 * GoodsExamineDetailEntity with data and code 200. Otherwise, or when the request fails, the
 * callback gets onListLoaded(null). Rows are sent through showItems and photos through showImages
 * on the callback cast to OrderViewCallback, and no summary is sent.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.GoodsExamineDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsExamineDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getGoodsExamineDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                GoodsExamineDetailEntity entity = value instanceof GoodsExamineDetailEntity ?
                        (GoodsExamineDetailEntity) value : null;
                // Because the instance check comes first in the short-circuit, getData() is
                // reached only on a GoodsExamineDetailEntity.
                if (entity == null || entity.getData() == null  || value.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                GoodsExamineDetailEntity.DataBean dataBean = entity.getData();
                // The cast requires an OrderViewCallback; it happens after validation, so rejected
                // responses never reach it.
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                mapEntities.add(new MapListEntity("物资名称", dataBean.getMaterialName()));
                mapEntities.add(new MapListEntity("规格/型号", dataBean.getModel()));
                mapEntities.add(new MapListEntity("单位", dataBean.getUnit()));
                mapEntities.add(new MapListEntity("订货数量", dataBean.getOrderQuantity()));
                mapEntities.add(new MapListEntity("实收数量", dataBean.getReceivedQuantity()));
                // The package flag becomes "是" when true and "否" when false, and the row label
                // stays the same either way.
                if (dataBean.isPackageIsGood()) {
                    mapEntities.add(new MapListEntity("外包装是否完好", "是"));
                } else {
                    mapEntities.add(new MapListEntity("外包装是否完好", "否"));
                }
                // The boolean is shown as text: true yields "有", false yields "无".
                if (dataBean.isExteriorDefects()) {
                    mapEntities.add(new MapListEntity("有无外观缺陷", "有"));
                } else {
                    mapEntities.add(new MapListEntity("有无外观缺陷", "无"));
                }
                mapEntities.add(new MapListEntity("发票号", dataBean.getInvoicesNo()));
                mapEntities.add(new MapListEntity("采购单价", dataBean.getPrice()));
                mapEntities.add(new MapListEntity("采购总价", dataBean.getTotalAmount()));

                // All rows are sent before the photos, so the images follow the text in call
                // order.
                viewCallback.showItems(mapEntities);
                // With no files the photo section is skipped entirely; an empty but non-null list
                // is still passed to showImages.
                if (dataBean.getFiles() != null) {
                    viewCallback.showImages("物品照片", dataBean.getFiles());
                }
            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
