/*
 * Declares the backend HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, turning each call's annotated arguments into one request and yielding
 * the decoded body through an RxJava Observable. Most methods POST form-encoded fields; five use
 * GET with query parameters, and four upload a file as a multipart body. Every method sends a
 * nonce and a timestamp beside its own arguments, and every response is wrapped in BaseResponse,
 * with the payload type as its type argument. The interface holds no state, and the wire keys come
 * from the annotation strings, not from the Java parameter names.
 */
package com.sysaza.live.network.interception;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.http.model.IMLiveGiftList;
import com.cloud.im.model.notify.PaymentNotice;
import com.sysaza.live.analytics.signin.SignInConfigResponse;
import com.sysaza.live.analytics.signin.SignInFinishResponse;
import com.sysaza.live.analytics.signin.SignInRewardResponse;
import com.sysaza.live.analytics.signin.SignInStatusResponse;
import com.sysaza.live.network.bean.remain.BonusTaskStatusResponse;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.AdAwardResponse;
import com.sysaza.live.response.AwardResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.CountryInfo;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.ContributeUser;
import com.sysaza.live.response.CreateRoomResponse;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.response.FriendListResponse;
import com.sysaza.live.response.GemsTextResponse;
import com.sysaza.live.response.GiftInfo;
import com.sysaza.live.response.GiftRecord;
import com.sysaza.live.response.GiftResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.HotData;
import com.sysaza.live.response.IMAnchorResponse;
import com.sysaza.live.response.InBuyResponse;
import com.sysaza.live.response.InterWalletInfo;
import com.sysaza.live.response.LimitGemsResponse;
import com.sysaza.live.response.LivePriceResponse;
import com.sysaza.live.response.MessageVersionResponse;
import com.sysaza.live.response.NineLuckyPanelInfoBean;
import com.sysaza.live.response.NineLuckyPanelRewardBean;
import com.sysaza.live.response.NotificationMessage;
import com.sysaza.live.response.OnlineUsersResponse;
import com.sysaza.live.net.response.OpenAppResponse;
import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.response.PriceResponse;
import com.sysaza.live.response.PrepareRoomResponse;
import com.sysaza.live.response.PromotionBanner;
import com.sysaza.live.response.RePayResponse;
import com.sysaza.live.response.RecommendUser;
import com.sysaza.live.response.RoomInfoResponse;
import com.sysaza.live.response.RoomListResponse;
import com.sysaza.live.response.RoomSeatActionResponse;
import com.sysaza.live.response.RoomSeatUser;
import com.sysaza.live.response.RoomTopicResponse;
import com.sysaza.live.response.SeatListResponse;
import com.sysaza.live.response.SeeMeResponse;
import com.sysaza.live.response.StreamStartResponse;
import com.sysaza.live.response.SubscriptionResponse;
import com.sysaza.live.response.TaskListResponse;
import com.sysaza.live.response.UnlockListResponse;
import com.sysaza.live.response.UpgradeTaskInfoResponse;
import com.sysaza.live.response.UserBrief;
import com.sysaza.live.response.UserInfo;
import com.sysaza.live.response.UserProfile;
import com.sysaza.live.response.UserProfile2;
import com.sysaza.live.response.WalletsResponse;
import com.sysaza.live.response.WatchLimitResponse;
import com.sysaza.live.ui.adsgetcoin.bean.AdsPlayInfo;
import com.sysaza.live.ui.adsgetcoin.bean.AdsRewardConfig;
import com.sysaza.live.ui.adsgetcoin.bean.BillBean;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.me.bean.CoinRecord;
import com.sysaza.live.ui.me.bean.MeConfig;
import com.sysaza.live.ui.me.bean.PieChartData;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.overlay.UploadConfig;
import com.sysaza.live.ui.rank.model.RankResponse;
import com.sysaza.live.ui.register.bean.RegisterBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A path that starts with a slash resolves from the root of the base URL's host. The eight paths
 * without one (addTag, getFollow, getFollowMe, getChatPrice, requestLiveFeed, openApp,
 * updateChatPrice, getWalletCriteriaList) resolve against the base URL's own path. The two forms
 * reach the same place only when the base URL has nothing after the host but a trailing slash.
 */
public interface ServerService {

    /**
     * Fields are written into the form body in parameter order, for example priceId=3 before
     * name=Chat. A null name is left out of the body, because Retrofit drops null field values,
     * while every int field is always present.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/create")
    Observable<BaseResponse<CreateRoomResponse>> createRoom(@Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp,
                                                            @Field("priceId") int priceId,
                                                            @Field("topicType") int topicType,
                                                            @Field("gameType") int gameType,
                                                            @Field("name") String name,
                                                            @Field("roomType") int roomType);

    /**
     * The Java parameter reason goes out under the key description. Renaming the parameter changes
     * nothing on the wire, but editing the annotation string changes the request the server
     * receives.
     */
    @FormUrlEncoded
    @POST("/api/v1/report/add")
    Observable<BaseResponse<String>> addReport(@Field("userId") long userId,
                                               @Field("description") String reason,
                                               @Field("reportType") int reportType,
                                               @Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp);

    @Multipart
    @POST("/api/v1/file/uploadImg")
    Observable<BaseResponse<String>> uploadImg(@Part("timestamp") String timestamp,
                                               @Part("nonce") String nonce,
                                               @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("/api/v1/file/info")
    Observable<BaseResponse<UploadConfig>> fileInfo(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp);

    /**
     * The keys signtureData and signture are the strings the server reads, so they must stay
     * spelled as written. The payload is typed Object, so callers receive whatever untyped
     * structure the converter produces and must inspect it themselves.
     */
    @FormUrlEncoded
    @POST("/api/v1/payment/android/createOrder")
    Observable<BaseResponse<Object>> createOrder(@Field("signtureData") String signtureData,
                                                 @Field("signture") String signture,
                                                 @Field("nonce") String nonce,
                                                 @Field("timestamp") long timestamp,
                                                 @Field("source") String source,
                                                 @Field("subSource") int subSource);

    /**
     * type is forwarded unchanged as an int. No filtering happens here; the list of InBuyResponse
     * is exactly what the server returns.
     */
    @FormUrlEncoded
    @POST("/api/v1/product/inBuy/list")
    Observable<BaseResponse<ArrayList<InBuyResponse>>> getInBuyProduct(@Field("nonce") String nonce,
                                                                       @Field("timestamp") long timestamp,
                                                                       @Field("type") int type);

    /**
     * The payId argument travels under the key upi. Because null field values are skipped, passing
     * null leaves upi out of the body entirely rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("/api/v1/product/timeLimit/inBuy/list2")
    Observable<BaseResponse<LimitGemsResponse>> geTimeLimitList(@Field("nonce") String nonce,
                                                                @Field("timestamp") long timestamp,
                                                                @Field("type") int type,
                                                                @Field("upi") String payId);

    /**
     * The parameter mode is sent under the key type, the same key getInBuyProduct and
     * geTimeLimitList use for their own int selectors.
     */
    @FormUrlEncoded
    @POST("/api/v1/product/subscription/list")
    Observable<BaseResponse<ArrayList<SubscriptionResponse>>> getSubscriptionProduct(@Field("nonce") String nonce,
                                                                                     @Field("timestamp") long timestamp,
                                                                                     @Field("type") int mode);

    /**
     * index is sent as pageIndex. Both paging values are primitives, so they are always present;
     * index 2 with pageSize 20 adds pageIndex=2&pageSize=20 after the nonce and timestamp.
     */
    @FormUrlEncoded
    @POST("/api/v1/order/list")
    Observable<BaseResponse<ArrayList<OrderResponse>>> getOrder(@Field("nonce") String nonce,
                                                                @Field("timestamp") long timestamp,
                                                                @Field("pageIndex") final int index,
                                                                @Field("pageSize") final int pageSize);

    /**
     * The order id here is an int form field, unlike the String order id that deletePayNotify
     * places in its path.
     */
    @FormUrlEncoded
    @POST("/api/v1/payment/repay")
    Observable<BaseResponse<RePayResponse>> repay(@Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp,
                                                  @Field("orderId") int orderId);

    /**
     * Takes only the common fields and returns a ConfigInfoResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/config/info")
    Observable<BaseResponse<ConfigInfoResponse>> configInfo(@Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);

    /**
     * The target user id comes first, unlike the many methods that lead with nonce. With 42, "n",
     * 5 and 1 the body is concernUserId=42&nonce=n&timestamp=5&position=1. concernUserId and
     * timestamp are both long, so swapping them still compiles.
     */
    @FormUrlEncoded
    @POST("/api/v1/concern/createConcerns")
    Observable<BaseResponse<String>> createConcerns(@Field("concernUserId") long concernUserId,
                                                    @Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp,
                                                    @Field("position") int position);

    /**
     * Unlike createConcerns, no position is sent; only the target id and the common fields go out.
     */
    @FormUrlEncoded
    @POST("/api/v1/concern/removeConcerns")
    Observable<BaseResponse<String>> removeConcerns(@Field("concernUserId") long concernUserId,
                                                    @Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp);

    /**
     * All three bonusTask calls share the vipId key and the order nonce, timestamp, vipId. start
     * returns a String payload, status a typed BonusTaskStatusResponse, and complete an untyped
     * Object.
     */
    @FormUrlEncoded
    @POST("/api/v1/bonusTask/start")
    Observable<BaseResponse<String>> bonusTaskStart(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp,
                                                    @Field("vipId") long vipId);

    /**
     * The Object payload means callers must inspect the result themselves rather than read typed
     * fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/bonusTask/complete")
    Observable<BaseResponse<Object>> bonusTaskComplete(@Field("nonce") String nonce,
                                                       @Field("timestamp") long timestamp,
                                                       @Field("vipId") long vipId);

    /**
     * timestamp and vipId are both long, so a swapped call compiles and sends the wrong values
     * under each key.
     */
    @FormUrlEncoded
    @POST("/api/v1/bonusTask/status")
    Observable<BaseResponse<BonusTaskStatusResponse>> bonusTaskStatus(@Field("nonce") String nonce,
                                                                      @Field("timestamp") long timestamp,
                                                                      @Field("vipId") long vipId);

    /**
     * The payload names response.SquareResponse in full because the imported short name
     * SquareResponse is the ui.anchor.square class that getSquareN, getBonus and getGodGirlList
     * decode into. Switching to the short name would make the converter fill that other class.
     */
    @FormUrlEncoded
    @POST("/api/v1/square/list")
    Observable<BaseResponse<ArrayList<com.sysaza.live.response.SquareResponse>>> getSquare(@Field("type") int type,
                                                              @Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize,
                                                              @Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp);

    /**
     * Same paging fields as getSquare, plus countryCode. A null countryCode is dropped from the
     * body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("/api/v1/square/anchorList")
    Observable<BaseResponse<ArrayList<SquareResponse>>> getSquareN(@Field("type") int type,
                                                                   @Field("pageIndex") int pageIndex,
                                                                   @Field("pageSize") int pageSize,
                                                                   @Field("countryCode") String countryCode,
                                                                   @Field("nonce") String nonce,
                                                                   @Field("timestamp") long timestamp);

    /**
     * Like getSquareN, but with no type field; paging and countryCode come before the common
     * fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/square/bonusList")
    Observable<BaseResponse<ArrayList<SquareResponse>>> getBonus(@Field("pageIndex") int pageIndex,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("countryCode") String countryCode,
                                                                 @Field("nonce") String nonce,
                                                                 @Field("timestamp") long timestamp);

    /**
     * Posts to the bonusTask/friends path and decodes a FriendListResponse wrapper rather than a
     * bare list.
     */
    @FormUrlEncoded
    @POST("/api/v1/bonusTask/friends")
    Observable<BaseResponse<FriendListResponse>> getCloseChat(@Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize,
                                                              @Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp);

    /**
     * The path has no leading slash, so it resolves against the base URL's path instead of its
     * host root.
     */
    @FormUrlEncoded
    @POST("api/v1/concern/likedList")
    Observable<BaseResponse<ArrayList<FollowResponse>>> getFollow(@Field("pageIndex") int pageIndex,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp);

    /**
     * Unlike getFollow, which returns a bare list, this returns a FollowMeResponse wrapper.
     */
    @FormUrlEncoded
    @POST("api/v1/concern/likedMeList")
    Observable<BaseResponse<FollowMeResponse>> getFollowMe(@Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("nonce") String nonce,
                                                           @Field("timestamp") long timestamp);

    /**
     * Here nonce and timestamp come before the paging values, the reverse of getFollow, so
     * positional calls must follow this order. The keys sent are the same either way.
     */
    @FormUrlEncoded
    @POST("/api/v1/concern/seeYouList")
    Observable<BaseResponse<SeeMeResponse>> getSeeYou(@Field("nonce") String nonce,
                                                      @Field("timestamp") long timestamp,
                                                      @Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") int pageSize);

    /**
     * tagIds is one String, so a caller with several ids must join them into a single value; the
     * join format is not set here.
     */
    @FormUrlEncoded
    @POST("api/v1/tag/add")
    Observable<BaseResponse<String>> addTag(@Field("tagIds") String tagIds,
                                            @Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp);

    /**
     * Takes only the common fields and returns a list of CountryResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/country/list")
    Observable<BaseResponse<ArrayList<CountryResponse>>> getCountryList(@Field("nonce") String nonce,
                                                                        @Field("timestamp") long timestamp);


    /**
     * The payload is a List of Long ids. timestamp and userId are both long, so the compiler
     * cannot catch them being swapped.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/pullBlackList")
    Observable<BaseResponse<List<Long>>> requestBlackList(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp,
                                                          @Field("userId") long userId);

    /**
     * userId and type go after the common fields; type is an int passed through unchanged.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/pullBlack")
    Observable<BaseResponse<String>> pullBlack(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp,
                                               @Field("userId") long userId,
                                               @Field("type") int type);

    /**
     * The text is sent under the key description to the users/me/profile path; a null text omits
     * the key.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/profile")
    Observable<BaseResponse<String>> profileMeAbout(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp,
                                                    @Field("description") String description);

    /**
     * Each of the three push-token arguments is optional on the wire. A null token is dropped from
     * the body, so a device holding only one kind of token sends just that key along with the
     * other fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/bind/token")
    Observable<BaseResponse<String>> bindToken(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp,
                                               @Field("fcmToken") String fcmToken,
                                               @Field("huaweiToken") String huaweiToken,
                                               @Field("xiaomiToken") String xiaomiToken,
                                               @Field("network") String network,
                                               @Field("model") String model,
                                               @Field("appVersion") String appVersion);

    /**
     * userId and star are Strings rather than numbers, so callers format them; a star of "5" is
     * sent as star=5.
     */
    @FormUrlEncoded
    @POST("/api/v1/mediacallEvaluate/add")
    Observable<BaseResponse<String>> messageAdd(@Field("userId") String userId,
                                                @Field("star") String star,
                                                @Field("label") String label,
                                                @Field("description") String description,
                                                @Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp);

    /**
     * userType, pageIndex and pageSize are primitives and always sent, before the common fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/message/list")
    Observable<BaseResponse<ArrayList<NotificationMessage>>> messageList(@Field("userType") int userType,
                                                                         @Field("pageIndex") int pageIndex,
                                                                         @Field("pageSize") int pageSize,
                                                                         @Field("nonce") String nonce,
                                                                         @Field("timestamp") long timestamp);

    /**
     * Uses the same userType key as messageList but returns a MessageVersionResponse instead of
     * the message list.
     */
    @FormUrlEncoded
    @POST("/api/v1/message/status")
    Observable<BaseResponse<MessageVersionResponse>> messageStatus(@Field("userType") int userType,
                                                                   @Field("nonce") String nonce,
                                                                   @Field("timestamp") long timestamp);

    /**
     * userId is a long part, so like the String parts it is encoded by the request-body converter.
     * The unnamed file part must be built with its own form-data name.
     */
    @Multipart
    @POST("/api/v1/file/uploadLog")
    Observable<BaseResponse<String>> uploadLog(
            @Part("timestamp") String timestamp,
            @Part("nonce") String nonce,
            @Part("userId") long userId,
            @Part MultipartBody.Part filePart
    );

    /**
     * Every business field is a String, including orderId. Any of type, description, voucher,
     * email or orderId that is null is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("/api/v1/orderFeedback/add")
    Observable<BaseResponse<String>> feedbackRequst(@Field("type") String type,
                                                    @Field("description") String description,
                                                    @Field("voucher") String voucher,
                                                    @Field("email") String email,
                                                    @Field("orderId") String orderId,
                                                    @Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp);

    /** 根据主播ID, 请求推荐的用户 **/
    @FormUrlEncoded
    @POST("/api/v1/streaming/recommend")
    Observable<BaseResponse<UserBrief>> inviteRecommend(@Field("nonce") String nonce,
                                                        @Field("timestamp") long timestamp,
                                                        @Field("anchorId") String anchorId);

    /**
     * The type is fully qualified because the imported UserProfile is the
     * com.sysaza.live.response class that getLocationList uses. This endpoint deserializes into
     * a different class in ui.me.bean, and switching to the short name would make the converter
     * fill the other class.
     */
    @FormUrlEncoded
    @POST("/api/v1/feed/fastmatch")
    Observable<BaseResponse<com.sysaza.live.ui.me.bean.UserProfile>> fastMatch(@Field("nonce") String nonce,
                                                                              @Field("timestamp") long timestamp);

    /**
     * The address goes under the key email to the users/me/bindEmail path.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/bindEmail")
    Observable<BaseResponse<String>> addEmail(@Field("email") String email,
                                              @Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);

    /**
     * The videoRecord argument is sent under the key videoUrl. Both this method and videoInfo
     * return untyped Object payloads.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/video/recording")
    Observable<BaseResponse<Object>> videoRecordUrl(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp,
                                                    @Field("videoUrl") String videoRecord);

    /**
     * Looks up by a long userId; the result is an untyped Object.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/video/info")
    Observable<BaseResponse<Object>> videoInfo(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp,
                                               @Field("userId") long userId);

    /**
     * source is a String here, while requestLogin sends a source key as an int; each endpoint
     * takes its own form.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/account/info")
    Observable<BaseResponse<AccountResponse>> getAccount(@Field("userId") long userId,
                                                         @Field("mediaType") int mediaType,
                                                         @Field("nonce") String nonce,
                                                         @Field("timestamp") long timestamp,
                                                         @Field("source") String source);

    /**
     * Takes only the common fields and returns a list of RecommendUser.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/recommend")
    Observable<BaseResponse<ArrayList<RecommendUser>>> requestAnchorInvite(@Field("nonce") String nonce,
                                                                           @Field("timestamp") long timestamp);

    /**
     * Reads from the same anchor/chatPrice prefix that updateChatPrice writes to. Both paths lack
     * a leading slash and resolve against the base URL's path.
     */
    @FormUrlEncoded
    @POST("api/v1/anchor/chatPrice/list")
    Observable<BaseResponse<LivePriceResponse>> getChatPrice(@Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);

    /**
     * The boost argument is sent under the key supportBoost as an int.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/updateBoost")
    Observable<BaseResponse<String>> supportBoost(@Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp,
                                                  @Field("supportBoost") int boost);

    /**
     * Every profile field is a String, including age, and null ones are left out of the body.
     * imgList is a single String, so several images must be packed into it by the caller.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/updateInfo")
    Observable<BaseResponse<String>> updateInfo(@Field("email") String email,
                                                @Field("imgList") String imgList,
                                                @Field("userName") String userName,
                                                @Field("voiceUrl") String voiceUrl,
                                                @Field("age") String age,
                                                @Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp);


    /**
     * Sends both a String productId and an int id as separate fields. source and subSource come
     * last with the same types as in createOrder.
     */
    @FormUrlEncoded
    @POST("/api/v1/payment/paypal/createOrder")
    Observable<BaseResponse<PayPalResponse>> pCreateOrder(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp,
                                                          @Field("productId") String productId,
                                                          @Field("id") int id,
                                                          @Field("source") String source,
                                                          @Field("subSource") int subSource);


    /**
     * Lists the products for the reedem prefix that exchange posts a productId to.
     */
    @FormUrlEncoded
    @POST("/api/v1/reedem/product/list")
    Observable<BaseResponse<WalletsResponse>> reedEmProductList(@Field("nonce") String nonce,
                                                                @Field("timestamp") long timestamp);

    /**
     * click is a boolean field and goes out as its text form, true or false.
     */
    @FormUrlEncoded
    @POST("/api/v1/push/report")
    Observable<BaseResponse<String>> pushReport(@Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp,
                                                @Field("id") String id,
                                                @Field("click") boolean click);


    /**
     * anchorId is a long, while matchId and recommendId are Strings that are omitted when null.
     * The payload reuses AccountResponse, the same type getAccount returns.
     */
    @FormUrlEncoded
    @POST("/api/v1/streaming/prepare")
    Observable<BaseResponse<AccountResponse>> streamPrepare(@Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp,
                                                            @Field("anchorId") long anchorId,
                                                            @Field("matchId") String matchId,
                                                            @Field("recommendId") String recommendId,
                                                            @Field("mediaType") int mediaType,
                                                            @Field("source") String source);

    /**
     * Ends by a long streamId and returns an untyped Object payload.
     */
    @FormUrlEncoded
    @POST("/api/v1/streaming/end")
    Observable<BaseResponse<Object>> exitLive(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp,
                                              @Field("streamId") long streamId);

    /**
     * switchState goes out under the key switch, which is a Java keyword and can only appear as
     * this annotation string.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/switch")
    Observable<BaseResponse<String>> switchGame(@Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp,
                                                @Field("roomId") long roomId,
                                                @Field("switch") int switchState,
                                                @Field("gameType") int gameType);

    /**
     * Takes only the common fields; taskClaim then posts the int taskId of one entry.
     */
    @FormUrlEncoded
    @POST("/api/v1/task/list")
    Observable<BaseResponse<TaskListResponse>> taskList(@Field("nonce") String nonce,
                                                        @Field("timestamp") long timestamp);

    /**
     * taskId is an int, and the AwardResponse payload describes what the claim returned.
     */
    @FormUrlEncoded
    @POST("/api/v1/task/claim/award")
    Observable<BaseResponse<AwardResponse>> taskClaim(@Field("nonce") String nonce,
                                                      @Field("timestamp") long timestamp,
                                                      @Field("taskId") int taskId);

    /**
     * productId is an int field posted to the reedem exchange path.
     */
    @FormUrlEncoded
    @POST("/api/v1/reedem/exchange")
    Observable<BaseResponse<String>> exchange(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp,
                                              @Field("productId") int productId);

    /**
     * Takes only the common fields and returns an untyped Object payload.
     */
    @FormUrlEncoded
    @POST("/api/v1//users/me/revoke")
    Observable<BaseResponse<Object>> deleteAccount(@Field("nonce") String nonce,
                                                   @Field("timestamp") long timestamp);


    /**
     * Sends no arguments beyond the common fields and returns a StreamStartResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/streaming/start")
    Observable<BaseResponse<StreamStartResponse>> requestLiveStart(@Field("nonce") String nonce,
                                                                   @Field("timestamp") long timestamp);

    /**
     * Returns a list of CountryInfo, a different type from the CountryResponse list that
     * getCountryList returns.
     */
    @FormUrlEncoded
    @POST("/api/v1/streaming/country/list")
    Observable<BaseResponse<ArrayList<CountryInfo>>> requestLiveCountry(@Field("nonce") String nonce,
                                                                        @Field("timestamp") long timestamp);


    /**
     * lan and txt are sent under the keys target and text. A null text drops its key, while
     * userType is always sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/translation/translate")
    Observable<BaseResponse<GemsTextResponse>> translate(@Field("nonce") String nonce
            , @Field("timestamp") long timestamp,
                                                         @Field("target") String lan,
                                                         @Field("text") String txt,
                                                         @Field("userType") int userType);

    /**
     * The payload is a boxed Boolean, so it must be null-checked before it is unboxed.
     */
    @FormUrlEncoded
    @POST("/api/v1/translation/buy")
    Observable<BaseResponse<Boolean>> translateBuy(@Field("nonce") String nonce,
                                                   @Field("timestamp") long timestamp);

    /**
     * toUserId is a long, while fid and msgId are Strings that are dropped when null.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/view/image")
    Observable<BaseResponse<String>> unlockPic(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp,

                                               @Field("toUserId") long toUserId,
                                               @Field("fid") String fid,
                                               @Field("msgId") String msgId);

    /**
     * isRefresh is a boolean, sent as true or false beside the paging values.
     */
    @FormUrlEncoded
    @POST("/api/v1/shortVideo/feed")
    Observable<BaseResponse<UnlockListResponse>> getShortVideo(@Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize,
                                                               @Field("isRefresh") boolean isRefresh,
                                                               @Field("nonce") String nonce,
                                                               @Field("timestamp") long timestamp);

    /**
     * Only pageIndex and countryCode are sent, with no pageSize, and the path has no leading
     * slash.
     */
    @FormUrlEncoded
    @POST("api/v1/streaming/feed")
    Observable<BaseResponse<ArrayList<UserProfile2>>> requestLiveFeed(@Field("pageIndex") int pageIndex,
                                                                      @Field("countryCode") String countryCode,
                                                                      @Field("nonce") String nonce,
                                                                      @Field("timestamp") long timestamp);

    /**
     * The check-in calls for status, config, finish and reward each send only the common fields
     * and differ just in path and payload type.
     */
    @FormUrlEncoded
    @POST("/api/v1/checkin/status")
    Observable<BaseResponse<SignInStatusResponse>> requestCheckInStatus(@Field("nonce") String nonce,
                                                                        @Field("timestamp") long timestamp);

    /**
     * Returns the check-in configuration as a SignInConfigResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/checkin/config")
    Observable<BaseResponse<SignInConfigResponse>> requestCheckInConfig(@Field("nonce") String nonce,
                                                                        @Field("timestamp") long timestamp);

    /**
     * Returns a SignInFinishResponse; nothing but the common fields identifies the request.
     */
    @FormUrlEncoded
    @POST("/api/v1/checkin/finish")
    Observable<BaseResponse<SignInFinishResponse>> requestCheckInFinish(@Field("nonce") String nonce,
                                                                        @Field("timestamp") long timestamp);

    /**
     * Returns a SignInRewardResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/checkin/reward")
    Observable<BaseResponse<SignInRewardResponse>> requestCheckInReward(@Field("nonce") String nonce,
                                                                        @Field("timestamp") long timestamp);

    /**
     * Unlike the other check-in calls, it adds a String deviceId and an int status before the
     * common fields; a null deviceId is omitted.
     */
    @FormUrlEncoded
    @POST("/api/v1/checkin/remind")
    Observable<BaseResponse<Object>> requestCheckInRemind(@Field("deviceId") String deviceId,
                                                          @Field("status") int status,
                                                          @Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);


    /**
     * source is an int. openId and source are also the first two fields of requestRegister.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/socialmedia/login")
    Observable<BaseResponse<RegisterBean>> requestLogin(@Field("openId") String openId,
                                                        @Field("source") int source,
                                                        @Field("nonce") String nonce,
                                                        @Field("timestamp") long timestamp);

    /**
     * Beyond openId and source, any String left null, such as campaign or imgList, is dropped from
     * the body. The key media_source is snake_case, while its parameter is named mediaSource.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/socialmedia/new/register")
    Observable<BaseResponse<RegisterBean>> requestRegister(@Field("openId") String openId,
                                                           @Field("source") int source,
                                                           @Field("email") String email,
                                                           @Field("organic") String organic,
                                                           @Field("media_source") String mediaSource,
                                                           @Field("campaign") String campaign,
                                                           @Field("userName") String userName,
                                                           @Field("age") String age,
                                                           @Field("sex") String sex,
                                                           @Field("imgList") String imgList,
                                                           @Field("channel") String channel,
                                                           @Field("nonce") String nonce,
                                                           @Field("timestamp") long timestamp);

    /**
     * Puts the long anchorId first, before the common fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/shortVideo/unlock")
    Observable<BaseResponse<String>> unlockVideo(@Field("anchorId") long anchorId,
                                                 @Field("nonce") String nonce,
                                                 @Field("timestamp") long timestamp);

    /**
     * Posts to users/fastmatch and returns a UserDetail, unlike fastMatch, which posts to
     * feed/fastmatch and returns the ui.me.bean UserProfile.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/fastmatch")
    Observable<BaseResponse<UserDetail>> userFastMatch(@Field("nonce") String nonce,
                                                       @Field("timestamp") long timestamp);

    /**
     * Returns the same UserDetail type as userFastMatch, from the users/me/userInfo path.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/userInfo")
    Observable<BaseResponse<UserDetail>> userInfo(@Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp);

    /**
     * versionCode is passed as a String, while userId is a long.
     */
    @FormUrlEncoded
    @POST("/api/v1/system/version/info")
    Observable<BaseResponse<MeConfig>> versionInfo(@Field("userId") long userId,
                                                   @Field("versionCode") String versionCode,
                                                   @Field("nonce") String nonce,
                                                   @Field("timestamp") long timestamp);

    /**
     * The path has no leading slash, so it resolves against the base URL's path.
     */
    @FormUrlEncoded
    @POST("api/v1/system/config/openApp")
    Observable<BaseResponse<OpenAppResponse>> openApp(@Field("userId") long userId,
                                                      @Field("nonce") String nonce,
                                                      @Field("timestamp") long timestamp);

    /**
     * The int price goes after the common fields.
     */
    @FormUrlEncoded
    @POST("api/v1/anchor/chatPrice/update")
    Observable<BaseResponse<String>> updateChatPrice(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp,
                                                     @Field("price") int price);

    /**
     * This is a GET, so all four values travel in the query string instead of a body. A null payId
     * leaves out the upi parameter, as in geTimeLimitList.
     */
    @GET("/api/v1/payment/config")
    Observable<BaseResponse<PaymentConfigResponse>> paymentConfig(@Query("nonce") String nonce,
                                                                  @Query("timestamp") long timestamp,
                                                                  @Query("payType") int payType,
                                                                  @Query("upi") String payId);

    /**
     * Returns a list of InterWalletInfo; the path lacks a leading slash.
     */
    @FormUrlEncoded
    @POST("api/v1/users/anchor/wallet/criteria")
    Observable<BaseResponse<ArrayList<InterWalletInfo>>> getWalletCriteriaList(@Field("nonce") String nonce,
                                                                               @Field("timestamp") long timestamp);

    /**
     * type is a String here, unlike the int type fields on most other methods.
     */
    @FormUrlEncoded
    @POST("/api/v1/users//anchor/wallet/info")
    Observable<BaseResponse<PieChartData>> getWalletInfo(@Field("nonce") String nonce,
                                                         @Field("timestamp") long timestamp,
                                                         @Field("type") String type);

    /**
     * Takes only the common fields and returns a PriceResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/price")
    Observable<BaseResponse<PriceResponse>> getPrice(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);


    /**
     * Sends pageIndex without any pageSize.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/anchor/goddessWall")
    Observable<BaseResponse<ArrayList<SquareResponse>>> getGodGirlList(@Field("pageIndex") int pageIndex,
                                                                       @Field("nonce") String nonce,
                                                                       @Field("timestamp") long timestamp);

    /**
     * The four rank calls share one signature and one RankResponse payload and differ only in
     * path: anchor or minor, daily or weekly.
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/anchor/daily")
    Observable<BaseResponse<RankResponse>> getCharmersDaily(@Field("pageIndex") int pageIndex,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);

    /**
     * Same fields as getCharmersDaily, but posts to the weekly anchor path.
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/anchor/weekly")
    Observable<BaseResponse<RankResponse>> getCharmersWeekly(@Field("pageIndex") int pageIndex,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);


    /**
     * Same fields as the charmers calls, but posts to the minor rank path.
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/minor/daily")
    Observable<BaseResponse<RankResponse>> getHerosDaily(@Field("pageIndex") int pageIndex,
                                                         @Field("pageSize") int pageSize,
                                                         @Field("nonce") String nonce,
                                                         @Field("timestamp") long timestamp);


    /**
     * The weekly variant of getHerosDaily.
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/minor/weekly")
    Observable<BaseResponse<RankResponse>> getHerosWeekly(@Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);

    /**
     * Looks up by a long userId, sent before the common fields, and returns a DetailsResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/userInfo")
    Observable<BaseResponse<DetailsResponse>> getDetails(@Field("userId") long userId,
                                                         @Field("nonce") String nonce,
                                                         @Field("timestamp") long timestamp);

    /**
     * Decodes into the imported response.UserProfile, not the ui.me.bean class that fastMatch
     * uses.
     */
    @FormUrlEncoded
    @POST("/api/v1/feed/nearList")
    Observable<BaseResponse<ArrayList<UserProfile>>> getLocationList(@Field("pageIndex") int pageIndex,
                                                                     @Field("pageSize") int pageSize,
                                                                     @Field("nonce") String nonce,
                                                                     @Field("timestamp") long timestamp);

    /**
     * Filters by an int countryId, whereas the other feeds take a String countryCode.
     */
    @FormUrlEncoded
    @POST("/api/v1/feed/hotList")
    Observable<BaseResponse<HotData>> getHotList(@Field("pageIndex") int pageIndex,
                                                 @Field("pageSize") int pageSize,
                                                 @Field("countryId") int countryId,
                                                 @Field("nonce") String nonce,
                                                 @Field("timestamp") long timestamp);


    /**
     * Takes only the common fields and returns a PrepareRoomResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/prepare")
    Observable<BaseResponse<PrepareRoomResponse>> prepareRoom(@Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp);

    /**
     * The payload is a boxed Long, so it must be null-checked before it is unboxed.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/room/renew")
    Observable<BaseResponse<Long>> renew(@Field("nonce") String nonce,
                                         @Field("timestamp") long timestamp,
                                         @Field("roomId") long roomId,
                                         @Field("priceId") int priceId);

    /**
     * Sends the same fields as createRoom except roomType, plus a trailing roomId. Name comes
     * before roomId here, so positional calls must not follow createRoom's order.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/room/update")
    Observable<BaseResponse<Long>> updateRoom(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp,
                                              @Field("priceId") int priceId,
                                              @Field("topicType") int topicType,
                                              @Field("gameType") int gameType,
                                              @Field("name") String name,
                                              @Field("roomId") long roomId);

    /**
     * type is an int that follows the common fields, which share one source line.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/topic/list")
    Observable<BaseResponse<ArrayList<RoomTopicResponse>>> getTopics(@Field("nonce") String nonce, @Field("timestamp") long timestamp,
                                                                     @Field("type") int type);

    /**
     * Looks up by a long roomId and returns a RoomInfoResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/room/info")
    Observable<BaseResponse<RoomInfoResponse>> roomInfo(@Field("nonce") String nonce,
                                                        @Field("timestamp") long timestamp,
                                                        @Field("roomId") long roomId);

    /**
     * Uses the same arguments as roomInfo but decodes a SeatListResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/seat/info")
    Observable<BaseResponse<SeatListResponse>> seatInfo(@Field("nonce") String nonce,
                                                        @Field("timestamp") long timestamp,
                                                        @Field("roomId") long roomId);

    /**
     * Pages through the gift records of a room; roomId is a long, while the paging values are
     * ints.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/gift/record")
    Observable<BaseResponse<GiftRecord>> records(@Field("nonce") String nonce,
                                                 @Field("timestamp") long timestamp,
                                                 @Field("roomId") long roomId,
                                                 @Field("pageIndex") int pageIndex,
                                                 @Field("pageSize") int pageSize);


    /**
     * Shares its argument order with records, daily and weekly: common fields, then roomId, then
     * paging.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/online/users")
    Observable<BaseResponse<OnlineUsersResponse>> onlineUsers(@Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp,
                                                              @Field("roomId") long roomId,
                                                              @Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize);

    /**
     * Returns a bare list of ContributeUser for the daily rank.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/rank/daily")
    Observable<BaseResponse<ArrayList<ContributeUser>>> daily(@Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp,
                                                              @Field("roomId") long roomId,
                                                              @Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize);


    /**
     * Same fields as daily, but posts to the weekly path.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/rank/weekly")
    Observable<BaseResponse<ArrayList<ContributeUser>>> weekly(@Field("nonce") String nonce,
                                                               @Field("timestamp") long timestamp,
                                                               @Field("roomId") long roomId,
                                                               @Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize);


    /**
     * The action argument goes out under the key actionType. timestamp and roomId are both long
     * and can be swapped without a compile error.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/seat/operation")
    Observable<BaseResponse<RoomSeatActionResponse>> seatOperation(@Field("nonce") String nonce,
                                                                   @Field("timestamp") long timestamp,
                                                                   @Field("roomId") long roomId,
                                                                   @Field("seatId") int seatId,
                                                                   @Field("actionType") int action);


    /**
     * userId comes before roomId and both are long, so swapping them still compiles.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/user/info")
    Observable<BaseResponse<RoomSeatUser>> getDetailsInfo(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp,
                                                          @Field("userId") long userId,
                                                          @Field("roomId") long roomId);


    /**
     * The business fields come first and nonce and timestamp last; a null countryCode is omitted.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/feed")
    Observable<BaseResponse<RoomListResponse>> getAudioFragmentList(@Field("topicType") int topicType,
                                                                    @Field("countryCode") String countryCode,
                                                                    @Field("pageIndex") int pageIndex,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("nonce") String nonce,
                                                                    @Field("timestamp") long timestamp);

    /**
     * Takes a long roomId after the common fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/exitRoom")
    Observable<BaseResponse<String>> exitRoom(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp,
                                              @Field("roomId") long roomId);


    /**
     * giftId is a String, while fromUserId and toUserId are long; scene and streamId are ints
     * passed through unchanged.
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/send")
    Observable<BaseResponse<String>> sendGift(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp,
                                              @Field("fromUserId") long fromUserId,
                                              @Field("toUserId") long toUserId,
                                              @Field("giftId") String giftId,
                                              @Field("scene") int scene,

                                              @Field("streamId") int streamId);

    /**
     * Returns an IMGiftList from the gift/all path.
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/all/list")
    Observable<BaseResponse<IMGiftList>> requestGiftAllList(@Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);

    /**
     * Same shape as requestGiftAllList, but reads the gift/chat list.
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/chat/list")
    Observable<BaseResponse<IMGiftList>> requestGiftChatList(@Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);


    //上传图片
    @Multipart
    @POST("/api/v1/file/image")
    Observable<BaseResponse<String>> uploadImage(@Part("timestamp") String stamp,
                                                 @Part("nonce") String nonce,
                                                 @Part MultipartBody.Part file);

    //上传语音
    @Multipart
    @POST("/api/v1/file/uploadAudio")
    Observable<BaseResponse<String>> uploadAudio(@Part("timestamp") String stamp,
                                                 @Part("nonce") String nonce,
                                                 @Part MultipartBody.Part file);


    /**
     * Posts an int productId to the account/exchange/vip path.
     */
    @FormUrlEncoded
    @POST("/api/v1/account/exchange/vip")
    Observable<BaseResponse<String>> exchangeVIP(@Field("nonce") String nonce,
                                                 @Field("timestamp") long timestamp,
                                                 @Field("productId") int productId);

    @FormUrlEncoded
    @POST("/api/v1/log/pay_notify/del/order_id/{order_id}")
    Observable<BaseResponse<Object>> deletePayNotify(@Path("order_id") final String orderId,
                                                     @Field("nonce") final String nonce,
                                                     @Field("timestamp") final long timestamp
    );

    /**
     * A GET, so the nonce and timestamp go into the query string; the result is a list of
     * PaymentNotice.
     */
    @GET("/api/v1/log/pay_notify")
    Observable<BaseResponse<ArrayList<PaymentNotice>>> getPayNotify(@Query("nonce") final String nonce,
                                                                    @Query("timestamp") final long timestamp);


    /**
     * The payload is an untyped Object, so callers inspect its structure themselves.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/banner/list")
    Observable<BaseResponse<Object>> getVoiceBeanner(@Field("nonce") final String nonce,
                                                     @Field("timestamp") final long timestamp
    );

    /**
     * The paging values come before the common fields and are always sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/account/bill")
    Observable<BaseResponse<ArrayList<BillBean>>> getAccountBill(@Field("pageIndex") int pageIndex,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("nonce") String nonce,
                                                                 @Field("timestamp") long timestamp);

    /**
     * Uses the ad/incentive/video prefix, which is separate from the ad/video prefix used by
     * getAdReward and getStatus.
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/incentive/video/status")
    Observable<BaseResponse<WatchLimitResponse>> videoStatus(@Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);

    /**
     * Returns an AdAwardResponse from the incentive reward path.
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/incentive/video/reward")
    Observable<BaseResponse<AdAwardResponse>> videoReward(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);

    /**
     * Returns an AdsRewardConfig from the ad/video reward path.
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/video/reward")
    Observable<BaseResponse<AdsRewardConfig>> getAdReward(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);

    /**
     * Returns an AdsPlayInfo; only the common fields are sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/video/status")
    Observable<BaseResponse<AdsPlayInfo>> getStatus(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp);

    /**
     * The payload is a list of Strings.
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/exchange/vip")
    Observable<BaseResponse<ArrayList<String>>> getVIP(@Field("nonce") String nonce,
                                                       @Field("timestamp") long timestamp);

    /**
     * Returns a single PromotionBanner, not a list.
     */
    @FormUrlEncoded
    @POST("/api/v1/splash/list")
    Observable<BaseResponse<PromotionBanner>> requestSplash(@Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);

    /**
     * position is an int selector sent before the common fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/banner/list")
    Observable<BaseResponse<ArrayList<HomeBanner>>> bannerList(@Field("position") int position,
                                                               @Field("nonce") String nonce,
                                                               @Field("timestamp") long timestamp);

    /**
     * The lottery info and draw calls both send only the common fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/lottery/info")
    Observable<BaseResponse<NineLuckyPanelInfoBean>> requestNineLuckyPanelInfo(@Field("nonce") String nonce,
                                                                               @Field("timestamp") long timestamp);

    /**
     * Returns a NineLuckyPanelRewardBean from the lottery draw path.
     */
    @FormUrlEncoded
    @POST("/api/v1/lottery/draw")
    Observable<BaseResponse<NineLuckyPanelRewardBean>> requestNineLuckyPanelReward(@Field("nonce") String nonce,
                                                                                   @Field("timestamp") long timestamp);

    /**
     * Takes only the common fields and returns an UpgradeTaskInfoResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/anchorUpgradeTask/info")
    Observable<BaseResponse<UpgradeTaskInfoResponse>> getUpgradeTaskInfo(@Field("nonce") String nonce,
                                                                         @Field("timestamp") long timestamp);

    /**
     * A GET whose seven values all go into the query string. userId, type, giftId and nonce are
     * Strings that are dropped when null, while the int page values are always sent.
     */
    @GET("/api/v1/gift/rank/user")
    Observable<BaseResponse<ArrayList<UserInfo>>> giftRankDex(

            @Query("userId") final String userId,
            @Query("type") final String type,
            @Query("giftId") final String giftId,
            @Query("pageIndex") final int pageIndex,
            @Query("pageSize") final int pageSize,
            @Query("nonce") final String nonce,
            @Query("timestamp") final long timestamp

    );


    /**
     * Takes the same String userId and type as giftRankDex but no giftId or paging, and returns a
     * list of GiftInfo.
     */
    @GET("/api/v1/gift/userinfo")
    Observable<BaseResponse<ArrayList<GiftInfo>>> giftTabList(
            @Query("userId") final String userId,
            @Query("type") final String type,
            @Query("nonce") final String nonce,
            @Query("timestamp") final long timestamp

    );

    /**
     * Returns an IMLiveGiftList from the voiceroom gift list, which differs from the IMGiftList of
     * requestGiftAllList.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/gift/list")
    Observable<BaseResponse<IMLiveGiftList>> requestLiveGiftList(@Field("nonce") String nonce,
                                                                 @Field("timestamp") long timestamp);

    /**
     * receiver is a String, not a numeric id, and num is an int count; roomId is a long.
     */
    @FormUrlEncoded
    @POST("/api/v1/voiceroom/gift/send")
    Observable<BaseResponse<String>> sendLiveGift(@Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp,
                                                  @Field("roomId") long roomId,
                                                  @Field("giftId") String giftId,
                                                  @Field("receiver") String receiver,

                                                  @Field("num") int num);

    /**
     * Returns a GiftResponse from the config/resource/sync path.
     */
    @FormUrlEncoded
    @POST("/api/v1/config/resource/sync")
    Observable<BaseResponse<GiftResponse>> syncRes(@Field("nonce") String nonce,
                                                           @Field("timestamp") long timestamp);

    /**
     * A GET that decodes a List of IMGiftBean, with nonce and timestamp as query parameters.
     */
    @GET("/api/v1/gift/dynamic")
    Observable<BaseResponse<List<IMGiftBean>>> syncResDynamic(@Query("nonce") final String nonce,
                                                              @Query("timestamp") final long timestamp);

    /**
     * Takes only the common fields and returns a list of IMAnchorResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/anchor/onLine/list")
    Observable<BaseResponse<ArrayList<IMAnchorResponse>>> getIMAnchorList(@Field("nonce") String nonce,
                                                                          @Field("timestamp") long timestamp);

    /**
     * day is a String sent last; a null day drops that key from the body.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/anchor/wallet/bill")
    Observable<BaseResponse<ArrayList<CoinRecord>>> getWalletBill(@Field("pageIndex") int pageIndex,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp,
                                                                  @Field("day") String day
    );

}
