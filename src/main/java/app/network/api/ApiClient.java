/*
 * Holds the server endpoint addresses as static string fields and offers one static method per
 * server call. Most request methods follow one path: they create a RequestBuilder from the given
 * Context, chain json(), set an endpoint field or a caller-supplied address, add their arguments
 * under fixed parameter keys, and end with sendRequest, passing the caller's ApiCallback along.
 * Nothing is returned from these methods, so any result reaches the caller only through that
 * callback. The only shared state read here is the endpoint fields and the User singleton. That
 * singleton supplies the sharer id in shareAndGiveLesson and the position data that
 * addLocationParams adds for five of the calls.
 */
package app.network.api;

import android.content.Context;

import app.network.callback.ApiCallback;
import app.http.RequestBuilder;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;

import java.util.ArrayList;
import java.util.Map;

/**
 * 接口请求工具类
 */
public class ApiClient {
    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT_URL = "https://learning-app.example/c_user_agreement.html";
    /**
     * 隐私政策
     */
    public static final String PRIVACY_POLICY_URL = "https://learning-app.example/c_privacy.html";
    /**
     * umeng隐私政策
     */
    public static final String UMENG_POLICY_URL = "https://www.umeng.com/page/policy";
    /**
     * 课程H5详情
     */
    public static final String LESSON_H5_URL = "https://learning-app.example/h5/lession";
    /**
     * 公约图片地址
     */
    public static final String ASSOCIATION_IMAGE_URL = "https://cdn.learning-app.example/xuehuiquangongyue.png";
    /**
     * 介绍图片地址1
     */
    public static final String INTRO_IMAGE_ONE_URL = "https://cdn.learning-app.example/da_yi_shi_jie_shao.png";
    /**
     * 介绍图片地址2
     */
    public static final String INTRO_IMAGE_TWO_URL = "https://cdn.learning-app.example/zi_xi_shi_jie_shao.png";

    public static final String LEGACY_TAG = "a";
    /**
     * 请求的域名
     */
    public static final String API_BASE_URL = "https://api.learning-app.example";
    public static final String API_TEST_BASE_URL = "http://api.test.learning-app.example";
    /**
     * Holds the same address as API_BASE_URL but is a separate field, and getApiHostUrl returns
     * this one. Editing only one of the two makes them differ.
     */
    public static final String API_HOST_URL = "https://api.learning-app.example";

    /**
     * Ends with a slash, unlike API_BASE_URL, so a relative path joined to it should not begin
     * with one. For example, appending "img/a.png" leaves exactly one slash between the host and
     * the path.
     */
    public static final String CDN_BASE_URL = "http://cdn.learning-app.example/";
    /**
     * Each endpoint field from here down to LIKE_ANCHOR_URL is API_BASE_URL followed by a fixed
     * path, so editing the base moves all of them to the new host together. The request methods
     * hand these whole strings to setUrl, never a bare path.
     */
    public static final String BASE_INFO_URL = API_BASE_URL + "/index/base_info.json";
    public static final String INDEX_SHOW_INFO_URL = API_BASE_URL + "/index/showIndexInfo.json";
    public static final String LESSON_CLASS_LIST_URL = API_BASE_URL + "/base/lessons_class_list.json";
    public static final String AD_INFO_URL = API_BASE_URL + "/index/ad_info.json";
    public static final String LIVE_RECOMMEND_URL = API_BASE_URL + "/index/recommend_live_lessons_list.json";
    public static final String LESSON_RECOMMEND_URL = API_BASE_URL + "/index/recommend_lessons_list.json";
    public static final String SEND_VERIFY_CODE_URL = API_BASE_URL + "/user/sendPhoneVerifyCode.json";
    public static final String REGISTER_URL = API_BASE_URL + "/user/userRegister.json";
    public static final String CREATE_ARCHIVES_URL = API_BASE_URL + "/user/createArchives.json";
    public static final String SELECT_INTEREST_CLASS_URL = API_BASE_URL + "/user/selectInterestClass.json";
    public static final String LOGIN_URL = API_BASE_URL + "/user/login.json";
    public static final String DICTIONARY_URL = API_BASE_URL + "/base/dictionary_info.json";
    public static final String PROVINCE_LIST_URL = API_BASE_URL + "/resource/area/queryProvinceInfo.json";
    /**
     * Carries a positional %1$s slot meant for String.format. Formatting it with "42" yields the
     * base followed by /resource/area/queryCityInfo/42.json. Filling the slot is left to whoever
     * uses the field, because the raw string still contains the placeholder.
     */
    public static final String CITY_LIST_URL = API_BASE_URL + "/resource/area/queryCityInfo/%1$s.json";
    /**
     * Same placeholder rule as CITY_LIST_URL. String.format with the parent id replaces %1$s
     * before the address can be requested.
     */
    public static final String COUNTY_LIST_URL = API_BASE_URL + "/resource/area/queryCountyInfo/%1$s.json";
    public static final String SCHOOL_DETAIL_URL = API_BASE_URL + "/school/getSchoolDetail.json";
    public static final String PERSONAL_VIDEO_URL = API_BASE_URL + "/user/findPersonalVideo.json";
    public static final String SCHOOL_MEDIA_LIST_URL = API_BASE_URL + "/school/getSchoolMediaList.json";
    public static final String COLLECT_LESSON_URL = API_BASE_URL + "/lesson/collectLesson.json";
    public static final String USER_COLLECT_LESSON_LIST_URL = API_BASE_URL + "/user/findCollectLessonList.json";
    public static final String PERSONAL_INFO_URL = API_BASE_URL + "/user/findPersonal.json";
    public static final String AGORA_INFO_URL = API_BASE_URL + "/live/getAgoraInfo.json";
    public static final String EDIT_USER_INFO_URL = API_BASE_URL + "/user/editUserInfo.json";
    public static final String MEDIA_PRAISE_URL = API_BASE_URL + "/media/media_praise.json";
    public static final String CANCEL_MEDIA_PRAISE_URL = API_BASE_URL + "/media/cancel_media_praise.json";
    public static final String MEDIA_COLLECT_URL = API_BASE_URL + "/media/collecte.json";
    public static final String CANCEL_MEDIA_COLLECT_URL = API_BASE_URL + "/media/cancel_collecte.json";
    public static final String PUBLISH_SMALL_VIDEO_URL = API_BASE_URL + "/user/publishSmallVideo.json";
    public static final String BIND_DEVICE_TOKEN_URL = API_BASE_URL + "/user/bind_user_device_token.json";
    public static final String PERSONAL_SCHOOL_LIST_URL = API_BASE_URL + "/user/findPersonalSchoolList.json";
    public static final String CLOUD_VIDEO_SIGN_URL = API_BASE_URL + "/cloudVideo/getCloudVideoSign.json";
    public static final String COLLECT_SCHOOL_LIST_URL = API_BASE_URL + "/school/findCollectSchoolList.json";
    public static final String COLLECT_SMALL_VIDEO_LIST_URL = API_BASE_URL + "/user/findCollectSmallVideoList.json";
    public static final String SUBSCRIBE_LIST_URL = API_BASE_URL + "/user/findSubscribeList.json";
    public static final String ORDER_FINISHED_LIST_URL = API_BASE_URL + "/order/order_finished_list.json";
    public static final String APPLY_REFUND_URL = API_BASE_URL + "/order/applyLessonRefund.json";
    public static final String CONFIRM_FINISH_URL = API_BASE_URL + "/order/confirm_finish.json";
    public static final String FACE_UPLOAD_URL = API_BASE_URL + "/user/faceUpload.json";
    public static final String LOG_UPLOAD_URL = API_BASE_URL + "/log/logUpload.json";
    public static final String UPDATE_MOBILE_URL = API_BASE_URL + "/user/updateUserMobile.json";
    public static final String MEDIA_COMMENT_LIST_URL = API_BASE_URL + "/media/comment_list.json";
    public static final String MEDIA_COMMENT_URL = API_BASE_URL + "/media/comment.json";
    public static final String SCHOOL_LIST_URL = API_BASE_URL + "/school/getSchoolList.json";
    public static final String SMALL_VIDEO_LIST_URL = API_BASE_URL + "/user/getSmallVideoList.json";
    public static final String JOIN_STUDY_URL = API_BASE_URL + "/order/joinStudy.json";
    public static final String COLLECT_SCHOOL_URL = API_BASE_URL + "/school/collectSchool.json";
    public static final String DELETE_COMMENT_URL = API_BASE_URL + "/media/delete_comment.json";
    public static final String LOGOUT_URL = API_BASE_URL + "/user/logout.json";
    public static final String ADD_PLAY_COUNT_URL = API_BASE_URL + "/media/add_play_count.json";
    public static final String NEW_NOTICE_URL = API_BASE_URL + "/notices/getNewSystemNotice.json";
    public static final String NOTICES_LIST_URL = API_BASE_URL + "/notices/getSystemNoticesList.json";
    public static final String UPDATE_NOTICES_URL = API_BASE_URL + "/notices/updateSystemNotices.json";
    public static final String FIND_PASSWORD_URL = API_BASE_URL + "/user/findPasswordByPhone.json";
    public static final String UPDATE_PASSWORD_URL = API_BASE_URL + "/user/userUpdatePassword.json";
    public static final String BUY_LESSON_URL = API_BASE_URL + "/order/buyLesson.json";
    public static final String OTHER_BUY_LESSON_URL = API_BASE_URL + "/order/otherBuyLesson.json";
    public static final String ORDER_CONFIRM_URL = API_BASE_URL + "/order/getOrderIsConfirm.json";
    public static final String PERSONAL_LETTER_URL = API_BASE_URL + "/school/getPersonalLetterInfo.json";
    public static final String DELETE_PERSONAL_MEDIA_URL = API_BASE_URL + "/media/delete_personal_media.json";
    public static final String REPORT_LIVE_URL = API_BASE_URL + "/live/reproting.json";
    public static final String REPORT_MEDIA_URL = API_BASE_URL + "/media/report.json";
    public static final String USER_LESSON_CLASS_LIST_URL = API_BASE_URL + "/user/query_user_lessons_class_list.json";
    public static final String JOIN_MEMBER_URL = API_BASE_URL + "/user/joinmember";
    public static final String BLACKLIST_URL = API_BASE_URL + "/user/blacklist.json";
    public static final String VIDEO_PLAY_URL = API_BASE_URL + "/cloud_video/get_vedio_url.json";
    public static final String SUBSCRIBE_DOWN_LESSON_URL = API_BASE_URL + "/lessons/subscribleDownLesson.json";
    public static final String SUBSCRIBE_LESSON_LIST_URL = API_BASE_URL + "/lessons/subscribleLessonList.json";
    public static final String LESSON_SHARE_URL = API_BASE_URL + "/lesson/queryLessonShareUrl.json";
    public static final String SHARE_GIVE_LESSON_URL = API_BASE_URL + "/lessons/shareAndGiveLesson.json";
    public static final String LESSON_LIST_URL = API_BASE_URL + "/lesson/lessonList.json";
    public static final String ACTIVITY_LESSON_LIST_URL = API_BASE_URL + "/lessons/getActivityLessonsList.json";
    public static final String LESSON_DETAIL_URL = API_BASE_URL + "/lesson/queryLessonDetail.json";
    public static final String DELETE_LESSON_URL = API_BASE_URL + "/lesson/deleteLesson.json";
    public static final String LESSON_DIRECT_LIST_URL = API_BASE_URL + "/lessons/getLessonsDirectList.json";
    public static final String LESSON_DIRECT_INFO_URL = API_BASE_URL + "/lessons/getLessonsDirectInfo.json";
    public static final String LESSON_ORDER_COMMENT_URL = API_BASE_URL + "/lessons_order_comment/lessons_order_comment.json";
    public static final String LESSON_COMMENT_LIST_URL = API_BASE_URL + "/lessons_order_comment/lessons_comment_list.json";
    public static final String LESSON_ACTIVITY_INFO_URL = API_BASE_URL + "/lessons/getLessonActivityInfo.json";
    public static final String USE_COUPON_URL = API_BASE_URL + "/coupon/useCoupon.json";
    public static final String COUPON_LIST_URL = API_BASE_URL + "/coupon/getCouponList.json";
    public static final String UPDATE_SUBSCRIBE_STATUS_URL = API_BASE_URL + "/lessons/updateSubscribleStatus.json";
    public static final String STUDY_ROOM_LIST_URL = API_BASE_URL + "/studyRoom/studyRoomList.json";
    public static final String USER_STUDY_STATS_URL = API_BASE_URL + "/studyRoom/userStudyStatistics.json";
    public static final String CREATE_STUDY_ROOM_URL = API_BASE_URL + "/studyRoom/createStudyRoom.json";
    public static final String STUDY_ROOM_DETAIL_URL = API_BASE_URL + "/studyRoom/studyRoomDetail.json";
    public static final String AREA_GRADE_URL = API_BASE_URL + "/studyRoom/queryAreaAndGrade.json";
    public static final String APPLY_VIDEO_USER_LIST_URL = API_BASE_URL + "/studyRoom/applyVideoUserList.json";
    public static final String LIKE_ANCHOR_COUNT_URL = API_BASE_URL + "/studyRoom/likeAnchorCount.json";
    public static final String APPLY_VIDEO_URL = API_BASE_URL + "/studyRoom/applyVideo.json";
    public static final String CANCEL_APPLY_VIDEO_URL = API_BASE_URL + "/studyRoom/cancelApplyVideo.json";
    public static final String AGREE_VIDEO_URL = API_BASE_URL + "/studyRoom/agreeVideo.json";
    /**
     * The fields from here on are declared without final, so they are not constant expressions.
     * Each gets its value during class initialization, and any later assignment elsewhere changes
     * the address used by every call made after it.
     */
    public static String START_STUDY_URL = API_BASE_URL + "/studyRoom/startSudy.json";
    public static String OVER_STUDY_URL = API_BASE_URL + "/studyRoom/overSudy.json";
    public static String LEAVE_ROOM_URL = API_BASE_URL + "/studyRoom/leaveRoom.json";
    public static String OVER_STUDY_SHARE_URL = API_BASE_URL + "/studyRoom/overStudyShare.json";
    public static String SHARE_STUDY_ROOM_URL = API_BASE_URL + "/studyRoom/shareStudyRoom.json";
    public static String BAN_SPEAK_URL = API_BASE_URL + "/studyRoom/banSpeak.json";
    public static String STUDY_ROOM_USER_LIST_URL = API_BASE_URL + "/studyRoom/queryStudyRoomUserList.json";
    public static String VIDEO_USER_LIST_URL = API_BASE_URL + "/studyRoom/videoUserList.json";
    public static String OVER_VIDEO_URL = API_BASE_URL + "/studyRoom/overVideo.json";
    public static String CLOSE_SHARE_VIDEO_URL = API_BASE_URL + "/studyRoom/closeShareVideo.json";
    public static String OPEN_SHARE_VIDEO_URL = API_BASE_URL + "/studyRoom/openShareVideo.json";
    public static String STUDY_STATS_SHARE_URL = API_BASE_URL + "/studyRoom/studyStatisticsShare.json";
    public static String QINIU_TOKEN_URL = API_BASE_URL + "/resource/qiniu/getUploadToken.json";
    public static String SAVE_QUESTION_IMAGE_URL = API_BASE_URL + "/studyRoom/saveQuestionImage.json";
    public static String QUESTION_IMAGE_LIST_URL = API_BASE_URL + "/studyRoom/questionImageList.json";
    public static String DELETE_QUESTION_IMAGE_URL = API_BASE_URL + "/studyRoom/deleteQuestionImage.json";
    public static String STUDY_ROOM_ACTIVITY_URL = API_BASE_URL + "/studyRoom/queryStudyRoomActivityInfo.json";
    public static String TEACHER_LIST_URL = API_BASE_URL + "/user/teacherList.json";
    public static String FOLLOW_TEACHER_URL = API_BASE_URL + "/user/followTeacher.json";
    public static String TEACHER_DETAIL_URL = API_BASE_URL + "/user/queryTeacherDetail.json";
    public static String PERSONAL_RECOMMEND_URL = API_BASE_URL + "/user/findPersonalRecommend.json";
    public static String PERSONAL_DYNAMIC_URL = API_BASE_URL + "/user/findPersonalDynamic.json";
    public static String USER_BASE_INFO_URL = API_BASE_URL + "/user/findUserBaseInfo.json";
    public static String ADV_FIRST_STEP_URL = API_BASE_URL + "/user/applyAdvUserFirstStep.json";
    public static String ADV_SECOND_STEP_URL = API_BASE_URL + "/user/applyAdvUseSecondStep.json";
    public static String FOLLOW_TEACHER_LIST_URL = API_BASE_URL + "/user/findFollowTeacherList.json";
    public static String PUBLISH_LESSON_LIST_URL = API_BASE_URL + "/lesson/publishLessonList.json";
    public static String COLLECT_LESSON_LIST_URL = API_BASE_URL + "/lesson/collectLessonList.json";
    public static String PUBLISH_LESSON_URL = API_BASE_URL + "/lesson/publishLesson.json";
    public static String QUERY_PUBLISH_LESSON_URL = API_BASE_URL + "/lesson/queryPublishLesson.json";
    public static String EDIT_ADV_USER_URL = API_BASE_URL + "/user/editAdvUserInfo.json";
    public static String STUDY_ROOM_NOTICE_URL = API_BASE_URL + "/studyRoom/getStudyRoomSystemNotice.json";
    public static String STUDY_ROOM_INFO_URL = API_BASE_URL + "/studyRoom/queryStudyRoomInfo.json";
    public static String DELETE_SUBSCRIBE_ROOM_URL = API_BASE_URL + "/studyRoom/deleteSubscribeStudyRoom.json";
    public static String CANCEL_SUBSCRIBE_ROOM_URL = API_BASE_URL + "/studyRoom/cancelSubscribeStudyRoom.json";
    public static String SUBSCRIBE_ROOM_URL = API_BASE_URL + "/studyRoom/subscribeStudyRoom.json";
    public static String LIKE_ANCHOR_URL = API_BASE_URL + "/studyRoom/likeAnchor.json";

    /**
     * 绑定用户设备ID
     */
    public static <T> void bindDeviceToken(Context context, String deviceToken, ApiCallback<T> callback) {
        // The device token is forwarded unchanged under the deviceToken key. A null or empty token
        // is not screened here, so what reaches the server depends entirely on how RequestBuilder
        // treats such a value.
        RequestBuilder.create(context).json()
                .setUrl(BIND_DEVICE_TOKEN_URL)
                .addParam("deviceToken", deviceToken)
                .sendRequest(callback);
    }

    /**
     * 上传日志文件
     */
    public static <T> void uploadLogFile(Context context, String logFile, ApiCallback<T> callback) {
        // logFile travels as an ordinary string parameter through addParam. No file body or
        // separate upload part is built in this method, so the caller must already hold the value
        // in the form the request carries.
        RequestBuilder.create(context).json().setUrl(LOG_UPLOAD_URL)
                .addParam("logFile", logFile)
                .sendRequest(callback);
    }

    /**
     * 连麦列表
     */
    public static <T> void getVideoUserList(Context context, String roomId, ApiCallback<T> callback) {
        // Needs only the room id. The same roomId key is used by the other room-scoped calls in
        // this class, so an id obtained once can be passed to all of them.
        RequestBuilder.create(context).json().setUrl(VIDEO_USER_LIST_URL)
                .addParam("roomId", roomId)
                .sendRequest(callback);
    }

    /**
     * Appends the user's position to a builder that has not been sent yet. getIndexShowInfo,
     * getTeacherDetail, getLessonDetail, getLessonList and getCollectLessonList call it between
     * building and sending. The flag is the string "true" or "false", not a boolean, so the server
     * receives either the flag with both coordinates or the flag alone.
     */
    public static void addLocationParams(RequestBuilder builder) {
        // Whether the User singleton holds a location entity decides the branch. The coordinates
        // are then read back from the same singleton, so with an entity set the builder gets
        // locationFlag "true" plus longitude and latitude.
        if (User.getInstance().getLocationEntity() != null) {
            builder.addParam("locationFlag", "true");
            builder.addParam("longitude", User.getInstance().getLongitude());
            builder.addParam("latitude", User.getInstance().getLatitude());
        } else {
            // With no location entity, the coordinates are left out entirely rather than sent as
            // empty or zero values. A caller that needs to know whether position was used must
            // check the flag.
            builder.addParam("locationFlag", "false");
        }
    }

    public static <T> void getPersonalVideoList(Context context, String otherUserId, String classId, int pageNo, int pageSize,
                                                ApiCallback<T> callback) {
        // Pages through another user's videos, filtered by classId. pageNo and pageSize go out
        // unchanged, so zero or negative values are not caught here and reach the request as
        // given.
        RequestBuilder.create(context).json().setUrl(PERSONAL_VIDEO_URL)
                .addParam("otherUserId", otherUserId)
                .addParam("classId", classId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    /**
     * 创建用户档案
     *
     * @param context  :
     * @param params   :
     * @param callback :
     */
    public static <T> void createArchives(Context context, Map<String, Object> params, ApiCallback<T> callback) {
        // Every entry of the caller's map is added through addParams. The keys must therefore
        // already be the server's field names, because nothing here adds, checks or renames them.
        RequestBuilder.create(context).json().setUrl(CREATE_ARCHIVES_URL).
                addParams(params).sendRequest(callback);
    }

    public static <T> void getLessonsClassList(Context context, ApiCallback<T> callback) {
        // Fetches the general class list with no parameters. The per-user list comes from
        // getUserLessonsClassList, which targets a different endpoint.
        RequestBuilder.create(context).json().setUrl(LESSON_CLASS_LIST_URL)
                .sendRequest(callback);
    }

    public static <T> void getRecommendLessonsList(Context context, int pageNo, int pageSize, ApiCallback<T> callback) {
        // Paged recommendation request. getRecommendLiveLessonsList, by contrast, sends no paging
        // values at all.
        RequestBuilder.create(context).json().setUrl(LESSON_RECOMMEND_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    /**
     * 删除课程
     */
    public static <T> void deleteLesson(Context context, String id, ApiCallback<T> callback) {
        // Only the lesson id is sent. It is not checked here, so an empty string goes to the
        // server as is.
        RequestBuilder.create(context).json().setUrl(DELETE_LESSON_URL)
                .addParam("id", id)
                .sendRequest(callback);
    }

    /**
     * 获取直播目录列表
     */
    public static <T> void getLessonsDirectList(Context context, Map<String, Object> params,
                                                ApiCallback<T> callback) {
        // The directory filters come entirely from the caller's map. getLessonsDirectInfo, for a
        // single entry, takes an int id instead.
        RequestBuilder.create(context).json().setUrl(LESSON_DIRECT_LIST_URL).
                addParams(params).sendRequest(callback);
    }

    /**
     * 获取培训机构列表
     */
    public static <T> void getSchoolList(Context context, Map<String, Object> params, ApiCallback<T> callback) {
        // Filters, paging and sorting for the school list all come from the caller's map. The
        // method itself contributes only the endpoint.
        RequestBuilder.create(context).json().setUrl(SCHOOL_LIST_URL).
                addParams(params).
                sendRequest(callback);
    }

    /**
     * 发送手机验证码
     */
    public static <T> void sendPhoneVerifyCode(Context context, String phone,
                                               String type, ApiCallback<T> callback) {
        // phone and type are forwarded as given. The code the user then receives is sent back
        // under the verifyCode key by registerUser, updateUserMobile and findPasswordByPhone.
        RequestBuilder.create(context).json().setUrl(SEND_VERIFY_CODE_URL)
                .addParam("phone", phone).addParam("type", type).
                sendRequest(callback);
    }

    public static <T> void getAdInfo(Context context, ApiCallback<T> callback) {
        // No parameters are sent, so the fixed endpoint is the only input to this request.
        RequestBuilder.create(context).json().setUrl(AD_INFO_URL).sendRequest(callback);
    }

    public static <T> void getBaseInfo(Context context, ApiCallback<T> callback) {
        // Same shape as getAdInfo: the builder gets only the endpoint before it is sent.
        RequestBuilder.create(context).json().setUrl(BASE_INFO_URL).sendRequest(callback);
    }

    public static <T> void getIndexShowInfo(Context context, ApiCallback<T> callback) {
        // The builder is kept in a variable rather than sent inline because addLocationParams has
        // to add its keys before sendRequest runs.
        RequestBuilder builder = RequestBuilder.create(context).json().setUrl(INDEX_SHOW_INFO_URL);
        addLocationParams(builder);
        // Sent only after the location keys are in place. Moving this line above the
        // addLocationParams call would send the request without them.
        builder.sendRequest(callback);
    }

    public static <T> void getPersonalInfo(Context context, String otherUserId, ApiCallback<T> callback) {
        // otherUserId selects whose profile is fetched. getPersonalVideoList, getPersonalDynamic
        // and addToBlacklist use the same key.
        RequestBuilder.create(context).json().setUrl(PERSONAL_INFO_URL)
                .addParam("otherUserId", otherUserId).
                sendRequest(callback);
    }

    /**
     * 获取个人所在的培训机构列表
     */
    public static <T> void getPersonalSchoolList(Context context, ApiCallback<T> callback) {
        // Sends no parameters, so the list returned cannot be narrowed by the caller.
        RequestBuilder.create(context).json().setUrl(PERSONAL_SCHOOL_LIST_URL).sendRequest(callback);
    }

    public static <T> void confirmFinishOrder(Context context, String orderId, ApiCallback<T> callback) {
        // Uses the orderId key. getOrderIsConfirm sends orderNo instead, so an identifier meant
        // for one of these calls goes under a different key in the other.
        RequestBuilder.create(context).json().setUrl(CONFIRM_FINISH_URL)
                .addParam("orderId", orderId).
                sendRequest(callback);
    }

    public static <T> void getNewSystemNotice(Context context, ApiCallback<T> callback) {
        // No parameters. getSystemNoticesList pages through all notices, and updateSystemNotices
        // calls a third endpoint.
        RequestBuilder.create(context).json().setUrl(NEW_NOTICE_URL).sendRequest(callback);
    }

    //申请退课
    public static <T> void applyLessonRefund(Context context, String id, ApiCallback<T> callback) {
        // The order or lesson is named by a String id under the plain id key, with nothing else
        // attached.
        RequestBuilder.create(context).json().setUrl(APPLY_REFUND_URL)
                .addParam("id", id)
                .sendRequest(callback);
    }

    public static <T> void getRecommendLiveLessonsList(Context context, ApiCallback<T> callback) {
        // Unlike getRecommendLessonsList, no pageNo or pageSize is sent, so the caller cannot page
        // this list.
        RequestBuilder.create(context).json().setUrl(LIVE_RECOMMEND_URL).sendRequest(callback);
    }

    /**
     * 分享赠送课程
     */
    public static <T> void shareAndGiveLesson(Context context, String id, ApiCallback<T> callback) {
        // shareUserId is read from the User singleton at the moment of the call, so it is whatever
        // id the singleton returns for this context then. Callers pass only the lesson id.
        RequestBuilder.create(context).json().setUrl(SHARE_GIVE_LESSON_URL)
                .addParam("id", id)
                .addParam("shareUserId", User.getInstance().getUserId(context)).
                sendRequest(callback);
    }

    //获取直播间通知
    public static <T> void getStudyRoomSystemNotice(Context context, ApiCallback<T> callback) {
        // This is the only method here that calls post() on the builder instead of json(). It adds
        // no parameters.
        RequestBuilder.create(context).post()
                .setUrl(STUDY_ROOM_NOTICE_URL)
                .sendRequest(callback);
    }

    //重新开启视频
    public static <T> void openShareRoomVideo(Context context, String roomId, ApiCallback<T> callback) {
        // Sends only roomId. closeShareVideo, its counterpart, also sends the userId whose video
        // is closed.
        RequestBuilder.create(context).json().setUrl(OPEN_SHARE_VIDEO_URL).addParam("roomId", roomId)
                .sendRequest(callback);
    }

    //获取七牛token
    public static <T> void getQiniuUploadToken(Context context, ApiCallback<T> callback) {
        // No parameters are sent, and the token arrives only through callback. Anything that needs
        // it must wait for that callback.
        RequestBuilder.create(context).json().setUrl(QINIU_TOKEN_URL)
                .sendRequest(callback);
    }

    //发布课程-查询
    public static <T> void queryPublishLesson(Context context, String lessonId, ApiCallback<T> callback) {
        // Looks a lesson up by the lessonId key. publishLesson sends the same key together with
        // the lesson's fields.
        RequestBuilder.create(context).json().setUrl(QUERY_PUBLISH_LESSON_URL).addParam("lessonId", lessonId)
                .sendRequest(callback);
    }

    //查询学习统计-用户
    public static <T> void getUserStudyStatistics(Context context, ApiCallback<T> callback) {
        // Sends no parameters, so the statistics returned are not chosen by any argument.
        RequestBuilder.create(context).json().setUrl(USER_STUDY_STATS_URL)
                .sendRequest(callback);
    }


    //查询直播间信息
    public static <T> void queryStudyRoomInfo(Context context, String roomId, ApiCallback<T> callback) {
        // Sends only roomId, whereas getStudyRoomDetail adds an entryRoomType value as well.
        RequestBuilder.create(context).json().setUrl(STUDY_ROOM_INFO_URL)
                .addParam("roomId", roomId)
                .sendRequest(callback);
    }

    /**
     * 获取云视频签名
     */
    public static <T> void getCloudVideoSign(Context context, ApiCallback<T> callback) {
        // No parameters. The signature value comes back only through callback.
        RequestBuilder.create(context).json().setUrl(CLOUD_VIDEO_SIGN_URL)
                .sendRequest(callback);
    }

    /**
     * 选择兴趣班
     */
    public static <T> void selectInterestClass(Context context, String interestLessonClass,
                                               ApiCallback<T> callback) {
        // The selection is one String, so combining several classes must happen before this call.
        RequestBuilder.create(context).json().setUrl(SELECT_INTEREST_CLASS_URL).
                addParam("interestLessonClass", interestLessonClass).sendRequest(callback);
    }

    /**
     * 账号退出登录接口
     */
    public static <T> void logout(Context context, ApiCallback<T> callback) {
        // Only the server request is made here. Nothing in this method touches the User singleton
        // or any local state.
        RequestBuilder.create(context).json().setUrl(LOGOUT_URL).sendRequest(callback);
    }

    //课程活动信息-查询
    public static <T> void getLessonActivityInfo(Context context, String id, ApiCallback<T> callback) {
        // A String id under the id key is the only input.
        RequestBuilder.create(context).json().setUrl(LESSON_ACTIVITY_INFO_URL)
                .addParam("id", id)
                .sendRequest(callback);
    }

    //测试支付
    public static <T> void payByWechat(Context context, ApiCallback<T> callback) {
        RequestBuilder.create(context).json()
                .setUrl("https://wxpay.wxutil.com/pub_v2/app/app_pay.php")
                .sendRequest(callback);
    }

    //开始学习-学员
    public static <T> void startStudy(Context context, String roomId, ApiCallback<T> callback) {
        // Begins a study session for roomId. The elapsed studyDuration is reported later by
        // overStudy and overStudyShare, not by this call.
        RequestBuilder.create(context).json().setUrl(START_STUDY_URL)
                .addParam("roomId", roomId)
                .sendRequest(callback);
    }

    //更新系统消息
    public static <T> void updateSystemNotices(Context context, ApiCallback<T> callback) {
        // No parameters. Which notices are affected is not chosen by the caller.
        RequestBuilder.create(context).json().setUrl(UPDATE_NOTICES_URL)
                .sendRequest(callback);
    }

    //分享直播间
    public static <T> void shareStudyRoom(Context context, String roomId, ApiCallback<T> callback) {
        // Sends roomId only. The share result is delivered through callback.
        RequestBuilder.create(context).json().setUrl(SHARE_STUDY_ROOM_URL).addParam("roomId", roomId)
                .sendRequest(callback);
    }

    //学习统计分享
    public static <T> void getStudyStatisticsShare(Context context, ApiCallback<T> callback) {
        // No parameters. Compare getUserStudyStatistics, which targets a separate statistics
        // endpoint.
        RequestBuilder.create(context).json().setUrl(STUDY_STATS_SHARE_URL)
                .sendRequest(callback);
    }

    /**
     * 直播间用户列表
     */
    public static <T> void getStudyRoomUserList(Context context, String roomId, ApiCallback<T> callback) {
        // roomId is the only key. getVideoUserList and getApplyVideoUserList use the same key for
        // their narrower lists.
        RequestBuilder.create(context).json().setUrl(STUDY_ROOM_USER_LIST_URL)
                .addParam("roomId", roomId)
                .sendRequest(callback);
    }

    //关注直播间
    public static <T> void subscribeStudyRoom(Context context, String roomId, ApiCallback<T> callback) {
        // cancelSubscribeStudyRoom and deleteSubscribeStudyRoom take the same single roomId, so
        // one stored id serves all three.
        RequestBuilder.create(context).json().setUrl(SUBSCRIBE_ROOM_URL)
                .addParam("roomId", roomId)
                .sendRequest(callback);
    }

    //老师主页查询
    public static <T> void getTeacherDetail(Context context, String teacherId, ApiCallback<T> callback) {
        // Built in two steps so that addLocationParams can append the location keys after
        // teacherId and before the request is sent.
        RequestBuilder builder = RequestBuilder.create(context).json().setUrl(TEACHER_DETAIL_URL)
                .addParam("teacherId", teacherId);
        addLocationParams(builder);
        builder.sendRequest(callback);
    }

    /**
     * 登录
     */
    public static <T> void login(Context context, String account, String password, ApiCallback<T> callback) {
        // Credentials are forwarded unchanged under account and password. registerUser and
        // findPasswordByPhone use the same account key.
        RequestBuilder.create(context).json().setUrl(LOGIN_URL)
                .addParam("account", account).addParam("password", password).sendRequest(callback);
    }

    /**
     * 上传人脸图片
     */
    public static <T> void uploadFaceImage(Context context, String faceImage, String token, ApiCallback<T> callback) {
        // The caller's token is placed in an x-token header. This is the only method in this class
        // that sets a header; the image itself travels as a faceImage string parameter.
        RequestBuilder.create(context).json().setUrl(FACE_UPLOAD_URL).addHeader("x-token", token).
                addParam("faceImage", faceImage).sendRequest(callback);
    }

    //查询课程详情(移动端)
    public static <T> void getLessonDetail(Context context, String lessonId, ApiCallback<T> callback) {
        // lessonId is added first, then addLocationParams adds the position keys; the request goes
        // out only after both.
        RequestBuilder builder = RequestBuilder.create(context).json().setUrl(LESSON_DETAIL_URL)
                .addParam("lessonId", lessonId);
        addLocationParams(builder);
        builder.sendRequest(callback);
    }

    /**
     * 注册请求
     */
    public static <T> void registerUser(Context context, String account, String password,
                                        String verifyCode, String userName, String sex,
                                        String birthday, ApiCallback<T> callback) {
        // Six fields go under fixed keys. sex and birthday are Strings, so their format is
        // whatever the caller produces. verifyCode is the same key that updateUserMobile and
        // findPasswordByPhone send.
        RequestBuilder.create(context).json().setUrl(REGISTER_URL).addParam("account", account).
                addParam("password", password).addParam("verifyCode", verifyCode).
                addParam("userName", userName).addParam("sex", sex).addParam("birthday", birthday).
                sendRequest(callback);
    }

    /**
     * 收藏的微课列表接口
     *
     * @param classId  :
     * @param pageNo   :
     * @param pageSize :
     * @param callback :
     */
    public static <T> void getCollectSmallVideoList(Context context, String classId, int pageNo,
                                                    int pageSize, ApiCallback<T> callback) {
        // classId filters the collection, and pageNo and pageSize are passed through unchanged,
        // with no range check on either.
        RequestBuilder.create(context).json().setUrl(COLLECT_SMALL_VIDEO_LIST_URL).
                addParam("classId", classId).addParam("pageNo", pageNo).
                addParam("pageSize", pageSize).
                sendRequest(callback);
    }

    /**
     * 微课列表接口
     *
     * @param context  :
     * @param params   :
     * @param callback :
     */
    public static <T> void getSmallVideoList(Context context, Map<String, Object> params, ApiCallback<T> callback) {
        // Every filter and page value for the video list comes from the caller's map, added in one
        // addParams call.
        RequestBuilder.create(context).json().setUrl(SMALL_VIDEO_LIST_URL).addParams(params).sendRequest(callback);
    }

    //购买课程
    public static <T> void buyLesson(Context context, int id, ApiCallback<T> callback) {
        // id is an int here. otherBuyLesson sends the same key to its own endpoint, while
        // joinStudy takes its id as a long.
        RequestBuilder.create(context).json().setUrl(BUY_LESSON_URL).addParam("id", id)
                .sendRequest(callback);
    }

    /**
     * 课程下架-订阅+机构课程
     */
    public static <T> void subscribeDownLesson(Context context, int lessonId, int schoolId, ApiCallback<T> callback) {
        // Sends lessonId and schoolId as ints under their own keys. subscribeDownLessonForSchool
        // uses this same endpoint and the same two keys.
        RequestBuilder.create(context).json().setUrl(SUBSCRIBE_DOWN_LESSON_URL).addParam("lessonId", lessonId)
                .addParam("schoolId", schoolId)
                .sendRequest(callback);
    }

    //获取课程分享地址-订阅
    public static <T> void getLessonShareUrl(Context context, String id, ApiCallback<T> callback) {
        // A String id under the id key. The share address comes back only through callback.
        RequestBuilder.create(context).json().setUrl(LESSON_SHARE_URL)
                .addParam("id", id)
                .sendRequest(callback);
    }

    /**
     * 获取机构的资源
     */
    public static <T> void getSchoolMediaList(Context context, int id, int pageNo,
                                              int pageSize, ApiCallback<T> callback) {
        // The school is named by an int under the id key, the same key getSchoolDetail and
        // collectSchool use, followed by the two paging values.
        RequestBuilder.create(context).json().setUrl(SCHOOL_MEDIA_LIST_URL)
                .addParam("id", id)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize).
                sendRequest(callback);
    }

    /**
     * 用户发布微课接口
     *
     * @param context  :
     * @param params   :
     * @param callback :
     */
    public static <T> void publishSmallVideo(Context context, Map<String, Object> params,
                                             ApiCallback<T> callback) {
        // The whole video description is the caller's map. Nothing is added or validated here.
        RequestBuilder.create(context).json().setUrl(PUBLISH_SMALL_VIDEO_URL).
                addParams(params).sendRequest(callback);
    }

    /**
     * 获取用户订阅列表
     */
    public static <T> void getSubscribeList(Context context, int pageNo,
                                            int pageSize, ApiCallback<T> callback) {
        // Paging only. Zero or negative values are forwarded as given.
        RequestBuilder.create(context).json().setUrl(SUBSCRIBE_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    /**
     * 培训机构查询
     *
     * @param context  :
     * @param id       ：机构Id
     * @param callback :
     */
    public static <T> void getSchoolDetail(Context context, int id, ApiCallback<T> callback) {
        // A single int id. getSchoolMediaList uses the same id to page that school's resources.
        RequestBuilder.create(context).json().setUrl(SCHOOL_DETAIL_URL).
                addParam("id", id).
                sendRequest(callback);

    }

    /**
     * 系统通知列表
     */
    public static <T> void getSystemNoticesList(Context context, int pageNo, int pageSize,
                                                ApiCallback<T> callback) {
        // Paging values go out unchanged. getNewSystemNotice fetches only the newest notice,
        // without paging.
        RequestBuilder.create(context).json().setUrl(NOTICES_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);

    }

    /**
     * 优惠券列表
     */
    public static <T> void getCouponList(Context context, int pageNo, int pageSize,
                                         ApiCallback<T> callback) {
        // Paging only. useCoupon is the separate call that sends a lessonId to the coupon
        // endpoint.
        RequestBuilder.create(context).json().setUrl(COUPON_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    //直播间详情
    public static <T> void getStudyRoomDetail(Context context, String roomId,
                                              ApiCallback<T> callback) {
        // entryRoomType is always 1 from this method; callers cannot pass another value.
        RequestBuilder.create(context).json().setUrl(STUDY_ROOM_DETAIL_URL).
                addParam("roomId", roomId).addParam("entryRoomType", 1).
                sendRequest(callback);
    }

    /**
     * 订阅课程列表
     */
    public static <T> void getSubscribeLessonList(Context context, String state, int pageNo,
                                                  int pageSize, ApiCallback<T> callback) {
        // state is a String filter forwarded as is. updateSubscribeStatus sends a state string
        // under the same key to a different endpoint.
        RequestBuilder.create(context).json().setUrl(SUBSCRIBE_LESSON_LIST_URL)
                .addParam("state", state)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    /**
     * 直播目录详情
     */
    public static <T> void getLessonsDirectInfo(Context context, int id, ApiCallback<T> callback) {
        // Takes an int id, whereas getLessonsDirectList takes a parameter map.
        RequestBuilder.create(context).json().setUrl(LESSON_DIRECT_INFO_URL)
                .addParam("id", id)
                .sendRequest(callback);
    }

    //(移动端)课程列表
    public static <T> void getLessonList(Context context, String teacherId, String title,
                                         String order, int pageNo, int pageSize, ApiCallback<T> callback) {
        // All five filters are added even when null or empty, so whether the server sees them
        // depends on the builder. The location keys are appended after them.
        RequestBuilder builder = RequestBuilder.create(context).json().setUrl(LESSON_LIST_URL)
                .addParam("teacherId", teacherId)
                .addParam("title", title)
                .addParam("order", order)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize);
        addLocationParams(builder);
        // The request leaves only after addLocationParams has run on the builder.
        builder.sendRequest(callback);
    }

    /**
     * 课程收藏
     *
     * @param context  :
     * @param optType  :
     * @param callback :
     */
    //课程收藏/取消收藏
    public static <T> void collectLesson(Context context, String optType, String lessonId,
                                         ApiCallback<T> callback) {
        // optType selects the operation and is a free String. followTeacher and publishLesson use
        // the same key.
        RequestBuilder.create(context).json().setUrl(COLLECT_LESSON_URL)
                .addParam("lessonId", lessonId)
                .addParam("optType", optType)
                .sendRequest(callback);
    }

    /**
     * 编辑用户信息
     */
    public static <T> void editUserInfo(Context context, Map<String, Object> params, ApiCallback<T> callback) {
        // All editable fields come from the caller's map. Only entries present in it are sent.
        RequestBuilder.create(context).json().setUrl(EDIT_USER_INFO_URL)
                .addParams(params).sendRequest(callback);
    }

    /**
     * 资源评论列表
     */
    public static <T> void getMediaComments(Context context, String mediaId,
                                            int pageNo, int pageSize, ApiCallback<T> callback) {
        // mediaId is a String here, and the paging ints are forwarded unchanged.
        RequestBuilder.create(context).json().setUrl(MEDIA_COMMENT_LIST_URL)
                .addParam("mediaId", mediaId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize).
                sendRequest(callback);
    }

    /**
     * 修改密码请求
     */
    public static <T> void changePassword(Context context, String currentPassword,
                                          String newPassword, ApiCallback<T> callback) {
        // The old and new passwords go under separate keys. No comparison or check between them
        // happens here.
        RequestBuilder.create(context).json().setUrl(UPDATE_PASSWORD_URL)
                .addParam("currentPassword", currentPassword).
                addParam("newPassword", newPassword).sendRequest(callback);
    }

    //结束学习-学员
    public static <T> void overStudy(Context context, String roomId, int studyDuration,
                                     ApiCallback<T> callback) {
        // studyDuration is an int passed as is, so its unit is whatever the caller measured.
        // applyVideo and overStudyShare send the same key.
        RequestBuilder.create(context).json().setUrl(OVER_STUDY_URL).
                addParam("roomId", roomId).addParam("studyDuration", studyDuration).sendRequest(callback);
    }

    /**
     * 直播举报
     */
    public static <T> void reportLive(Context context, int lessonId, String content,
                                      ApiCallback<T> callback) {
        // Identifies the live lesson by an int lessonId and sends free text as content.
        // reportMedia sends a reportType instead.
        RequestBuilder.create(context).json().setUrl(REPORT_LIVE_URL).
                addParam("lessonId", lessonId).addParam("content", content).sendRequest(callback);
    }

    //查询区域和年级
    public static <T> void getAreaAndGrade(Context context, ApiCallback<T> callback) {
        // No input. createStudyRoom later sends grade and areaCode values under its own keys.
        RequestBuilder.create(context).json().setUrl(AREA_GRADE_URL)
                .sendRequest(callback);
    }

    public static <T> void updateUserMobile(Context context, String mobile, String verifyCode,
                                            ApiCallback<T> callback) {
        // Sends the new mobile together with verifyCode. sendPhoneVerifyCode is the call in this
        // class that requests such a code.
        RequestBuilder.create(context).json().setUrl(UPDATE_MOBILE_URL).
                addParam("mobile", mobile).
                addParam("verifyCode", verifyCode).
                sendRequest(callback);
    }

    /**
     * 获取声网信息
     */
    public static <T> void getAgoraInfo(Context context, int lessonId, ApiCallback<T> callback) {
        RequestBuilder.create(context).json().setUrl(AGORA_INFO_URL)
                .addParam("lessonId", lessonId).sendRequest(callback);
    }

    //问题图片列表
    public static <T> void getQuestionImageList(Context context, String roomId,
                                                int pageNo, int pageSize, ApiCallback<T> callback) {
        // Here the parameters are added before setUrl, unlike most methods, and sendRequest is
        // still the last call in the chain.
        RequestBuilder.create(context).json()
                .addParam("roomId", roomId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .setUrl(QUESTION_IMAGE_LIST_URL)
                .sendRequest(callback);
    }

    /**
     * 获取用户兴趣班列表
     */
    public static <T> void getUserLessonsClassList(Context context, ApiCallback<T> callback) {
        // No parameters. getLessonsClassList uses a different endpoint for the general class list.
        RequestBuilder.create(context).json().
                setUrl(USER_LESSON_CLASS_LIST_URL).sendRequest(callback);
    }

    /**
     * 查询连麦申请列表
     */
    public static <T> void getApplyVideoUserList(Context context, String roomId,
                                                 ApiCallback<T> callback) {
        // roomId only. agreeVideo and cancelApplyVideo are the calls that act on entries of this
        // list.
        RequestBuilder.create(context).json().setUrl(APPLY_VIDEO_USER_LIST_URL).
                addParam("roomId", roomId).sendRequest(callback);
    }

    /**
     * 资源播放地址接口
     */
    public static <T> void getVideoUrl(Context context, String videoId, String videoType, String mediaUrl,
                                       ApiCallback<T> callback) {

        // videoId, videoType and mediaUrl are all Strings forwarded unchanged. None is required to
        // be non-empty here.
        RequestBuilder.create(context).json().setUrl(VIDEO_PLAY_URL).addParam("videoId", videoId)
                .addParam("videoType", videoType).addParam("mediaUrl", mediaUrl).
                sendRequest(callback);


    }

    /**
     * 查询订单是否确认
     */
    public static <T> void getOrderIsConfirm(Context context, String orderNo, ApiCallback<T> callback) {
        // Uses the orderNo key, not the orderId key that confirmFinishOrder sends.
        RequestBuilder.create(context).json().setUrl(ORDER_CONFIRM_URL).
                addParam("orderNo", orderNo).
                sendRequest(callback);
    }

    /**
     * 获取 我的收藏-课程 接口
     */
    public static <T> void getUserCollectLessonList(Context context, String queryType, int pageNo, int pageSize,
                                                    ApiCallback<T> callback) {
        // queryCountFlag is always the boolean false, so only queryType and paging come from the
        // caller. For example, asking for page 1 with 20 entries sends pageNo 1, pageSize 20 and
        // queryCountFlag false.
        RequestBuilder.create(context).json().setUrl(USER_COLLECT_LESSON_LIST_URL)
                .addParam("queryType", queryType).
                addParam("queryCountFlag", false).
                addParam("pageNo", pageNo).
                addParam("pageSize", pageSize).
                sendRequest(callback);
    }

    /**
     * 通过url和类型获取 在线平台接口
     *
     * @param context:
     * @param url      ：  请求的url要求要动态切换的，放在外部切换
     * @param mediaId  :
     * @param pageNo   :
     * @param callback :
     */
    public static <T> void getMediaByUrlWithType(Context context, String url, String mediaId,
                                                 int pageNo, ApiCallback<T> callback) {
        // The address comes from the caller instead of an endpoint field, so it must be a complete
        // URL like the fields above. requestMediaByUrl sends the same two keys.
        RequestBuilder.create(context).json().setUrl(url)
                .addParam("mediaId", mediaId).
                addParam("mediaSouce", pageNo).
                sendRequest(callback);
    }

    /**
     * 删除您已发表的评论
     */
    public static <T> void deleteComment(Context context, String commentId, ApiCallback<T> callback) {
        // commentId is the only key sent.
        RequestBuilder.create(context).json().setUrl(DELETE_COMMENT_URL)
                .addParam("commentId", commentId)
                .sendRequest(callback);
    }

    //申请入会
    public static <T> void joinMember(Context context, int schoolId, ApiCallback<T> callback) {
        // Sends schoolId as an int.
        RequestBuilder.create(context).json().setUrl(JOIN_MEMBER_URL)
                .addParam("schoolId", schoolId)
                .sendRequest(callback);
    }

    //保存图片地址
    public static <T> void saveQuestionImage(Context context, String roomId, String imageUrl,
                                             ApiCallback<T> callback) {
        // roomId and imageUrl are the same two keys deleteQuestionImage sends. The URL is set
        // after them, before sending.
        RequestBuilder.create(context).json()
                .addParam("roomId", roomId)
                .addParam("imageUrl", imageUrl)
                .setUrl(SAVE_QUESTION_IMAGE_URL)
                .sendRequest(callback);
    }

    //为他人购买课程
    public static <T> void otherBuyLesson(Context context, int id, ApiCallback<T> callback) {
        // Same int id key as buyLesson, but sent to its own endpoint.
        RequestBuilder.create(context).json().setUrl(OTHER_BUY_LESSON_URL).addParam("id", id)
                .sendRequest(callback);
    }

    //删除问题图片
    public static <T> void deleteQuestionImage(Context context, String roomId, String imageUrl,
                                               ApiCallback<T> callback) {
        // Mirrors saveQuestionImage: the same roomId and imageUrl keys, with setUrl placed after
        // them.
        RequestBuilder.create(context).json()
                .addParam("roomId", roomId)
                .addParam("imageUrl", imageUrl)
                .setUrl(DELETE_QUESTION_IMAGE_URL)
                .sendRequest(callback);
    }

    /**
     * 课程下架-订阅+机构课程
     */
    public static <T> void subscribeDownLessonForSchool(Context context, int id, int lessonId, int schoolId,
                                                        ApiCallback<T> callback) {
        RequestBuilder.create(context).json().setUrl(SUBSCRIBE_DOWN_LESSON_URL).addParam("lessonId", lessonId)
                .addParam("schoolId", schoolId)
                .sendRequest(callback);
    }

    //离开直播间-学员
    public static <T> void leaveStudyRoom(Context context, String roomId, int userId,
                                          int leaveFlag, ApiCallback<T> callback) {
        // userId and leaveFlag are ints forwarded unchanged alongside roomId. No value of
        // leaveFlag is checked here.
        RequestBuilder.create(context).json().setUrl(LEAVE_ROOM_URL).addParam("roomId", roomId)
                .addParam("userId", userId).addParam("leaveFlag", leaveFlag).
                sendRequest(callback);
    }

    //结束学习分享
    public static <T> void overStudyShare(Context context, String roomId, int studyDuration,
                                          ApiCallback<T> callback) {
        // Carries the same roomId and studyDuration pair as overStudy, but to a different
        // endpoint.
        RequestBuilder.create(context).json().setUrl(OVER_STUDY_SHARE_URL).addParam("roomId", roomId)
                .addParam("studyDuration", studyDuration).
                sendRequest(callback);
    }

    /**
     * 收藏的培训机构列表
     */
    public static <T> void getCollectSchoolList(Context context, String classId, int pageNo,
                                                int pageSize, ApiCallback<T> callback) {
        // classId filters the collection, and pageNo and pageSize are passed through unchanged, as
        // in getCollectSmallVideoList.
        RequestBuilder.create(context).json().setUrl(COLLECT_SCHOOL_LIST_URL).
                addParam("classId", classId).addParam("pageNo", pageNo).
                addParam("pageSize", pageSize).
                sendRequest(callback);
    }

    /**
     * 通过指定url请求资源接口
     */
    public static <T> void requestMediaByUrl(Context context, String url, String mediaId,
                                             int mediaSource, ApiCallback<T> callback) {
        // Same shape as getMediaByUrlWithType. mediaSource goes out under the key spelled
        // mediaSouce, the spelling also used by commentMedia and reportMedia.
        RequestBuilder.create(context).json().setUrl(url)
                .addParam("mediaId", mediaId).
                addParam("mediaSouce", mediaSource).
                sendRequest(callback);
    }

    //编辑高级用户信息
    public static <T> void editAdvUserInfo(Context context, Map<String, Object> params,
                                           ApiCallback<T> callback) {
        // All edited fields come from the caller's map and are added in one addParams call.
        RequestBuilder.create(context).json().setUrl(EDIT_ADV_USER_URL)
                .addParams(params).
                sendRequest(callback);
    }

    //查询直播间活动信息
    public static <T> void getStudyRoomActivityInfo(Context context, ApiCallback<T> callback) {
        // Sends no parameters.
        RequestBuilder.create(context).json().setUrl(STUDY_ROOM_ACTIVITY_URL)
                .sendRequest(callback);
    }

    //直播间主播关闭连麦
    public static <T> void closeShareVideo(Context context, String roomId, int userId,
                                           ApiCallback<T> callback) {
        // Sends the userId of the user whose shared video is closed, along with roomId.
        RequestBuilder.create(context).json().setUrl(CLOSE_SHARE_VIDEO_URL).addParam("roomId", roomId)
                .addParam("userId", userId).
                sendRequest(callback);
    }

    /**
     * 发布课程列表
     */
    public static <T> void getPublishLessonList(Context context, String state,
                                                int pageNo, int pageSize, ApiCallback<T> callback) {
        // Takes the same three inputs as getSubscribeLessonList; the keys are added in a different
        // order.
        RequestBuilder.create(context).json().setUrl(PUBLISH_LESSON_LIST_URL).addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("state", state)
                .sendRequest(callback);
    }

    //点赞主播
    public static <T> void likeAnchor(Context context, String roomId,
                                      int userId, ApiCallback<T> callback) {
        // The userId argument is sent under the key anchorId. likeAnchorCount uses the same
        // mapping.
        RequestBuilder.create(context).json().setUrl(LIKE_ANCHOR_URL).addParam("roomId", roomId)
                .addParam("anchorId", userId).
                sendRequest(callback);
    }

    //查询关注点赞统计数量
    public static <T> void likeAnchorCount(Context context, String roomId,
                                           int userId, ApiCallback<T> callback) {
        // Same roomId and anchorId pair as likeAnchor, sent to the counting endpoint.
        RequestBuilder.create(context).json().setUrl(LIKE_ANCHOR_COUNT_URL).addParam("roomId", roomId)
                .addParam("anchorId", userId).
                sendRequest(callback);
    }

    //删除关注直播间
    public static <T> void deleteSubscribeStudyRoom(Context context, String roomId,
                                                    ApiCallback<T> callback) {
        // A single roomId, the same input as subscribeStudyRoom and cancelSubscribeStudyRoom.
        RequestBuilder.create(context).json().setUrl(DELETE_SUBSCRIBE_ROOM_URL).addParam("roomId", roomId)
                .sendRequest(callback);
    }

    /**
     * 获取订单列表接口
     */
    public static <T> void getOrderFinishedList(Context context, String timeType,
                                                String lessonsType,
                                                int pageNo, int pageSize,
                                                ApiCallback<T> callback) {
        // timeType and lessonsType are string filters passed through unchanged, followed by the
        // paging values.
        RequestBuilder.create(context).json().
                setUrl(ORDER_FINISHED_LIST_URL).
                addParam("timeType", timeType).
                addParam("lessonsType", lessonsType).
                addParam("pageNo", pageNo).
                addParam("pageSize", pageSize).
                sendRequest(callback);
    }

    /**
     * 加入学习
     */
    public static <T> void joinStudy(Context context, long id, ApiCallback<T> callback) {
        // id is a long, unlike the int ids of buyLesson and otherBuyLesson. A value above
        // 2147483647 passes through here without narrowing.
        RequestBuilder.create(context).json().setUrl(JOIN_STUDY_URL).addParam("id", id)
                .sendRequest(callback);
    }

    public static <T> void getPersonalDynamic(Context context, String otherUserId,
                                              int pageNo, int pageSize,
                                              ApiCallback<T> callback) {
        // otherUserId selects whose activity is listed. Paging values are forwarded unchanged.
        RequestBuilder.create(context).json().setUrl(PERSONAL_DYNAMIC_URL)
                .addParam("otherUserId", otherUserId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    //培训机构收藏/取消收藏
    public static <T> void collectSchool(Context context, int id, String type,
                                         ApiCallback<T> callback) {
        // type is a String that chooses between the two operations; it is forwarded unchecked with
        // the int id.
        RequestBuilder.create(context).json().setUrl(COLLECT_SCHOOL_URL)
                .addParam("id", id)
                .addParam("type", type).
                sendRequest(callback);
    }

    //获取用户基本信息
    public static <T> void getUserBaseInfo(Context context, ApiCallback<T> callback) {
        // Sends no parameters.
        RequestBuilder.create(context).json().setUrl(USER_BASE_INFO_URL)
                .sendRequest(callback);
    }

    /**
     * 评论接口
     */
    public static <T> void commentMedia(Context context, String mediaId,
                                        int mediaSource, String content, ApiCallback<T> callback) {
        // mediaSource is sent under the key mediaSouce, beside mediaId and the comment content.
        RequestBuilder.create(context).json().setUrl(MEDIA_COMMENT_URL).addParam("mediaId", mediaId).
                addParam("mediaSouce", mediaSource).addParam("content", content).sendRequest(callback);
    }

    /**
     * 找回密码请求
     */
    public static <T> void findPasswordByPhone(Context context, String account, String verifyCode,
                                               String newPassword, ApiCallback<T> callback) {
        // Sends account, verifyCode and newPassword. No current password is needed, unlike
        // changePassword.
        RequestBuilder.create(context).json().setUrl(FIND_PASSWORD_URL).addParam("account", account).
                addParam("verifyCode", verifyCode).
                addParam("newPassword", newPassword).sendRequest(callback);
    }

    /**
     * 关注老师请求
     */
    public static <T> void followTeacher(Context context, String teacherId, String optType,
                                         ApiCallback<T> callback) {
        // optType chooses following or unfollowing for teacherId, as in collectLesson's use of the
        // same key.
        RequestBuilder.create(context).json().setUrl(FOLLOW_TEACHER_URL).
                addParam("teacherId", teacherId).addParam("optType", optType).sendRequest(callback);
    }

    public static <T> void useCoupon(Context context, long lessonId, ApiCallback<T> callback) {
        // lessonId is a long here, while reportLive and getAgoraInfo take it as an int.
        RequestBuilder.create(context).json().setUrl(USE_COUPON_URL).addParam("lessonId", lessonId)
                .sendRequest(callback);
    }

    //取消关注直播间
    public static <T> void cancelSubscribeStudyRoom(Context context, String roomId,
                                                    ApiCallback<T> callback) {
        // roomId only; same input as subscribeStudyRoom.
        RequestBuilder.create(context).json().setUrl(CANCEL_SUBSCRIBE_ROOM_URL).addParam("roomId", roomId)
                .sendRequest(callback);
    }

    //申请连麦
    public static <T> void applyVideo(Context context, String roomId, int studyDuration,
                                      ApiCallback<T> callback) {
        // Carries studyDuration with roomId, the same pair overStudy sends.
        RequestBuilder.create(context).json().setUrl(APPLY_VIDEO_URL).addParam("roomId", roomId)
                .addParam("studyDuration", studyDuration).
                sendRequest(callback);
    }

    /**
     * 播放量增加
     *
     * @param mediaId  :
     * @param callback :
     */
    public static <T> void addPlayCount(Context context, String mediaId, String videoType, ApiCallback<T> callback) {
        // The media id is turned into an int before sending. Integer.parseInt throws
        // NumberFormatException if the string returned by safeNumber is not a plain int, for
        // example "2147483648", and in that case the request is never sent.
        RequestBuilder.create(context).json().setUrl(ADD_PLAY_COUNT_URL).
                addParam("mediaId", Integer.parseInt(StringUtils.safeNumber(mediaId))).
                addParam("videoType", videoType).sendRequest(callback);
    }

    //取消申请连麦
    public static <T> void cancelApplyVideo(Context context, String roomId,
                                            ApiCallback<T> callback) {
        // roomId only; the counterpart of applyVideo.
        RequestBuilder.create(context).json().setUrl(CANCEL_APPLY_VIDEO_URL).addParam("roomId", roomId)
                .sendRequest(callback);
    }

    public static <T> void commentLessonOrder(Context context, String commentContent,
                                              String orderId, String core, ApiCallback<T> callback) {
        // commentContent, orderId and core are all Strings forwarded under their own keys. No
        // range check on core happens here.
        RequestBuilder.create(context).json().setUrl(LESSON_ORDER_COMMENT_URL).
                addParam("commentContent", commentContent).addParam("orderId", orderId).
                addParam("core", core).
                sendRequest(callback);
    }

    /**
     * 个人 主页 推荐
     */
    public static <T> void getPersonalRecommend(Context context, ApiCallback<T> callback) {
        // Sends no parameters.
        RequestBuilder.create(context).json().setUrl(PERSONAL_RECOMMEND_URL).
                sendRequest(callback);
    }

    public static <T> void getLessonCommentList(Context context, int lessonsId,
                                                int pageNo, int pageSize, ApiCallback<T> callback) {
        // The key is lessonsId, not the lessonId used by most other calls. The paging values
        // follow it.
        RequestBuilder.create(context).json().setUrl(LESSON_COMMENT_LIST_URL).
                addParam("lessonsId", lessonsId).addParam("pageNo", pageNo).
                addParam("pageSize", pageSize).sendRequest(callback);
    }

    //高级用户申请第二步
    public static <T> void applyAdvUserSecondStep(Context context, Map<String, Object> params,
                                                  ApiCallback<T> callback) {
        // Forwards the map untouched. applyAdvUserFirstStep sends its own map to a separate
        // endpoint.
        RequestBuilder.create(context).json().setUrl(ADV_SECOND_STEP_URL)
                .addParams(params).
                sendRequest(callback);
    }

    //已关注老师列表
    public static <T> void getFollowTeacherList(Context context, int pageNo,
                                                int pageSize, ApiCallback<T> callback) {
        // Paging only. followTeacher is the call that changes this list.
        RequestBuilder.create(context).json().setUrl(FOLLOW_TEACHER_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .sendRequest(callback);
    }

    /**
     * 删除个人主页的视频
     *
     * @param mediaId  :
     * @param callback :
     */
    public static <T> void deletePersonalMedia(Context context, int mediaId, ApiCallback<T> callback) {
        // mediaId is an int here, unlike the String mediaId of getMediaComments.
        RequestBuilder.create(context).json().setUrl(DELETE_PERSONAL_MEDIA_URL).addParam("mediaId", mediaId).
                sendRequest(callback);
    }

    /**
     * 举报视频
     *
     * @param context  :
     * @param mediaId  :
     * @param mediaSrc :
     * @param reason   :
     * @param callback :
     */

    public static <T> void reportMedia(Context context, int mediaId, int mediaSrc, String reason,
                                       ApiCallback<T> callback) {
        // reason goes out as reportType and mediaSrc as mediaSouce, beside the int mediaId.
        RequestBuilder.create(context).json().setUrl(REPORT_MEDIA_URL).
                addParam("mediaId", mediaId).addParam("mediaSouce", mediaSrc).
                addParam("reportType", reason).sendRequest(callback);
    }

    /**
     * 加入/删除黑名单
     */
    public static <T> void addToBlacklist(Context context, String otherUserId,
                                          ApiCallback<T> callback) {
        // Only otherUserId is sent; no flag in the request says whether to add or remove.
        RequestBuilder.create(context).json().
                setUrl(BLACKLIST_URL)
                .addParam("otherUserId", otherUserId)
                .sendRequest(callback);
    }

    //修改订阅课程状态
    public static <T> void updateSubscribeStatus(Context context, int subscribleId, String state,
                                                 ApiCallback<T> callback) {
        // The key is spelled subscribleId and carries an int, with state as a String.
        RequestBuilder.create(context).json().
                setUrl(UPDATE_SUBSCRIBE_STATUS_URL)
                .addParam("subscribleId", subscribleId)
                .addParam("state", state)
                .sendRequest(callback);
    }


    //直播间列表
    public static <T> void getStudyRoomList(Context context, int pageNo, int pageSize,
                                            String keyWords, boolean firstSearchFlag,
                                            ApiCallback<T> callback) {
        // firstSearchFlag is sent as a boolean, and keyWords is added even when null or empty.
        RequestBuilder.create(context).json().setUrl(STUDY_ROOM_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("keyWords", keyWords)
                .addParam("firstSearchFlag", firstSearchFlag)
                .sendRequest(callback);
    }

    //创建直播间
    public static <T> void createStudyRoom(Context context, String roomId, String roomName,
                                           String roomType, String studyContent,
                                           String grade, String areaCode,
                                           String roomNotice, String playTime,
                                           int subFlag, String coverImageUrl,
                                           ApiCallback<T> callback) {
        // The fields sent in every case are added first. The ones sent only for a new room are
        // attached below.
        RequestBuilder builder = RequestBuilder.create(context)
                .json()
                .setUrl(CREATE_STUDY_ROOM_URL)
                .addParam("roomId", roomId)
                .addParam("roomName", roomName)
                .addParam("studyContent", studyContent)
                .addParam("grade", grade)
                .addParam("areaCode", areaCode)
                .addParam("roomNotice", roomNotice)
                .addParam("coverImageUrl", coverImageUrl);
        // When StringUtils.isEmpty(roomId) holds, the request also carries subFlag and playTime.
        // For example, an empty roomId with subFlag 1 sends both, while a non-empty roomId leaves
        // them out even if they were passed.
        if (StringUtils.isEmpty(roomId)) {
            builder.addParam("subFlag", subFlag);
            builder.addParam("playTime", playTime);
        }
        if (StringUtils.isEmpty(roomId)) {
            builder.addParam("roomType", roomType);
        }
        // Sent only after the conditional keys, so they are included whenever their condition
        // held.
        builder.sendRequest(callback);

    }

    //连麦-同意
    public static <T> void agreeVideo(Context context, String roomId,
                                      int userId, ApiCallback<T> callback) {
        // Sends the accepted applicant's int userId with roomId.
        RequestBuilder.create(context).json().setUrl(AGREE_VIDEO_URL).addParam("roomId", roomId)
                .addParam("userId", userId).
                sendRequest(callback);
    }


    //连麦-结束连麦
    public static <T> void overVideo(Context context, String roomId, int videoDuration,
                                     int userId, int overVideoFlag, ApiCallback<T> callback) {
        RequestBuilder.create(context).json().setUrl(OVER_VIDEO_URL).addParam("roomId", roomId)
                .addParam("videoDuration", videoDuration).addParam("overVideoFlag", overVideoFlag).
                sendRequest(callback);
    }

    public static <T> void getTeacherList(Context context, int pageNo,
                                          int pageSize, String sex, String jobYears, String order,
                                          ApiCallback<T> callback) {
        // sex, jobYears and order are added as given, even when empty, alongside the paging
        // values.
        RequestBuilder.create(context).json().setUrl(TEACHER_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("sex", sex)
                .addParam("jobYears", jobYears)
                .addParam("order", order)
                .sendRequest(callback);
    }

    //高级用户申请第一步
    public static <T> void applyAdvUserFirstStep(Context context, Map<String, Object> params,
                                                 ApiCallback<T> callback) {
        // Forwards the caller's map untouched. applyAdvUserSecondStep uses a separate endpoint.
        RequestBuilder.create(context).json().setUrl(ADV_FIRST_STEP_URL)
                .addParams(params).
                sendRequest(callback);
    }

    /**
     * 我的收藏-课程集合
     */
    public static <T> void getCollectLessonList(Context context, int pageNo,
                                                int pageSize, ApiCallback<T> callback) {
        // Uses COLLECT_LESSON_LIST_URL, not the USER_COLLECT_LESSON_LIST_URL that
        // getUserCollectLessonList uses, and adds the location keys after the paging values.
        RequestBuilder builder = RequestBuilder.create(context).json()
                .setUrl(COLLECT_LESSON_LIST_URL)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize);
        addLocationParams(builder);
        // Sent only after addLocationParams, so the position keys are part of the request.
        builder.sendRequest(callback);
    }


    //课程发布
    public static <T> void publishLesson(Context context, String lessonId, String title,
                                         ArrayList<String> coverImageUrls, String mediaUrl,
                                         String detail, String optType,
                                         ApiCallback<T> callback) {
        // The cover list is passed as one value under the key coverImagUrl. How an ArrayList is
        // encoded is left to RequestBuilder.
        RequestBuilder.create(context).json().setUrl(PUBLISH_LESSON_URL)
                .addParam("lessonId", lessonId)
                .addParam("title", title)
                .addParam("coverImagUrl", coverImageUrls)
                .addParam("mediaUrl", mediaUrl)
                .addParam("detail", detail)
                .addParam("optType", optType)
                .sendRequest(callback);

    }


    /**
     * 直播间负责人禁言
     */
    public static <T> void banSpeak(Context context, int userId,
                                    String roomId, boolean isBan,
                                    ApiCallback<T> callback) {
        // isBan maps to the type value: true sends 1 and false sends 2. For example, banSpeak(ctx,
        // 7, room, false, cb) sends userId 7 and type 2.
        RequestBuilder.create(context).json().setUrl(BAN_SPEAK_URL).addParam("userId", userId).
                addParam("roomId", roomId).addParam("type", isBan ? 1 : 2).sendRequest(callback);
    }

    public static String getApiBaseUrl() {
        // Returns its own literal rather than API_BASE_URL, so the two only stay equal if both are
        // edited together.
        return "https://api.learning-app.example";
    }

    public static <T> void stubQueryRequest(Context context, ApiCallback<T> callback) {
        // Requests PERSONAL_LETTER_URL with no parameters.
        RequestBuilder.create(context).json().setUrl(PERSONAL_LETTER_URL).sendRequest(callback);
    }

    public static String getApiHostUrl() {
        // Returns API_HOST_URL, which currently holds the same address as API_BASE_URL.
        return API_HOST_URL;
    }

    public static <T> void stubSendRequest(Context context, ApiCallback<T> callback) {
    }

    //获取字典信息
    public static <T> void getDictionaryInfo(Context context, ApiCallback<T> callback) {
        // Sends no parameters. The dictionary arrives only through callback.
        RequestBuilder.create(context).json().setUrl(DICTIONARY_URL).sendRequest(callback);
    }

    /**
     * 通过指定url请求
     *
     * @param context:
     * @param url      ：  请求的url要求要动态切换的，放在外部切换
     * @param callback :
     */
    public static <T> void getByUrl(Context context, String url, ApiCallback<T> callback) {
        // Unlike every other call in this class, json() is not chained here. The request goes out
        // in whatever format create sets by default, with no parameters added.
        RequestBuilder.create(context).setUrl(url).sendRequest(callback);
    }

}
