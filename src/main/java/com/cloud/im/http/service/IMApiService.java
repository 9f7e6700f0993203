/*
 * Builds string parameter maps for the IM server's HTTP endpoints and sends each one as an
 * asynchronous POST through IMHttpHelper, along with the class the reply should be read as. Each
 * request method only assembles its parameters and returns at once, and any result arrives later
 * through the callback.
 */
package com.cloud.im.http.service;

import com.cloud.im.IMClient;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpHelper;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.model.IMServerList;

import java.util.HashMap;
import java.util.Map;

public class IMApiService {

    /**
     * Paths carry no host and are passed to IMHttpHelper as they are written here.
     */
    private static final String user_is_online = "api/v1/user/isOnline";
    private static final String api_server_list = "api/v1/sso/iplist";
    private static final String live_call_sync = "api/v1/live/status/sync";
    private static final String media_call_sync = "api/v1/mediacall/status/sync";
    /**
     * 问题上报接口
     */
    private static final String question_report = "api/v1/metrics/report";

    /*************** 单例开始 ***************/
    private IMApiService() {
    }

    private static IMApiService instance;

    /**
     * Creates the shared instance on the first call. Apart from that instance, the class holds
     * only path constants, so there is no per-request state.
     */
    public static IMApiService getInstance() {
        if (instance == null) {
            instance = new IMApiService();
        }
        return instance;
    }
    /*************** 单例结束 ***************/

    /**
     * 查询在线状态
     */
    public void requestIsOnline(long targetId, IMHttpCallback<IMOnlineBean> callback) {
        Map<String, String> params = new HashMap<>();
        // Numeric ids are sent as decimal strings because every parameter map holds String values.
        params.put("userId", String.valueOf(targetId));
        IMHttpHelper.postAsync(user_is_online, params, callback, IMOnlineBean.class);
    }


    /**
     * 查询主播通话状态
     */
    public void requestLiveCallSync(long userId, int userType, String roomId, IMHttpCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        // roomId is stored as given, and a null roomId stays a null map value.
        params.put("roomId", roomId);
        IMHttpHelper.postAsync(live_call_sync, params, callback, Object.class);
    }

    public void requestMediaCallSync(long userId, int userType, String roomId, IMHttpCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        params.put("roomId", roomId);
        // Same parameters as requestLiveCallSync, but a different path, and the reply is requested
        // as a String instead of an Object.
        IMHttpHelper.postAsync(media_call_sync, params, callback, String.class);
    }

    public void requestQuestionReport(long toUserId, String questionId, String answer, String scriptMessageId, IMHttpCallback<Object> callback) {
        // When IMClient has no current user, the report is skipped and the callback is never
        // invoked. The sender id comes from that user, not from a parameter.
        if (IMClient.getInstance().getUser() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(IMClient.getInstance().getUser().getUid()));
            params.put("toUserId", String.valueOf(toUserId));
            params.put("questionId", questionId);
            params.put("answer", answer);
            params.put("scriptMessageId", scriptMessageId);
            IMHttpHelper.postAsync(question_report, params, callback, Object.class);
        }
    }

    /**
     * 获取服务器列表
     *
     * @param userId
     * @param callback
     */
    public void requestServerList(long userId, IMHttpCallback<IMServerList> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // userId is the only parameter, and the reply is read as IMServerList.
        IMHttpHelper.postAsync(api_server_list, params, callback, IMServerList.class);
    }

}
