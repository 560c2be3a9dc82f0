/*
 * Wraps each PetrompApi service call in a method that takes a parameter map and an RxJava
 * Subscriber. Each method taking an Object map first passes it through BaseApi.withSession, which
 * makes a new HashMap when given null and writes the stored session id under "sessionId"; the two
 * upload methods use withSessionBodies, which stores it as a text RequestBody instead. The
 * Observable returned by the matching api method then goes to BaseApi.subscribe, which runs it on
 * the io scheduler and delivers results on the Android main thread, or only shows a network toast
 * when offline. The caller's map is changed in place, so a map reused across calls keeps
 * "sessionId" and loses any "id" or "type" already taken out.
 */
package com.cylenex.petromp.api;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 接口请求，每一个请求的方法都对应PetrompApi中的服务接口定义
 * 参数中的id（或type）会从参数中取出，单独传给对应的服务接口
 */
public class ApiRequests extends BaseApi{

    /**
     * Sends params, with sessionId added, to api.getCoursePlantMessage, passing "id" as a separate argument
     * instead of as a map entry.
     */
    public void getCoursePlantMessage(Map<String, Object> params, Subscriber subscriber) {
        // withSession must run before the lookup below: it turns a null params into an empty
        // HashMap, so params.get cannot throw NullPointerException.
        params = withSession(params);
        // 0 is the fallback sent when "id" is absent or cannot be read as an Integer.
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                // The cast unboxes through Integer, so only an Integer value works: id = 42 gives
                // recordId 42, while a Long 42L or a String "42" throws ClassCastException and
                // lands in the catch.
                recordId = (int) params.get("id");
                // Removal comes after the cast, so when the cast fails "id" stays in the map and
                // still goes out as an ordinary parameter next to recordId 0.
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                // If the cast succeeded but remove itself threw, this puts recordId back to 0 even
                // though a valid id was read.
                recordId = 0;
            }
        }
        // On success the map sent here holds "sessionId" but no longer "id", which travels only as
        // the separate first argument.
        subscribe(api.getCoursePlantMessage(recordId, params), subscriber);
    }
    /**
     * List calls take no key out of params; every key the caller set goes to api.listGoodsDemands
     * inside the map.
     */
    public void listGoodsDemands(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listGoodsDemands(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsDemandMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                // Only the key "id" is read; an id stored under any other key stays in the map and
                // recordId stays 0.
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // A second call with the same map finds no "id", because the first call removed it, and so
        // sends 0.
        subscribe(api.getGoodsDemandMessage(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceDemandMessage(Map<String, Object> params, Subscriber subscriber) {
        // A null params is accepted: withSession returns a fresh HashMap, so the request carries
        // only "sessionId" and recordId 0.
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                // The stack trace is the only sign of a bad id; the request is still sent, with
                // recordId 0.
                ex.printStackTrace();
                recordId = 0;
            }
        }
        subscribe(api.getServiceDemandMessage(recordId, params), subscriber);
    }
    public void listServiceDemands(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        // A null subscriber makes subscribe throw IllegalArgumentException, but only when the
        // network is available; offline the call just shows a toast.
        subscribe(api.listServiceDemands(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsApproveMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                // Same ordering as above: a failed cast leaves "id" in the map.
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // getGoodsApproveMessage receives recordId first and the remaining map second.
        subscribe(api.getGoodsApproveMessage(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceApproveMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        subscribe(api.getServiceApproveMessage(recordId, params), subscriber);
    }
    /**
     * No key is extracted, so an "id" put in params is sent as a plain map entry here.
     */
    public void listGoodsApprovals(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listGoodsApprovals(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsOrderMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                // An Integer id such as 7 becomes recordId 7; the same id stored as a Long sends 0
                // instead.
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // The map passed here still contains every caller key except "id".
        subscribe(api.getGoodsOrderMessage(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceOrderMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        subscribe(api.getServiceOrderMessage(recordId, params), subscriber);
    }
    /**
     * Any key in params, including "id", is forwarded unchanged apart from the added "sessionId".
     */
    public void listServiceApprovals(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listServiceApprovals(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsExamineMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // As in the other single-record calls, recordId 0 is sent whenever the id is missing or
        // not an Integer.
        subscribe(api.getGoodsExamineMessage(recordId, params), subscriber);
    }
    /**
     * Only "sessionId" is added; nothing is removed from the caller's map.
     */
    public void listGoodsOrders(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listGoodsOrders(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceExaminationMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // If the cast fails, both recordId 0 and the original "id" entry reach
        // api.getServiceExaminationMessage.
        subscribe(api.getServiceExaminationMessage(recordId, params), subscriber);
    }
    public void listServiceOrders(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listServiceOrders(params), subscriber);
    }
    /**
     * Pure pass-through: withSession then subscribe, with no parameter handling of its own.
     */
    public void listTrackedMatters(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listTrackedMatters(params), subscriber);
    }
    public void listGoodsExaminations(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listGoodsExaminations(params), subscriber);
    }
    public void listServiceExaminations(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listServiceExaminations(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getSupplierMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // getSupplierMessage gets the extracted id first; the caller's map no longer holds "id"
        // afterwards.
        subscribe(api.getSupplierMessage(recordId, params), subscriber);
    }
    /**
     * params may be null here; withSession supplies an empty map holding only "sessionId".
     */
    public void listProjects(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listProjects(params), subscriber);
    }
    public void listSupplierServices(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listSupplierServices(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void approveFlow(Map<String, Object> params, Subscriber subscriber) {
        // approveFlow, cancelFlow and rejectFlow extract the id identically, so a wrong-typed id
        // sends each of these actions with recordId 0.
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // On success "id" has been removed from the map before the call, so it is not sent twice.
        subscribe(api.approveFlow(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void cancelFlow(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // A null params still produces a request here, with recordId 0 and only "sessionId" in the
        // map.
        subscribe(api.cancelFlow(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void rejectFlow(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // The same map object given to rejectFlow, then to another id method, reaches the second
        // call without "id".
        subscribe(api.rejectFlow(recordId, params), subscriber);
    }
    /**
     * Pass-through: every key in params goes to api.listBanners along with "sessionId".
     */
    public void listBanners(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listBanners(params), subscriber);
    }
    /**
     * "type" becomes the separate tableName argument. tableName starts as "" on every call, so,
     * as with recordId, nothing carries over between calls.
     */
    public void getOrgStatistics(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        String tableName = "";
        if(params.get("type") != null) {
            try {
                // A non-String value, such as an Integer, throws ClassCastException here;
                // tableName keeps "" and "type" is not removed, so it still travels in the map.
                tableName = (String) params.get("type");
                params.remove("type");
            }catch (Exception ex){
                // No reset is needed in this catch, because the failed cast never assigned
                // tableName.
                ex.printStackTrace();
            }
        }
        // With "type" = "orders", tableName is "orders" and the map sent has no "type" key.
        subscribe(api.getOrgStatistics(tableName, params), subscriber);
    }
    /**
     * ownerId is passed through unchanged; only "id" is taken from params, with the same handling
     * as getCoursePlantMessage.
     */
    public void getProjectMessage(Map<String, Object> params, String ownerId, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // ownerId is not checked here; whatever the caller passes, null included, goes to
        // api.getProjectMessage as the second argument.
        subscribe(api.getProjectMessage(recordId, ownerId, params), subscriber);
    }
    /**
     * withSession adds whatever session id is stored at call time, even to this request.
     */
    public void login(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.login(params), subscriber);
    }
    /**
     * Same "type" handling as getOrgStatistics: a missing or non-String value sends "" as
     * tableName.
     */
    public void getSupplierStatistics(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        String tableName = "";
        if(params.get("type") != null) {
            try {
                // As in getOrgStatistics, only a String value is accepted; anything else leaves
                // tableName "" and "type" in the map.
                tableName = (String) params.get("type");
                params.remove("type");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        // tableName is the first argument and the remaining map the second.
        subscribe(api.getSupplierStatistics(tableName, params), subscriber);
    }
    /**
     * Pass-through with only "sessionId" added.
     */
    public void listDeptStatistics(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listDeptStatistics(params), subscriber);
    }
    public void listSupplierSimples(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listSupplierSimples(params), subscriber);
    }
    /**
     * ownerId is passed through unchanged; only "id" is taken from params, with the same handling
     * as getCoursePlantMessage.
     */
    public void getSupplierServiceMessage(Map<String, Object> params, String ownerId, Subscriber subscriber) {
        // Only "id" is taken from params; ownerId comes from the separate argument, never from the
        // map.
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // The order of arguments is recordId, ownerId, then the map.
        subscribe(api.getSupplierServiceMessage(recordId, ownerId, params), subscriber);
    }
    /**
     * The caller's map, or a new one if null, is sent with "sessionId" added.
     */
    public void logout(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.logout(params), subscriber);
    }
    public void getUserMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.getUserMessage(params), subscriber);
    }
    public void resetPassword(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.resetPassword(params), subscriber);
    }
    /**
     * This map holds RequestBody values, so withSessionBodies wraps the session id as a text
     * RequestBody rather than putting a plain String.
     */
    public void uploadAvatar(Map<String, RequestBody> params, Subscriber subscriber) {
        params = withSessionBodies(params);
        subscribe(api.uploadAvatar(params), subscriber);
    }
    /**
     * Same session handling as uploadAvatar; null params becomes a map holding just the
     * "sessionId" part.
     */
    public void uploadSignature(Map<String, RequestBody> params, Subscriber subscriber) {
        params = withSessionBodies(params);
        subscribe(api.uploadSignature(params), subscriber);
    }
    public void listMessages(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listMessages(params), subscriber);
    }
    /**
     * Unlike getMessageDetail, any "id" here stays in the map instead of being passed separately.
     */
    public void deleteMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.deleteMessage(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getMessageDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // On a failed cast the request still goes out with recordId 0.
        subscribe(api.getMessageDetail(recordId, params), subscriber);
    }
    /**
     * Pass-through: no key is extracted from params.
     */
    public void listNotices(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listNotices(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getNoticeMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // The map sent here lacks "id" when extraction succeeded.
        subscribe(api.getNoticeMessage(recordId, params), subscriber);
    }
    /**
     * All caller keys plus "sessionId" are forwarded unchanged.
     */
    public void listCoursePlants(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listCoursePlants(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getCoursePlantDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // getCoursePlantDetail receives the same recordId rules as getCoursePlantMessage.
        subscribe(api.getCoursePlantDetail(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsDemandDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // recordId 0 reaches getGoodsDemandDetail whenever "id" is missing or not an Integer.
        subscribe(api.getGoodsDemandDetail(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceDemandDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // A Long id such as 5L is sent as recordId 0 with the 5L left inside the map.
        subscribe(api.getServiceDemandDetail(recordId, params), subscriber);
    }
    /**
     * Pass-through list call; only "sessionId" is added.
     */
    public void listCourseFinances(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listCourseFinances(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsApproveDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // The extracted id is the first argument; the modified map is the second.
        subscribe(api.getGoodsApproveDetail(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceApproveDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // On success the caller's map is left without its "id" entry.
        subscribe(api.getServiceApproveDetail(recordId, params), subscriber);
    }
    /**
     * Pass-through: withSession, then subscribe, nothing else.
     */
    public void listUnsolvedMatters(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listUnsolvedMatters(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsOrderDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // Same extraction as the other detail calls: Integer id in, "id" out of the map.
        subscribe(api.getGoodsOrderDetail(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getServiceOrderDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // recordId is 0 unless an Integer "id" was present and removed.
        subscribe(api.getServiceOrderDetail(recordId, params), subscriber);
    }
    /**
     * Forwards the caller's map unchanged apart from the added "sessionId".
     */
    public void listSolvedMatters(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listSolvedMatters(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getGoodsExamineDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // A null params yields recordId 0 and a map holding only "sessionId".
        subscribe(api.getGoodsExamineDetail(recordId, params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getCoursePlantServiceDetail(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // A second call reusing this map sends 0, since "id" was removed on the first.
        subscribe(api.getCoursePlantServiceDetail(recordId, params), subscriber);
    }
    /**
     * No key is extracted; an "id" here is sent as an ordinary map entry.
     */
    public void listSuppliers(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        subscribe(api.listSuppliers(params), subscriber);
    }
    /**
     * Same id handling as getCoursePlantMessage; with no "id" in params, 0 is sent.
     */
    public void getCourseFinanceMessage(Map<String, Object> params, Subscriber subscriber) {
        params = withSession(params);
        int recordId = 0;
        if(params.get("id") != null) {
            try {
                recordId = (int) params.get("id");
                params.remove("id");
            }catch (Exception ex){
                ex.printStackTrace();
                recordId = 0;
            }
        }
        // getCourseFinanceMessage receives recordId first and the remaining map second.
        subscribe(api.getCourseFinanceMessage(recordId, params), subscriber);
    }
}
