/*
 * Builds the app's server requests and reads their JSON replies. Each endpoint method returns a
 * RequestLiveData aimed at Constant.baseUrl plus a path. It adds query parameters, an optional
 * cache entry, or a JSON POST body. Callers unpack the resulting HttpResp with getDataArray,
 * getDataObject, getMessage and getStatus. Paged lists share PAGE_SIZE as the limit and derive
 * skip from a zero-based page index. uploadImages is the one call made directly through OkHttp,
 * and it hands its result to an ImageGridView.CallBack on the main thread.
 */
package com.solnevik.upclub.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.galmedor.core.http.RequestLiveData;
import com.galmedor.core.http.cache.CacheMode;
import com.solnevik.upclub.utils.FileUtil;
import com.solnevik.upclub.utils.MD5;
import com.solnevik.upclub.utils.Md5Util;
import com.solnevik.upclub.views.ImageGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Api {
    /**
     * Page length for every paged list here; skip is always the page index times this value.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Returns the "data" array only when the transport succeeded, a body exists and its "status"
     * field is 200. Any other case gives null, including an error status from the server.
     */
    public static JSONArray getDataArray(HttpResp<JSONObject> response) {
        if (response != null && response.success && response.data != null) {
            JSONObject object = response.data;
            if (object.getIntValue("status") != 200) {
                return null;
            }
            return object.getJSONArray("data");
        }
        return null;
    }

    /**
     * Same checks as getDataArray, but reads "data" as an object.
     */
    public static JSONObject getDataObject(HttpResp<JSONObject> response) {
        if (response != null && response.success && response.data != null) {
            JSONObject object = response.data;
            if (object.getIntValue("status") != 200) {
                return null;
            }
            return object.getJSONObject("data");
        }
        return null;
    }

    /**
     * Reads "msg" whenever a body arrived, whatever its status; with no usable response it returns
     * an empty string.
     */
    public static String getMessage(HttpResp<JSONObject> response) {
        if (response != null && response.success && response.data != null) {
            JSONObject object = response.data;
            return object.getString("msg");
        }
        return "";
    }

    /**
     * Returns 0 when the request failed or had no body; getIntValue also yields 0 when the body
     * has no status field.
     */
    public static int getStatus(HttpResp<JSONObject> response) {
        if (response != null && response.success && response.data != null) {
            JSONObject object = response.data;
            return object.getIntValue("status");
        }
        return 0;
    }

    /**
     * 更新性别信息
     *
     * @param userId 用户ID
     * @param gender 性别
     */
    public static RequestLiveData<JSONObject> updateGender(int userId, int gender) {
        return new RequestLiveData<>(Constant.baseUrl + "/api/UpdateGender", JSONObject.class)
                .addQueryParam("userId", String.valueOf(userId))
                .addQueryParam("Gender", String.valueOf(gender));
    }

    /**
     * 我的约会
     *
     * @param userId 用户ID
     * @param page   页码
     */
    public static RequestLiveData<JSONObject> getMyAppointments(int userId, int page) {
        // Page 2 sends limit 20 and skip 2 * 20 = 40.
        return new RequestLiveData<>(Constant.baseUrl + "/api/GetMyAppointment", JSONObject.class)
                .addQueryParam("userid", String.valueOf(userId))
                .addQueryParam("limit", String.valueOf(PAGE_SIZE))
                .addQueryParam("skip", String.valueOf(page * PAGE_SIZE));
    }

    /**
     * 获取用户详情
     *
     * @param searchUserId 查询的用户ID
     * @param userId       用户ID
     */
    public static RequestLiveData<JSONObject> getUserInfo(int searchUserId, int userId) {
        return new RequestLiveData<>(Constant.baseUrl + "/api/UserInfo", JSONObject.class)
                .addQueryParam("SearchUserId", String.valueOf(searchUserId))
                .addQueryParam("UserId", String.valueOf(userId));
    }

    /**
     * 获取配置信息
     */
    public static RequestLiveData<JSONObject> getConfig() {
        // Cached under a fixed key for one hour. ConfigId is a fixed list of ids sent as one
        // comma-separated value.
        return new RequestLiveData<>(Constant.baseUrl + "/api/GetConfig", JSONObject.class)
                .setCache("app_config", TimeUnit.HOURS.toMillis(1), CacheMode.CACHE_NETWORK)
                .addQueryParam("ConfigId", "1,2,3,4,5,7");
    }

    /**
     * 获取广场中心的用户列表
     */
    public static RequestLiveData<JSONObject> getUserList(int region, int sortby, int sex, int index) {
        // Same paging as getMyAppointments: index 0 sends skip 0, index 1 sends skip 20.
        return new RequestLiveData<>(Constant.baseUrl + "/api/UserList", JSONObject.class)
                .addQueryParam("Region", String.valueOf(region))
                .addQueryParam("SortBy", String.valueOf(sortby))
                .addQueryParam("Gender", String.valueOf(sex))
                .addQueryParam("limit", String.valueOf(PAGE_SIZE))
                .addQueryParam("skip", String.valueOf(index * PAGE_SIZE));
    }


    /**
     * 获取约会列表
     *
     * @param region 查询的地区ID（int类型）
     * @param type   查询的约会类型（int类型）
     * @param sex    查询的性别（int类型）
     * @param index  用于分页（int类型）
     */
    public static RequestLiveData<JSONObject> getAppointments(int region, int type, int sex, int index) {
        return new RequestLiveData<>(Constant.baseUrl + "/api/GetAppointment", JSONObject.class)
                .addQueryParam("Region", String.valueOf(region))
                .addQueryParam("Type", String.valueOf(type))
                .addQueryParam("Gender", String.valueOf(sex))
                .addQueryParam("limit", String.valueOf(PAGE_SIZE))
                .addQueryParam("skip", String.valueOf(index * PAGE_SIZE));
    }


    /**
     * 喜欢我的人
     */
    public static RequestLiveData<JSONObject> getLikeMe(int userId, int index) {
        // The cache key includes userId, so each user gets a separate entry, kept for ten minutes.
        return new RequestLiveData<>(Constant.baseUrl + "/api/LikeMe", JSONObject.class)
                .setCache("love_me_" + userId, TimeUnit.MINUTES.toMillis(10), CacheMode.CACHE_NETWORK)
                .addQueryParam("UserId", String.valueOf(userId))
                .addQueryParam("limit", String.valueOf(PAGE_SIZE))
                .addQueryParam("skip", String.valueOf(index * PAGE_SIZE));
    }


    /**
     * 删除约会
     *
     * @param id     约会ID
     * @param userId 用户ID
     */
    public static RequestLiveData<JSONObject> deleteAppointment(int id, int userId) {
        // The signature is the MD5 of the id text followed by a fixed suffix, sent as CheckSign
        // next to the plain id.
        String sign = MD5.md5(id + "SIGN_KEY_PLACEHOLDER");
        return new RequestLiveData<>(Constant.baseUrl + "/api/DeleteAppointment", JSONObject.class)
                .addQueryParam("id", String.valueOf(id))
                .addQueryParam("userid", String.valueOf(userId))
                .addQueryParam("CheckSign", sign);
    }


    /**
     * 检验用户身份是不是有效
     *
     * @param userId      用户ID
     * @param accessToken 用户令牌
     */
    public static RequestLiveData<JSONObject> validToken(int userId, String accessToken) {
        return new RequestLiveData<>(Constant.baseUrl + "/api/ValidToken", JSONObject.class)
                .addQueryParam("Id", String.valueOf(userId))
                .addQueryParam("AccessToken", accessToken);
    }


    /**
     * 发送验证码短信
     *
     * @param phoneNum 手机号码
     * @param smsType  短信类型
     */
    public static RequestLiveData<JSONObject> sendSms(String phoneNum, int smsType) {
        // Signs the phone number the same way but through Md5Util with UTF-8, and sends it as
        // smssign.
        String sign = Md5Util.md5(phoneNum + "SIGN_KEY_PLACEHOLDER", "utf-8");
        return new RequestLiveData<>(Constant.baseUrl + "/api/SendsSms", JSONObject.class)
                .addQueryParam("Phone", phoneNum)
                .addQueryParam("SmsType", String.valueOf(smsType))
                .addQueryParam("smssign", sign);
    }

    /**
     * 获取约会信息
     */
    public static RequestLiveData<JSONObject> getAppointmentInfo(int id) {
        // The appointment id is sent under the "type" key. The cache key includes the id, so each
        // appointment is cached on its own for thirty minutes.
        return new RequestLiveData<>(Constant.baseUrl + "/api/GetAppointmentInfo", JSONObject.class)
                .setCache("date_detail_" + id, TimeUnit.MINUTES.toMillis(30), CacheMode.CACHE_NETWORK)
                .addQueryParam("type", String.valueOf(id));
    }
    /**
     * 手机登录
     */
    public static RequestLiveData<JSONObject> phoneLogin(String phone, String code) {
        // Login fields go in a JSON body rather than the query string, posted with a JSON content
        // type.
        JSONObject object = new JSONObject();
        object.put("Phone", phone);
        object.put("code", code);
        return new RequestLiveData<>(Constant.baseUrl + "/api/PhoneLogin", JSONObject.class)
                .setMethod("POST")
                .addHeader("Content-Type", "application/json")
                .setBody(object);
    }


    /**
     * 注销用户的AccessToken
     */
    public static RequestLiveData<JSONObject> disableToken(int userId, String accessToken) {
        return new RequestLiveData<>(Constant.baseUrl + "/api/DisableToken", JSONObject.class)
                .addQueryParam("UserId", String.valueOf(userId))
                .addQueryParam("AccessToken", accessToken);
    }

    /**
     * 微信登录
     */
    public static RequestLiveData<JSONObject> wxLogin(String wxOpenId) {
        JSONObject object = new JSONObject();
        object.put("WxOpenId", wxOpenId);
        return new RequestLiveData<>(Constant.baseUrl + "/api/WxLogin", JSONObject.class)
                .setMethod("POST")
                .addHeader("Content-Type", "application/json")
                .setBody(object);
    }

    /**
     * 获取广告
     * @param index 广告类型
     */
    public static RequestLiveData<JSONObject> getAds(int index) {
        return new RequestLiveData<>(Constant.baseUrl + "/api/GetAds", JSONObject.class)
                .addQueryParam("type", String.valueOf(index));
    }

    /**
     * 喜欢或取消喜欢用户
     *
     * @param loveUid 点击用户ID
     */
    public static RequestLiveData<JSONObject> like(boolean like, int userId, int loveUid) {
        // String.valueOf turns the flag into "true" or "false" for IsLike.
        return new RequestLiveData<>(Constant.baseUrl + "/api/Like", JSONObject.class)
                .addQueryParam("IsLike", String.valueOf(like))
                .addQueryParam("UserId", String.valueOf(userId))
                .addQueryParam("LikeUser", String.valueOf(loveUid));
    }


    /**
     * 创建约会
     */
    public static RequestLiveData<JSONObject> createAppointment(String text, int userId, int dateId, List<String> imgs) {
        JSONObject object = new JSONObject();
        object.put("UserId", userId);
        object.put("Type", dateId);
        object.put("Contents", text);
        // Images is left out of the body when imgs is null; an empty list is still sent.
        if (imgs != null){
            object.put("Images", imgs);
        }
        return new RequestLiveData<>(Constant.baseUrl + "/api/CreateAppointment", JSONObject.class)
                .setMethod("POST")
                .addHeader("Content-Type", "application/json")
                .setBody(object);
    }

    /**
     * 修改用户资料
     */
    public static RequestLiveData<JSONObject> updateUser(@NonNull JSONObject user){
        // Posts the caller's object unchanged as the JSON body.
        return new RequestLiveData<>(Constant.baseUrl + "/api/UpdateUser", JSONObject.class)
                .setMethod("POST")
                .addHeader("Content-Type", "application/json")
                .setBody(user);
    }

    /**
     * 上传图片
     */
    public static void uploadImages(@NonNull List<String> images, ImageGridView.CallBack back){
        //创建请求体
        MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // pics keeps remote URLs in input order. positions records, in ascending order, the slot
        // where each uploaded file's returned URL must go.
        List<String> pics = new ArrayList<>();
        final Deque<Integer> positions = new ArrayDeque<>();
        for (int i = 0; i < images.size(); i++){
            String item = images.get(i);
            // Empty entries are dropped and never take a slot in the result.
            if (TextUtils.isEmpty(item)){
                continue;
            }
            // Entries starting with "http" count as already uploaded and are kept as they are.
            if (item.startsWith("http")){
                pics.add(item);
                continue;
            }
            String path = FileUtil.getFilePath(item);

            File file = new File(path);
            // Local paths whose file does not exist are skipped, so the result can be shorter than
            // the input.
            if (file.exists()) {
                positions.add(pics.size() + positions.size());
                RequestBody image = RequestBody.create(MediaType.parse("application/from-data"), file);
                formBuilder.addFormDataPart(file.getName(), file.getName(), image);
            }
        }
        // With nothing to upload, the callback runs at once on the calling thread with only the
        // remote URLs.
        if (positions.isEmpty()){
            back.onSuccess(pics);
            return;
        }
        MultipartBody requestBody = formBuilder.build();
        //创建请求
        Request request = new Request.Builder()
                .url(Constant.baseUrl + "/api/UploadImgs")
                .post(requestBody)
                .build();
        // A new client is built for every call, with a 20-second read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        //异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on a background thread, so both outcomes are posted to the
                // main looper before reaching the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        back.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = null;
                if (response.isSuccessful() && response.body() != null){
                    // The body is read and the response closed off the main thread. An
                    // unsuccessful status leaves data null, which ends in onFailure.
                    data = response.body().string();
                }
                response.close();
                final String responseData = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(responseData)) {
                            JSONArray array = JSON.parseArray(responseData);
                            if (array != null && !array.isEmpty()) {
                                //按上传前的位置插入返回的图片地址
                                for (int i = 0; i < array.size(); i++){
                                    String url = array.getString(i);
                                    // Returned URLs beyond the recorded slots are ignored. If
                                    // fewer URLs come back, the later slots stay unfilled.
                                    if (positions.isEmpty()){
                                        break;
                                    }
                                    Integer index = positions.pollFirst();
                                    // Inserting in ascending slot order restores the input order.
                                    // With slots 1 and 3 and pics [a, b], u1 at 1 gives [a, u1,
                                    // b], then u2 at 3 gives [a, u1, b, u2].
                                    pics.add(index, url);
                                }
                                back.onSuccess(pics);
                                return;
                            }
                        }
                        // Reached when the body is empty or parses to a null or empty array.
                        back.onFailure("图片上传失败");
                    }
                });
            }
        });
    }
}
