/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, from which Retrofit generates
 * the client at runtime. Each method maps to one relative path, resolved against the base URL
 * given to the Retrofit builder, and returns an RxJava 1 Observable of a response entity. The
 * builder must therefore register a call adapter that produces rx.Observable and a converter that
 * can parse the entities. Read calls send their arguments as a query string through @QueryMap,
 * calls that change state send form fields through @FieldMap, and the two upload calls send
 * multipart parts through @PartMap, where each map key becomes a part name. With the standard
 * RxJava adapter, no request is sent until the Observable is subscribed.
 */
package com.cylenex.petromp.api;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_course_detail.CoursePlantDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.CoursePlantServiceDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.GoodsApproveDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.GoodsDemandDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.GoodsExamineDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.GoodsOrderDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.ServiceApproveDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.ServiceDemandDetailEntity;
import com.cylenex.petromp.entity.entity_course_detail.ServiceOrderDetailEntity;
import com.cylenex.petromp.entity.entity_course_list.CourseFinanceListEntity;
import com.cylenex.petromp.entity.entity_course_list.CoursePlantListEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsApproveListEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsDemandListEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsExamineListEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsOrderListEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceApproveListEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceDemandListEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceExamineListEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceOrderListEntity;
import com.cylenex.petromp.entity.entity_course_message.CourseFinanceMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.CoursePlantMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.GoodsApproveMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.GoodsDemandMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.GoodsExamineMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.GoodsOrderMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.ServiceApproveMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.ServiceDemandMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.ServiceExamineMessageEntity;
import com.cylenex.petromp.entity.entity_course_message.ServiceOrderMessageEntity;
import com.cylenex.petromp.entity.entity_home.BannerListEntity;
import com.cylenex.petromp.entity.entity_home.HomeMatterListEntity;
import com.cylenex.petromp.entity.entity_login.LoginEntity;
import com.cylenex.petromp.entity.entity_matter.MatterNetworkEntity;
import com.cylenex.petromp.entity.entity_me.MyMessageEntity;
import com.cylenex.petromp.entity.entity_me.UserMessageEntity;
import com.cylenex.petromp.entity.entity_me.UserPhoneEntity;
import com.cylenex.petromp.entity.entity_notice.NoticeEntity;
import com.cylenex.petromp.entity.entity_notice.NoticeMessageEntity;
import com.cylenex.petromp.entity.entity_service.ProjectListEntity;
import com.cylenex.petromp.entity.entity_service.ProjectMessageEntity;
import com.cylenex.petromp.entity.entity_service.SupplierListEntity;
import com.cylenex.petromp.entity.entity_service.SupplierMessageEntity;
import com.cylenex.petromp.entity.entity_service.SupplierServiceListEntity;
import com.cylenex.petromp.entity.entity_service.SupplierServiceMessageEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsDataEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsDeptListEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSupplierListEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PetrompApi {

    /**
     * 登录api
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginEntity> login(@FieldMap Map<String, Object> params);

    /**
     * 获取轮播图信息api
     */
    @GET("banner")
    Observable<BannerListEntity> listBanners(@QueryMap Map<String, Object> params);

    /**
     * 获取统计信息api
     */
    @GET("statistics/org/{type}")
    Observable<StaticsDataEntity> getOrgStatistics(@Path("type") String model, @QueryMap Map<String, Object> params);

    /**
     * Supplier counterpart of getOrgStatistics: it uses the same response type and the same {type}
     * placeholder filled from model, so a model of "a" requests statistics/supplier/a. Callers can
     * parse both results with the same StaticsDataEntity handling.
     */
    @GET("statistics/supplier/{type}")
    Observable<StaticsDataEntity> getSupplierStatistics(@Path("type") String model, @QueryMap Map<String, Object> params);

    /**
     * 获取公告信息api
     */
    @GET("notice/list")
    Observable<NoticeEntity> listNotices(@QueryMap Map<String, Object> params);

    /**
     * 获取消息信息api
     */
    @GET("message/page")
    Observable<MyMessageEntity> listMessages(@QueryMap Map<String, Object> params);

    /**
     * 获取物资供货申请信息列表api
     */
    @GET("demand")
    Observable<GoodsDemandListEntity> listGoodsDemands(@QueryMap Map<String, Object> params);

    /**
     * 获取服务申请信息列表api
     */
    @GET("srvReq")
    Observable<ServiceDemandListEntity> listServiceDemands(@QueryMap Map<String, Object> params);

    /**
     * 获取物资审批信息列表api
     */
    @GET("purchaseApproval")
    Observable<GoodsApproveListEntity> listGoodsApprovals(@QueryMap Map<String, Object> params);

    /**
     * 获取服务审批信息列表api
     */
    @GET("srvApprovalOrder")
    Observable<ServiceApproveListEntity> listServiceApprovals(@QueryMap Map<String, Object> params);

    /**
     * 获取物资订单信息列表api
     */
    @GET("order")
    Observable<GoodsOrderListEntity> listGoodsOrders(@QueryMap Map<String, Object> params);

    /**
     * 获取服务订单信息列表api
     */
    @GET("srvOrder")
    Observable<ServiceOrderListEntity> listServiceOrders(@QueryMap Map<String, Object> params);

    /**
     * 获取物资验收信息列表api
     */
    @GET("petAcceptance")
    Observable<GoodsExamineListEntity> listGoodsExaminations(@QueryMap Map<String, Object> params);

    /**
     * 获取服务验收信息列表api
     */
    @GET("srvAcpt")
    Observable<ServiceExamineListEntity> listServiceExaminations(@QueryMap Map<String, Object> params);

    /**
     * 获取需求计划列表信息api
     */
    @GET("plan")
    Observable<CoursePlantListEntity> listCoursePlants(@QueryMap Map<String, Object> params);

    /**
     * 获取费用支付列表信息api
     */
    @GET("projectPayment")
    Observable<CourseFinanceListEntity> listCourseFinances(@QueryMap Map<String, Object> params);

    /**
     * 获取待办事项列表信息api
     */
    @GET("common/unsolved")
    Observable<MatterNetworkEntity> listUnsolvedMatters(@QueryMap Map<String, Object> params);

    /**
     * Returns the same MatterNetworkEntity as listUnsolvedMatters and differs only in the path,
     * common/solved instead of common/unsolved. One handler can therefore render either list, and
     * the same query map can be passed to both.
     */
    @GET("common/solved")
    Observable<MatterNetworkEntity> listSolvedMatters(@QueryMap Map<String, Object> params);

    /**
     * 获取供应商信息列表api
     */
    @GET("supplier")
    Observable<SupplierListEntity> listSuppliers(@QueryMap Map<String, Object> params);

    /**
     * 获取供应商服务信息列表api
     */
    @GET("services")
    Observable<SupplierServiceListEntity> listSupplierServices(@QueryMap Map<String, Object> params);

    /**
     * 获取项目信息列表api
     */
    @GET("material")
    Observable<ProjectListEntity> listProjects(@QueryMap Map<String, Object> params);

    /**
     * 获取已跟踪的代办事项api
     */
    @GET("common/track")
    Observable<HomeMatterListEntity> listTrackedMatters(@QueryMap Map<String, Object> params);

    /**
     * 获取公告详细信息api
     */
    @GET("notice/detail/{id}")
    Observable<NoticeMessageEntity> getNoticeMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取需求计划详细信息api
     */
    @GET("plan/{id}")
    Observable<CoursePlantMessageEntity> getCoursePlantMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资供货申请详细信息api
     */
    @GET("demand/{id}")
    Observable<GoodsDemandMessageEntity> getGoodsDemandMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务申请详细信息api
     */
    @GET("srvReq/{id}")
    Observable<ServiceDemandMessageEntity> getServiceDemandMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资审批详细信息api
     */
    @GET("purchaseApproval/{id}")
    Observable<GoodsApproveMessageEntity> getGoodsApproveMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务审批详细信息api
     */
    @GET("srvApprovalOrder/{id}")
    Observable<ServiceApproveMessageEntity> getServiceApproveMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资订单详细信息api
     */
    @GET("order/{id}")
    Observable<GoodsOrderMessageEntity> getGoodsOrderMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务订单详细信息api
     */
    @GET("srvOrder/{id}")
    Observable<ServiceOrderMessageEntity> getServiceOrderMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资验收详细信息api
     */
    @GET("petAcceptance/{id}")
    Observable<GoodsExamineMessageEntity> getGoodsExamineMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务验收详细信息api
     */
    @GET("srvAcpt/{id}")
    Observable<ServiceExamineMessageEntity> getServiceExaminationMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取需求计划详细子页面信息api
     */
    @GET("planItem/{id}")
    Observable<CoursePlantDetailEntity> getCoursePlantDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资申请详细子页面信息api
     */
    @GET("demandItem/{id}")
    Observable<GoodsDemandDetailEntity> getGoodsDemandDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务申请详细子页面信息api
     */
    @GET("srvReqItem/{id}")
    Observable<ServiceDemandDetailEntity> getServiceDemandDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资审批详细子页面信息api
     */
    @GET("purchaseApprovalItem/{id}")
    Observable<GoodsApproveDetailEntity> getGoodsApproveDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务审批详细子页面信息api
     */
    @GET("serviceApprovalOrderItem/{id}")
    Observable<ServiceApproveDetailEntity> getServiceApproveDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资供货订单详细子页面信息api
     */
    @GET("orderItem/{id}")
    Observable<GoodsOrderDetailEntity> getGoodsOrderDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取服务订单详细子页面信息api
     */
    @GET("srvOrderItem/{id}")
    Observable<ServiceOrderDetailEntity> getServiceOrderDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取物资验收详细子页面信息api
     */
    @GET("petAcceptanceItem/{id}")
    Observable<GoodsExamineDetailEntity> getGoodsExamineDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取需求计划服务详细子页面信息api
     */
    @GET("srvPlanItem/{id}")
    Observable<CoursePlantServiceDetailEntity> getCoursePlantServiceDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取费用支付详细信息api
     */
    @GET("projectPayment/{id}")
    Observable<CourseFinanceMessageEntity> getCourseFinanceMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取供应商详细信息api
     */
    @GET("supplier/{id}")
    Observable<SupplierMessageEntity> getSupplierMessage(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取供应商服务详细信息api
     */
    @GET("services/{type}/{id}")
    Observable<SupplierServiceMessageEntity> getSupplierServiceMessage(@Path("id") int id, @Path("type") String model, @QueryMap Map<String, Object> params);

    /**
     * 获取项目详细信息api
     */
    @GET("material/{type}/{id}")
    Observable<ProjectMessageEntity> getProjectMessage(@Path("id") int id, @Path("type") String model, @QueryMap Map<String, Object> params);

    /**
     * 获取个人用户信息api
     */
    @GET("user/userInfo")
    Observable<UserMessageEntity> getUserMessage(@QueryMap Map<String, Object> params);

    /**
     * 获取消息详细信息api
     */
    @GET("message/detail/{id}")
    Observable<BaseEntity> getMessageDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 注销请求api
     */
    @GET("logout")
    Observable<BaseEntity> logout(@QueryMap Map<String, Object> params);
    /**
     * 删除消息api
     */
    @FormUrlEncoded
    @POST("message/delete")
    Observable<MyMessageEntity> deleteMessage(@FieldMap Map<String, Object> params);
    /**
     * 处理流程api
     */
    @FormUrlEncoded
    @POST("flow/approval/{id}")
    Observable<BaseEntity> approveFlow(@Path("id") int id, @FieldMap Map<String, Object> params);

    /**
     * 取消流程api
     */
    @FormUrlEncoded
    @POST("flow/cancel/{id}")
    Observable<BaseEntity> cancelFlow(@Path("id") int id, @FieldMap Map<String, Object> params);

    /**
     * 拒绝流程api
     */
    @FormUrlEncoded
    @POST("flow/reject/{id}")
    Observable<BaseEntity> rejectFlow(@Path("id") int id, @FieldMap Map<String, Object> params);

    /**
     * 修改密码api
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseEntity> resetPassword(@FieldMap Map<String, Object> params);

    /**
     * 上传头像api
     */
    @Multipart
    @POST("user/uploadAvatar")
    Observable<UserPhoneEntity> uploadAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * 上传签名api
     */
    @Multipart
    @POST("user/uploadSignature")
    Observable<UserPhoneEntity> uploadSignature(@PartMap Map<String, RequestBody> params);

    /**
     * 获取部门统计列表api
     */
    @GET("organization/listByOrgTypeStatistic2")
    Observable<StaticsDeptListEntity> listDeptStatistics(@QueryMap Map<String, Object> params);

    /**
     * 获取供应商简要列表api
     */
    @GET("supplier/list/simple")
    Observable<StaticsSupplierListEntity> listSupplierSimples(@QueryMap Map<String, Object> params);
}
