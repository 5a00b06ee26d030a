/*
 * Stand-in for the app's backend (not the real one): the endpoints of app.network.api.ApiClient, each doing its
 * work on BackendServer's in-memory Store. Results have the shapes of the entities the callers parse into.
 * Payment endpoints (buyLesson, otherBuyLesson, getOrderIsConfirm) never report a payment.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import static backend.Store.b;
import static backend.Store.copy;
import static backend.Store.n;
import static backend.Store.s;

final class Api {

    private final BackendServer server;
    private final Store db;
    private final Random random = new Random();

    Api(BackendServer server) {
        this.server = server;
        this.db = server.store;
    }

    private static ApiError fail(String message) {
        return new ApiError(BackendServer.CODE_BAD_REQUEST, message);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A "yyyy-MM-dd HH:mm" time as seconds since 1970 (0 when it does not parse). */
    private static long epochSeconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    void register() {
        registerUser();
        registerIndexAndLessons();
        registerTeachersAndSchools();
        registerMedia();
        registerOrders();
        registerRooms();
        registerMisc();
    }

    // ================================================================== users

    private void registerUser() {
        server.on("/user/sendPhoneVerifyCode.json", r -> {
            String phone = r.require("phone");
            String type = r.s("type");
            if (!phone.matches("1\\d{10}")) {
                throw fail("手机号格式不正确");
            }
            boolean exists = db.find("users", "mobile", phone) != null;
            if (("01".equals(type) || "03".equals(type)) && exists) {
                throw fail("该手机号已注册");
            }
            if ("02".equals(type) && !exists) {
                throw fail("该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            BackendServer.VERIFY_CODES.put(phone, code);
            db.root.add("codeType:" + phone, new JsonPrimitive(type));
            System.out.println("[backend] verify code for " + phone + " (type " + type + "): " + code);
            r.message = "验证码已发送";
            return null;
        });
        server.on("/user/userRegister.json", r -> {
            if (!r.has("account") && r.userOrNull() != null) {
                // UserArchivesActivity opened after a login (AccountCallback.onNeedArchives) sends only the archive
                // (no phone, password or code): it is filled in for the logged-in user, whose token comes back.
                JsonObject u = r.user();
                copyParams(r, u, "userName", "sex", "birthday");
                fillSexText(u);
                u.addProperty("archiveFlag", true);
                JsonObject info = userInfo(u, r);
                info.addProperty("token", r.token());
                return info;
            }
            String phone = r.require("account");
            String password = r.require("password");
            checkCode(phone, r.s("verifyCode"), "01");
            if (db.find("users", "mobile", phone) != null) {
                throw fail("该手机号已注册");
            }
            if (password.length() < 6) {
                throw fail("密码至少 6 位");
            }
            JsonObject u = obj("userId", db.newId(), "mobile", phone, "password", password, "userName", r.s("userName"),
                    "sex", r.s("sex"), "birthday", r.s("birthday"), "faceUrl", "", "introduce", "", "userType", 1, "state", 0,
                    "archiveFlag", r.has("userName"));
            fillSexText(u);
            u.addProperty("imAccount", "learner_u" + s(u, "userId"));
            u.addProperty("imPassword", "im_" + UUID.randomUUID().toString().substring(0, 8));
            db.t("users").add(u);
            BackendServer.VERIFY_CODES.remove(phone);
            return loginResult(u);
        });
        server.on("/user/login.json", r -> {
            JsonObject u = db.find("users", "mobile", r.require("account"));
            if (u == null) {
                throw fail("账号未注册");
            }
            if (!s(u, "password").equals(r.s("password"))) {
                throw fail("账号或密码错误");
            }
            return loginResult(u);
        });
        server.on("/user/logout.json", r -> {
            r.user();
            db.tokens.remove(r.token());
            return null;
        });
        server.on("/user/createArchives.json", r -> {
            JsonObject u = r.user();
            copyParams(r, u, "userName", "sex", "birthday", "faceUrl", "introduce");
            keysToUrls(u, "faceUrl");
            u.addProperty("archiveFlag", true);
            return userInfo(u, r);
        });
        server.on("/user/findPasswordByPhone.json", r -> {
            String phone = r.require("account");
            JsonObject u = db.need("users", "mobile", phone);
            checkCode(phone, r.s("verifyCode"), "02");
            if (r.s("newPassword").length() < 6) {
                throw fail("密码至少 6 位");
            }
            u.addProperty("password", r.s("newPassword"));
            BackendServer.VERIFY_CODES.remove(phone);
            return null;
        });
        server.on("/user/userUpdatePassword.json", r -> {
            JsonObject u = r.user();
            if (!s(u, "password").equals(r.s("currentPassword"))) {
                throw fail("原密码错误");
            }
            if (r.s("newPassword").length() < 6) {
                throw fail("密码至少 6 位");
            }
            u.addProperty("password", r.s("newPassword"));
            return null;
        });
        server.on("/user/updateUserMobile.json", r -> {
            JsonObject u = r.user();
            String phone = r.require("mobile");
            checkCode(phone, r.s("verifyCode"), "03");
            if (db.find("users", "mobile", phone) != null) {
                throw fail("该手机号已注册");
            }
            u.addProperty("mobile", phone);
            BackendServer.VERIFY_CODES.remove(phone);
            return obj("mobile", phone);
        });
        server.on("/user/findPersonal.json", r -> {
            JsonObject u = r.has("otherUserId") ? db.need("users", "userId", r.s("otherUserId")) : r.user();
            JsonObject info = userInfo(u, r);
            info.addProperty("blacklistFlag", db.rel("blacklist", r.uid(), s(u, "userId")));
            return info;
        });
        server.on("/user/findUserBaseInfo.json", r -> userInfo(r.user(), r));
        server.on("/user/editUserInfo.json", r -> {
            JsonObject u = r.user();
            copyParams(r, u, "userName", "faceUrl", "sex", "birthday", "introduce", "cityText", "districtText", "districtCode",
                    "address", "longitude", "latitude");
            keysToUrls(u, "faceUrl");
            fillSexText(u);
            return userInfo(u, r);
        });
        server.on("/user/editAdvUserInfo.json", r -> {
            JsonObject u = r.user();
            if (n(u, "userType") == 1) {
                throw fail("仅高级用户可编辑");
            }
            copyParams(r, u, "userName", "faceUrl", "sex", "birthday", "introduce", "jobYears", "company", "technical",
                    "detailDesc", "cityText", "districtText", "districtCode", "address", "longitude", "latitude", "remark");
            keysToUrls(u, "faceUrl", "authCertUrl");
            fillSexText(u);
            return userInfo(u, r);
        });
        BackendServer.Handler apply = r -> {
            JsonObject u = r.user();
            if (n(u, "state") == 1) {
                throw fail("申请审核中，请耐心等待");
            }
            if (n(u, "userType") != 1 && n(u, "state") == 2) {
                throw fail("已是高级用户");
            }
            // The first step (profile and ID card) may be sent again; the second step (qualification) needs
            // the first one and hands the application in: only then is it under review (state 1).
            boolean second = r.path.contains("Second");
            if (second && (s(u, "identityUp").isEmpty() || s(u, "identityDown").isEmpty())) {
                throw fail("请先完成身份认证");
            }
            JsonObject application = copy(paramsObject(r));
            application.addProperty("userId", s(u, "userId"));
            application.addProperty("step", second ? 2 : 1);
            application.addProperty("createTime", now());
            db.t("advApplications").add(application);
            copyParams(r, u, "userName", "faceUrl", "sex", "birthday", "detailDesc", "company", "technical", "jobYears",
                    "introduce", "identityUp", "identityDown", "authCertUrl");
            keysToUrls(u, "faceUrl", "identityUp", "identityDown", "authCertUrl");
            fillSexText(u);
            if (second) {
                u.addProperty("state", 1);
            }
            return null;
        };
        server.on("/user/applyAdvUserFirstStep.json", apply);
        server.on("/user/applyAdvUseSecondStep.json", apply);
        server.on("/user/faceUpload.json", r -> {
            r.user().addProperty("faceImage", r.s("faceImage"));
            return null;
        });
        server.on("/user/bind_user_device_token.json", r -> {
            r.user().addProperty("deviceToken", r.s("deviceToken"));
            return null;
        });
        server.on("/user/selectInterestClass.json", r -> {
            r.user().addProperty("interestLessonClass", String.join(",", r.list("interestLessonClass")));
            return null;
        });
        server.on("/user/query_user_lessons_class_list.json", r -> {
            JsonArray out = new JsonArray();
            for (String id : s(r.user(), "interestLessonClass").split(",")) {
                JsonObject c = findClass(id.trim());
                if (c != null) {
                    out.add(obj("id", s(c, "id"), "name", s(c, "name"), "imgUrl", s(c, "imgUrl")));
                }
            }
            return out;
        });
        server.on("/user/blacklist.json", r -> {
            String other = r.require("otherUserId");
            db.need("users", "userId", other);
            return obj("blacklistFlag", db.toggle("blacklist", s(r.user(), "userId"), other, r.s("optType")));
        });
        server.on("/user/findPersonalRecommend.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : db.t("mineBanners")) {
                out.add(copy(b));
            }
            return out;
        });
        server.on("/user/findPersonalDynamic.json", r -> {
            // The user's latest lessons: enrolled and collected, newest first. Another user's when
            // otherUserId names one, else the caller's own.
            String uid = r.has("otherUserId") ? r.s("otherUserId") : s(r.user(), "userId");
            List<String> ids = new ArrayList<>(db.targets("enrol", uid));
            for (String id : db.targets("collectLesson", uid)) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
            JsonArray out = new JsonArray();
            for (String id : ids) {
                JsonObject l = db.find("lessons", "lessonsId", id);
                if (l != null) {
                    out.add(lessonView(l, r, false));
                }
            }
            return out;
        });
    }

    private void checkCode(String phone, String code, String type) {
        String sent = BackendServer.VERIFY_CODES.get(phone);
        String sentType = db.root.has("codeType:" + phone) ? db.root.get("codeType:" + phone).getAsString() : "";
        if (sent == null || !sent.equals(code) || !type.equals(sentType)) {
            throw fail("验证码错误");
        }
    }

    private JsonObject loginResult(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, s(u, "userId"));
        JsonObject info = userInfo(u, null);
        info.addProperty("token", token);
        info.addProperty("imPassword", s(u, "imPassword"));
        return info;
    }

    /** The app sends an uploaded picture by its upload key (the text after the last '/'); stored as its URL. */
    private void keysToUrls(JsonObject u, String... keys) {
        for (String k : keys) {
            String v = s(u, k);
            if (!v.isEmpty() && !v.startsWith("http")) {
                u.addProperty(k, db.base + "/files/" + v);
            }
        }
    }

    private static void fillSexText(JsonObject u) {
        String sex = s(u, "sex");
        // The dictionary's gender keys, which UserInfoEntity.getGender reads: "01" 男, "02" 女.
        u.addProperty("sexText", "01".equals(sex) ? "男" : "02".equals(sex) ? "女" : "");
    }

    private static void copyParams(Req r, JsonObject target, String... keys) {
        for (String k : keys) {
            JsonElement v = r.el(k);
            if (v != null && !v.isJsonNull()) {
                target.add(k, v.isJsonPrimitive() ? new JsonPrimitive(r.s(k)) : v.deepCopy());
            }
        }
    }

    private static JsonObject paramsObject(Req r) {
        JsonObject o = new JsonObject();
        for (String k : r.params.keySet()) {
            if (!k.equals("token")) {
                o.add(k, r.el(k));
            }
        }
        return o;
    }

    /** UserInfoEntity: the profile without the password, with the counts the Mine tab shows. */
    private JsonObject userInfo(JsonObject u, Req r) {
        JsonObject o = copy(u);
        String uid = s(u, "userId");
        o.remove("password");
        if (r != null && !uid.equals(r.uid())) {
            o.remove("imPassword");
            o.remove("deviceToken");
        }
        o.addProperty("collectLessonNum", String.valueOf(db.targets("collectLesson", uid).size()));
        o.addProperty("followTeacherNum", String.valueOf(db.targets("followTeacher", uid).size()));
        o.addProperty("publishLessonNum", String.valueOf(db.where("lessons", "publishUserId", uid).size()));
        int praise = 0;
        for (JsonObject w : db.where("works", "stuId", uid)) {
            praise += db.users("praiseWork", s(w, "videoId")).size();
        }
        o.addProperty("praiseNum", praise);
        o.addProperty("unReadSysNoticeNum", unreadNotices(uid));
        return o;
    }

    // ================================================================== index, lesson classes, lessons

    private void registerIndexAndLessons() {
        server.on("/index/base_info.json", r -> {
            JsonObject me = r.userOrNull();
            JsonObject base = db.root.getAsJsonObject("baseInfo");
            return obj("loginFlag", me == null ? 0 : 1, "welcomeWords", s(base, "welcomeWords"),
                    "headImgUrl", me == null ? s(base, "headImgUrl") : s(me, "faceUrl"));
        });
        server.on("/index/showIndexInfo.json", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject b : db.t("banners")) {
                banners.add(copy(b));
            }
            JsonArray lessons = new JsonArray();
            for (JsonObject l : published()) {
                if (b(l, "recommend")) {
                    lessons.add(lessonView(l, r, false));
                }
            }
            JsonArray teachers = new JsonArray();
            for (JsonObject t : db.t("teachers")) {
                teachers.add(teacherView(t, r, false));
            }
            return obj("recommendInfos", banners, "lessonInfos", lessons, "teacherInfos", teachers);
        });
        server.on("/index/recommend_lessons_list.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : published()) {
                if (b(l, "recommend")) {
                    out.add(lessonView(l, r, false));
                }
            }
            return page(r, "recommendLessonsList", out);
        });
        server.on("/index/recommend_live_lessons_list.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : published()) {
                if ("2".equals(s(l, "lessonsType"))) {
                    out.add(lessonView(l, r, false));
                }
            }
            return obj("lessonsDirectListDTO", out);
        });
        server.on("/index/ad_info.json", r -> {
            JsonObject school = db.t("schools").get(0);
            JsonArray lessons = new JsonArray();
            for (JsonObject l : published()) {
                if (s(l, "schoolId").equals(s(school, "id"))) {
                    lessons.add(lessonView(l, r, false));
                }
            }
            return obj("schoolId", s(school, "id"), "schoolName", s(school, "name"), "schoolIntroduce", s(school, "introduce"),
                    "schoolCoverImageUrl", s(school, "logoUrl"), "recommendLessonsList", lessons);
        });
        server.on("/base/lessons_class_list.json", r -> {
            JsonArray classes = new JsonArray();
            for (JsonObject c : db.t("lessonClasses")) {
                classes.add(copy(c));
            }
            return obj("lessonsClassList", classes);
        });
        server.on("/base/dictionary_info.json", r -> db.root.getAsJsonObject("dictionary").deepCopy());

        server.on("/lesson/lessonList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : published()) {
                if (r.has("teacherId") && !r.s("teacherId").equals(s(l, "teacherId"))) {
                    continue;
                }
                if (!matches(l, r.s("title"), "lessonsTitle", "lessonsContent")
                        && !matches(db.find("teachers", "teacherId", s(l, "teacherId")), r.s("title"), "teacherName")) {
                    continue;
                }
                out.add(lessonView(l, r, false));
            }
            if ("1".equals(r.s("order"))) {
                sortByDistance(out);
            } else if ("2".equals(r.s("order"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "popularity")));
            }
            return page(r, "lessonInfos", out);
        });
        server.on("/lesson/queryLessonDetail.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("lessonId"));
            if (n(l, "state") != 2 && !s(l, "publishUserId").equals(r.uid())) {
                return null; // closed or not yet approved
            }
            return lessonView(l, r, true);
        });
        server.on("/lesson/collectLesson.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("lessonId"));
            boolean on = db.toggle("collectLesson", s(r.user(), "userId"), s(l, "lessonsId"), r.s("optType"));
            return obj("collectFlag", on);
        });
        server.on("/user/findCollectLessonList.json", r -> {
            List<JsonObject> out = collectedLessons(r);
            JsonObject page = page(r, "lessonsListDTOs", out);
            page.add("lessonInfos", page.get("lessonsListDTOs").deepCopy());
            return page;
        });
        server.on("/lesson/collectLessonList.json", r -> page(r, "lessonInfos", collectedLessons(r)));
        server.on("/lesson/publishLessonList.json", r -> {
            String uid = s(r.user(), "userId");
            List<JsonObject> done = new ArrayList<>();
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject l : db.where("lessons", "publishUserId", uid)) {
                (n(l, "state") == 2 ? done : pending).add(lessonView(l, r, false));
            }
            JsonObject page = page(r, "lessonInfos", "2".equals(r.s("state")) ? pending : done);
            page.addProperty("contentLessonCount", done.size());
            page.addProperty("directLessonCount", pending.size());
            return page;
        });
        server.on("/lesson/publishLesson.json", r -> {
            JsonObject me = r.user();
            if (n(me, "userType") == 1 || n(me, "state") != 2) {
                throw fail("仅认证的高级用户可发布课程");
            }
            if (!r.has("title")) {
                throw fail("请输入课程标题");
            }
            JsonObject l;
            if (r.has("lessonId")) {
                l = db.need("lessons", "lessonsId", r.s("lessonId"));
                if (!s(l, "publishUserId").equals(s(me, "userId"))) {
                    throw fail("只能编辑自己发布的课程");
                }
            } else {
                l = obj("lessonsId", db.newId(), "publishUserId", s(me, "userId"), "teacherId", s(me, "teacherId"),
                        "lessonsType", "4", "lessonsTypeName", "图文课", "lessonsPrice", "0.00", "lessonsOriginalPrice", "0.00",
                        "isFree", 1, "popularity", 0);
                db.t("lessons").add(l);
            }
            l.addProperty("lessonsTitle", r.s("title"));
            // Covers and video come as upload keys (PublishCoverImage.getImageData); they are kept as URLs.
            List<String> covers = new ArrayList<>();
            for (String cover : r.list("coverImagUrl")) {
                covers.add(cover.isEmpty() || cover.startsWith("http") ? cover : db.base + "/files/" + cover);
            }
            l.add("coverImage", Store.strings(covers));
            String media = r.s("mediaUrl");
            l.addProperty("mediaUrl", media.isEmpty() || media.startsWith("http") ? media : db.base + "/files/" + media);
            l.addProperty("lessonDetail", r.s("detail"));
            l.addProperty("lessonsContent", r.s("detail").replaceAll("<[^>]*>", ""));
            // "2" submits for review; "1" keeps it as a draft. Approval is not done by this stand-in.
            l.addProperty("state", "2".equals(r.s("optType")) ? 1 : 0);
            l.remove("remark");
            return obj("lessonId", s(l, "lessonsId"));
        });
        server.on("/lesson/queryPublishLesson.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("lessonId"));
            if (!s(l, "publishUserId").equals(s(r.user(), "userId"))) {
                throw fail("只能查看自己发布的课程");
            }
            return obj("lessonId", s(l, "lessonsId"), "coverImage", l.get("coverImage").deepCopy(), "title", s(l, "lessonsTitle"),
                    "mediaUrl", s(l, "mediaUrl"), "detail", s(l, "lessonDetail"), "state", n(l, "state"), "remark", s(l, "remark"));
        });
        server.on("/lesson/deleteLesson.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("id"));
            if (!s(l, "publishUserId").equals(s(r.user(), "userId"))) {
                throw fail("只能删除自己发布的课程");
            }
            db.t("lessons").remove(l);
            return null;
        });
        server.on("/lesson/queryLessonShareUrl.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("id"));
            return obj("title", s(l, "lessonsTitle"), "content", s(l, "lessonsContent"),
                    "lessonUrl", db.base + "/pages/lesson-" + s(l, "lessonsId") + ".html", "coverImageUrl", firstCover(l));
        });
        server.on("/lessons/getLessonsDirectList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : published()) {
                if ("2".equals(s(l, "lessonsType")) && matches(l, r.s("keyWord"), "lessonsTitle", "lessonsContent")) {
                    out.add(lessonView(l, r, false));
                }
            }
            return page(r, "lessonsDirectListDTO", out);
        });
        server.on("/lessons/getLessonsDirectInfo.json", r -> lessonView(db.need("lessons", "lessonsId", r.require("id")), r, true));
        server.on("/lessons/getActivityLessonsList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : published()) {
                if (n(l, "activityType") != 0) {
                    out.add(lessonView(l, r, false));
                }
            }
            return page(r, "lessonsListDTOs", out);
        });
        server.on("/lessons/getLessonActivityInfo.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("id"));
            return obj("title", s(l, "lessonsTitle"), "originalPrice", s(l, "lessonsOriginalPrice"),
                    "price", l.has("activityPrice") ? s(l, "activityPrice") : s(l, "lessonsPrice"),
                    "personCount", l.has("activityPersonCount") ? s(l, "activityPersonCount") : "0",
                    "activityType", n(l, "activityType"), "couponsBtn", n(l, "couponsBtn"),
                    "clickCount", db.users("share", s(l, "lessonsId")).size());
        });
        server.on("/lessons/shareAndGiveLesson.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("id"));
            String sharer = r.has("shareUserId") ? r.s("shareUserId") : r.uid();
            db.setRel("share", sharer, s(l, "lessonsId"), true);
            return null;
        });
        server.on("/lessons_order_comment/lessons_comment_list.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("lessonComments", "lessonsId", r.s("lessonsId"))) {
                JsonObject author = db.find("users", "userId", s(c, "userId"));
                JsonObject v = copy(c);
                v.addProperty("userName", s(author, "userName"));
                v.addProperty("headUrl", s(author, "faceUrl"));
                out.add(0, v);
            }
            return page(r, "lessonCommentResponse", out);
        });
    }

    private List<JsonObject> published() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db.t("lessons")) {
            if (n(l, "state") == 2) {
                out.add(l);
            }
        }
        return out;
    }

    private List<JsonObject> collectedLessons(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : db.targets("collectLesson", s(r.user(), "userId"))) {
            JsonObject l = db.find("lessons", "lessonsId", id);
            if (l != null) {
                out.add(lessonView(l, r, false));
            }
        }
        return out;
    }

    private static String firstCover(JsonObject l) {
        List<String> covers = Store.stringList(l.get("coverImage"));
        return covers.isEmpty() ? "" : covers.get(0);
    }

    private JsonObject findClass(String id) {
        for (JsonObject c : db.t("lessonClasses")) {
            if (s(c, "id").equals(id)) {
                return c;
            }
            for (JsonElement sub : c.getAsJsonArray("sublessonsClassList")) {
                if (s(sub.getAsJsonObject(), "id").equals(id)) {
                    return sub.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** True when the item's class is the filter class or one of its sub-classes (an empty filter matches all). */
    private boolean classMatch(String itemClass, String filter) {
        if (filter.isEmpty() || filter.equals("0") || filter.equals(itemClass)) {
            return true;
        }
        for (JsonObject c : db.t("lessonClasses")) {
            if (s(c, "id").equals(filter)) {
                for (JsonElement sub : c.getAsJsonArray("sublessonsClassList")) {
                    if (s(sub.getAsJsonObject(), "id").equals(itemClass)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** LessonEntity, LessonDetailsEntity and the list items' keys in one object, with the caller's own flags. */
    private JsonObject lessonView(JsonObject l, Req r, boolean detail) {
        JsonObject o = copy(l);
        String id = s(l, "lessonsId");
        String uid = r == null ? "" : r.uid();
        o.addProperty("lessonId", id);
        o.addProperty("id", id);
        o.addProperty("title", s(l, "lessonsTitle"));
        o.addProperty("image", firstCover(l));
        o.addProperty("coverImageUrl", firstCover(l));
        o.add("coverImageList", l.has("coverImage") ? l.get("coverImage").deepCopy() : new JsonArray());
        o.addProperty("detail", s(l, "lessonDetail"));
        JsonObject t = db.find("teachers", "teacherId", s(l, "teacherId"));
        if (t != null) {
            for (String k : new String[]{"teacherName", "teacherImg", "company", "technical", "introduce", "jobYears", "detailDesc"}) {
                o.addProperty(k, s(t, k));
            }
            JsonArray dtos = new JsonArray();
            dtos.add(obj("teacherId", s(t, "teacherId"), "name", s(t, "teacherName"), "imgUrl", s(t, "teacherImg"),
                    "introduce", s(t, "introduce")));
            o.add("teacherInfoDTOs", dtos);
        }
        JsonObject sc = db.find("schools", "id", s(l, "schoolId"));
        if (sc != null) {
            o.addProperty("schoolName", s(sc, "name"));
            o.addProperty("schoolCoverImageUrl", s(sc, "logoUrl"));
            o.addProperty("schoolLogoUrl", s(sc, "logoUrl"));
            o.addProperty("schoolPhone", s(sc, "mobile"));
            o.addProperty("schoolIntroduce", s(sc, "introduce"));
            o.addProperty("schoolImAccount", s(sc, "imAccount"));
        }
        boolean collected = db.rel("collectLesson", uid, id);
        o.addProperty("isCollect", collected ? 1 : 0);
        o.addProperty("collectFlag", collected);
        o.addProperty("collectShow", true);
        o.addProperty("isPayment", db.rel("enrol", uid, id) ? 1 : 0);
        o.addProperty("lessonsCommentCount", db.where("lessonComments", "lessonsId", id).size());
        // The lesson's score (out of 10) is the mean of its reviews' scores once it has reviews.
        List<JsonObject> reviews = db.where("lessonComments", "lessonsId", id);
        if (!reviews.isEmpty()) {
            double sum = 0;
            for (JsonObject c : reviews) {
                sum += parsePrice(s(c, "score"));
            }
            o.addProperty("lessonsGradeScore", Math.round(sum * 10 / reviews.size()) / 10.0);
        }
        o.addProperty("countDownStartTime", System.currentTimeMillis() / 1000L);
        String distance = distance(l, r);
        if (!distance.isEmpty()) {
            o.addProperty("distance", distance);
        }
        if (detail) {
            JsonArray rec = new JsonArray();
            for (JsonObject other : published()) {
                if (!s(other, "lessonsId").equals(id) && !s(l, "classId").isEmpty()
                        && s(other, "classId").startsWith(s(l, "classId").substring(0, 1))) {
                    rec.add(lessonView(other, r, false));
                }
            }
            o.add("recommendLessonsList", rec);
        }
        return o;
    }

    // ================================================================== teachers, schools

    private void registerTeachersAndSchools() {
        server.on("/user/teacherList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.t("teachers")) {
                if (r.has("sex") && !r.s("sex").equals("0") && !r.s("sex").equals(s(t, "sex"))) {
                    continue;
                }
                // jobYears is a band: "1" under 3 years, "2" 3 to 5, "3" over 5; "" (or "0") any
                int years = n(t, "jobYears");
                String band = r.s("jobYears");
                if (("1".equals(band) && years >= 3) || ("2".equals(band) && (years < 3 || years > 5))
                        || ("3".equals(band) && years <= 5)) {
                    continue;
                }
                out.add(teacherView(t, r, false));
            }
            // order "0" (or none) keeps the overall order; "1" most followed first; "2" longest working first
            if ("1".equals(r.s("order"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "followCount")));
            } else if ("2".equals(r.s("order"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "jobYears")));
            }
            return page(r, "teacherInfos", out);
        });
        server.on("/user/queryTeacherDetail.json", r -> teacherView(db.need("teachers", "teacherId", r.require("teacherId")), r, true));
        server.on("/user/followTeacher.json", r -> {
            JsonObject t = db.need("teachers", "teacherId", r.require("teacherId"));
            return obj("followFlag", db.toggle("followTeacher", s(r.user(), "userId"), s(t, "teacherId"), r.s("optType")));
        });
        server.on("/user/findFollowTeacherList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : db.targets("followTeacher", s(r.user(), "userId"))) {
                JsonObject t = db.find("teachers", "teacherId", id);
                if (t != null) {
                    out.add(teacherView(t, r, false));
                }
            }
            return page(r, "teacherInfos", out);
        });

        server.on("/school/getSchoolList.json", r -> {
            List<String> classes = r.list("lessonsClassId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : db.t("schools")) {
                if (!matches(sc, r.s("keyWord"), "name", "introduce", "address")) {
                    continue;
                }
                if (!classes.isEmpty() && Collections.disjoint(classes, Store.stringList(sc.get("classIds")))) {
                    continue;
                }
                out.add(schoolView(sc, r, false));
            }
            if ("02".equals(r.s("limitType"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "gradeScore")));
            } else if ("03".equals(r.s("limitType"))) {
                sortByDistance(out);
            }
            return page(r, "schoolListDTOs", out);
        });
        server.on("/school/getSchoolDetail.json", r -> schoolView(db.need("schools", "id", r.require("id")), r, true));
        server.on("/school/collectSchool.json", r -> {
            JsonObject sc = db.need("schools", "id", r.require("id"));
            return obj("collectFlag", db.toggle("collectSchool", s(r.user(), "userId"), s(sc, "id"), r.s("type")) ? 1 : 0);
        });
        server.on("/school/findCollectSchoolList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : db.targets("collectSchool", s(r.user(), "userId"))) {
                JsonObject sc = db.find("schools", "id", id);
                if (sc != null && (!r.has("classId") || Store.stringList(sc.get("classIds")).contains(r.s("classId")))) {
                    out.add(schoolView(sc, r, false));
                }
            }
            return page(r, "collectSchools", out);
        });
        server.on("/user/findPersonalSchoolList.json", r -> {
            JsonArray out = new JsonArray();
            for (String id : db.targets("member", s(r.user(), "userId"))) {
                JsonObject sc = db.find("schools", "id", id);
                if (sc != null) {
                    out.add(schoolView(sc, r, false));
                }
            }
            return out;
        });
        server.on("/user/joinmember", r -> {
            JsonObject sc = db.need("schools", "id", r.require("schoolId"));
            String uid = s(r.user(), "userId");
            if (db.rel("member", uid, s(sc, "id")) || db.rel("applySchool", uid, s(sc, "id"))) {
                throw fail("已经申请加入学校");
            }
            // joining makes the user a member at once: the school shows in findPersonalSchoolList
            db.setRel("member", uid, s(sc, "id"), true);
            return new JsonPrimitive(1);
        });
        server.on("/school/getSchoolMediaList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : db.where("works", "schoolId", r.s("id"))) {
                if (visible(w, r)) {
                    out.add(0, workView(w, r));
                }
            }
            return page(r, "schoolMediaListDTOs", out);
        });
        server.on("/school/getPersonalLetterInfo.json", r -> {
            if (!r.has("id")) {
                // Asked with no id (ChatLoginHelper through ApiClient.stubQueryRequest): the caller's own chat
                // account, as IMAccountEntity reads it.
                JsonObject me = r.user();
                return obj("userName", s(me, "imAccount"), "password", s(me, "imPassword"));
            }
            JsonObject sc = db.need("schools", "id", r.require("id"));
            return obj("imAccount", s(sc, "imAccount"), "name", s(sc, "name"), "logoUrl", s(sc, "logoUrl"));
        });
    }

    /** TeacherInfoEntity (also MainUncleEntity): the caller's follow flag and, in detail, the teacher's lessons. */
    private JsonObject teacherView(JsonObject t, Req r, boolean detail) {
        JsonObject o = copy(t);
        String id = s(t, "teacherId");
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject l : published()) {
            if (s(l, "teacherId").equals(id)) {
                lessons.add(l);
            }
        }
        o.addProperty("followCount", String.valueOf(db.users("followTeacher", id).size()));
        o.addProperty("lessonCount", String.valueOf(lessons.size()));
        o.addProperty("followFlag", db.rel("followTeacher", r.uid(), id));
        o.addProperty("followShow", !s(t, "userId").equals(r.uid()) || r.uid().isEmpty());
        if (detail) {
            JsonArray infos = new JsonArray();
            for (JsonObject l : lessons) {
                infos.add(lessonView(l, r, false));
            }
            o.add("lessonInfos", infos);
        }
        return o;
    }

    /** SchoolEntity: the caller's collect flag, whether joining may be asked, and in detail its lessons. */
    private JsonObject schoolView(JsonObject sc, Req r, boolean detail) {
        JsonObject o = copy(sc);
        String id = s(sc, "id");
        String uid = r.uid();
        o.addProperty("collectFlag", db.rel("collectSchool", uid, id) ? 1 : 0);
        boolean joined = db.rel("member", uid, id) || db.rel("applySchool", uid, id);
        o.addProperty("isApplyToJoin", joined ? 2 : n(sc, "isApplyToJoin"));
        String distance = distance(sc, r);
        if (!distance.isEmpty()) {
            o.addProperty("distance", distance);
        }
        if (detail) {
            JsonArray lessons = new JsonArray();
            for (JsonObject l : published()) {
                if (s(l, "schoolId").equals(id)) {
                    JsonObject v = lessonView(l, r, false);
                    lessons.add(v);
                    if ("2".equals(s(l, "lessonsType")) && !o.has("lessonsDirectDTO")) {
                        o.add("lessonsDirectDTO", v);
                    }
                }
            }
            o.add("schoolLessonsListDTOs", lessons);
        }
        return o;
    }

    // ================================================================== short videos ("works") and comments

    private void registerMedia() {
        server.on("/user/getSmallVideoList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : db.t("works")) {
                if (!visible(w, r) || !classMatch(s(w, "classId"), r.s("classId"))) {
                    continue;
                }
                // accessScope "2" (同学): only works of users who share a school with the caller; "1": everyone's.
                if ("2".equals(r.s("accessScope")) && !classmates(r.uid(), s(w, "stuId"))) {
                    continue;
                }
                out.add(0, workView(w, r));
            }
            // orderBy "01" nearby, "02" likes, "03" comments, "04" collections; none: newest first.
            if ("01".equals(r.s("orderBy"))) {
                sortByDistance(out);
            } else if ("02".equals(r.s("orderBy"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "fabulousNum")));
            } else if ("03".equals(r.s("orderBy"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "commentNum")));
            } else if ("04".equals(r.s("orderBy"))) {
                out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "collectionNum")));
            }
            return page(r, "smallVideos", out);
        });
        server.on("/user/findPersonalVideo.json", r -> {
            String owner = r.has("otherUserId") ? r.s("otherUserId") : s(r.user(), "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : db.where("works", "stuId", owner)) {
                if (visible(w, r) && classMatch(s(w, "classId"), r.s("classId"))) {
                    out.add(0, workView(w, r));
                }
            }
            return page(r, "personalVideos", out);
        });
        server.on("/user/findCollectSmallVideoList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : db.targets("collectWork", s(r.user(), "userId"))) {
                JsonObject w = db.find("works", "videoId", id);
                if (w != null && classMatch(s(w, "classId"), r.s("classId"))) {
                    out.add(workView(w, r));
                }
            }
            return page(r, "collectSmallVideos", out);
        });
        server.on("/user/publishSmallVideo.json", r -> {
            JsonObject me = r.user();
            if (!r.has("mediaUrl")) {
                throw fail("请先上传视频");
            }
            JsonObject w = obj("videoId", db.newId(), "stuId", s(me, "userId"), "videoType", "01", "playCount", 0,
                    "createTime", now(), "accessScope", "3");
            copyParams(r, w, "classId", "longitude", "latitude", "address", "coverImageUrl", "mediaUrl", "schoolId", "title",
                    "description", "accessScope");
            db.t("works").add(w);
            return workView(w, r);
        });
        BackendServer.Handler praise = r -> {
            JsonObject w = db.need("works", "videoId", r.require("mediaId"));
            db.setRel("praiseWork", s(r.user(), "userId"), s(w, "videoId"), !r.path.contains("cancel"));
            return resultEntity(w);
        };
        server.on("/media/media_praise.json", praise);
        server.on("/media/cancel_media_praise.json", praise);
        BackendServer.Handler collect = r -> {
            JsonObject w = db.need("works", "videoId", r.require("mediaId"));
            db.setRel("collectWork", s(r.user(), "userId"), s(w, "videoId"), !r.path.contains("cancel"));
            return resultEntity(w);
        };
        server.on("/media/collecte.json", collect);
        server.on("/media/cancel_collecte.json", collect);
        server.on("/media/add_play_count.json", r -> {
            JsonObject w = db.need("works", "videoId", r.require("mediaId"));
            w.addProperty("playCount", n(w, "playCount") + 1);
            return resultEntity(w);
        });
        server.on("/media/comment_list.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            String uid = r.uid();
            for (JsonObject c : db.where("mediaComments", "mediaId", r.s("mediaId"))) {
                JsonObject author = db.find("users", "userId", s(c, "userId"));
                JsonObject v = copy(c);
                v.addProperty("userName", s(author, "userName"));
                v.addProperty("headUrl", s(author, "faceUrl"));
                v.addProperty("selfComment", s(c, "userId").equals(uid));
                v.addProperty("isSelfComment", s(c, "userId").equals(uid));
                // CommentEntity reads createTime in seconds.
                v.addProperty("createTime", epochSeconds(s(c, "createTime")));
                out.add(0, v);
            }
            return page(r, "commentListDTOs", out);
        });
        server.on("/media/comment.json", r -> {
            JsonObject w = db.need("works", "videoId", r.require("mediaId"));
            String content = r.require("content").trim();
            if (content.isEmpty()) {
                throw fail("评论内容不能为空");
            }
            JsonObject c = obj("id", db.newId(), "mediaId", s(w, "videoId"), "mediaSouce", r.s("mediaSouce"),
                    "userId", s(r.user(), "userId"), "content", content, "createTime", now());
            db.t("mediaComments").add(c);
            return c;
        });
        server.on("/media/delete_comment.json", r -> {
            JsonObject c = db.need("mediaComments", "id", r.require("commentId"));
            if (!s(c, "userId").equals(s(r.user(), "userId"))) {
                throw fail("只能删除自己的评论");
            }
            db.t("mediaComments").remove(c);
            return null;
        });
        server.on("/media/delete_personal_media.json", r -> {
            JsonObject w = db.need("works", "videoId", r.require("mediaId"));
            if (!s(w, "stuId").equals(s(r.user(), "userId"))) {
                throw fail("只能删除自己的作品");
            }
            db.t("works").remove(w);
            return null;
        });
        server.on("/media/report.json", r -> {
            db.need("works", "videoId", r.require("mediaId"));
            db.t("reports").add(withUser(paramsObject(r), r));
            return null;
        });
        server.on("/cloud_video/get_vedio_url.json", r -> {
            JsonObject w = db.find("works", "videoId", r.s("videoId"));
            String url = w != null ? s(w, "mediaUrl") : r.s("mediaUrl");
            return obj("mediaUrl", url, "watermarkedMediaUrl", url);
        });
        server.on("/cloudVideo/getCloudVideoSign.json", r -> {
            r.user();
            // The signature is random text with a prefix. It is not an upload signature the cloud
            // video service would accept, so an upload that relies on it is refused by that
            // service.
            return obj("signature", "standin-vod-sign-" + UUID.randomUUID());
        });
    }

    private JsonObject withUser(JsonObject o, Req r) {
        o.addProperty("userId", s(r.user(), "userId"));
        o.addProperty("createTime", now());
        return o;
    }

    /** accessScope as PrivacyPickerDialog sends it: "3" everyone, "2" the work's school (its members), "1" the author only. */
    private boolean visible(JsonObject w, Req r) {
        String scope = s(w, "accessScope");
        if (s(w, "stuId").equals(r.uid())) {
            return true;
        }
        if ("1".equals(scope)) {
            return false;
        }
        return !"2".equals(scope) || db.rel("member", r.uid(), s(w, "schoolId"));
    }

    /** Two different users who are members of one school. */
    private boolean classmates(String uid, String other) {
        if (uid.isEmpty() || uid.equals(other)) {
            return false;
        }
        for (String school : db.targets("member", uid)) {
            if (db.rel("member", other, school)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject resultEntity(JsonObject w) {
        String id = s(w, "videoId");
        return obj("favoritesTotal", db.users("collectWork", id).size(), "praiseTotal", db.users("praiseWork", id).size(),
                "playTotal", n(w, "playCount"), "completeFlag", 0);
    }

    /** WorksEntity: author, school, counts and the caller's praise/collect flags. */
    private JsonObject workView(JsonObject w, Req r) {
        JsonObject o = copy(w);
        String id = s(w, "videoId");
        String uid = r.uid();
        JsonObject author = db.find("users", "userId", s(w, "stuId"));
        o.addProperty("userName", s(author, "userName"));
        o.addProperty("stuHeadUrl", s(author, "faceUrl"));
        o.addProperty("headUrl", s(author, "faceUrl"));
        JsonObject sc = db.find("schools", "id", s(w, "schoolId"));
        if (sc != null) {
            o.addProperty("schoolName", s(sc, "name"));
            o.addProperty("schoolHeadUrl", s(sc, "logoUrl"));
        }
        o.addProperty("collectionNum", db.users("collectWork", id).size());
        o.addProperty("collectionFlag", db.rel("collectWork", uid, id) ? 1 : 0);
        o.addProperty("fabulousNum", db.users("praiseWork", id).size());
        o.addProperty("fabulousFlag", db.rel("praiseWork", uid, id) ? 1 : 0);
        o.addProperty("commentNum", db.where("mediaComments", "mediaId", id).size());
        o.addProperty("isUser", s(w, "stuId").equals(uid) ? "1" : "0");
        String distance = distance(w, r);
        if (!distance.isEmpty()) {
            o.addProperty("distance", distance);
        }
        return o;
    }

    // ================================================================== orders, payment, coupons, reservations

    private void registerOrders() {
        server.on("/order/order_finished_list.json", r -> {
            String uid = s(r.user(), "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.where("orders", "userId", uid)) {
                if (!b(o, "paid")) {
                    continue;
                }
                JsonObject l = db.find("lessons", "lessonsId", s(o, "lessonId"));
                if (r.has("lessonsType") && !r.s("lessonsType").equals("0") && !r.s("lessonsType").equals(s(l, "lessonsType"))) {
                    continue;
                }
                if (!withinTime(s(o, "createDate"), r.s("timeType"))) {
                    continue;
                }
                out.add(0, orderView(o, l));
            }
            return page(r, "orderFinisheds", out);
        });
        server.on("/order/applyLessonRefund.json", r -> {
            JsonObject o = ownOrder(r, r.require("id"));
            if (!"01".equals(s(o, "orderStatus")) && !"02".equals(s(o, "orderStatus"))) {
                throw fail("该订单不能退课");
            }
            o.addProperty("orderStatus", "03");
            db.setRel("enrol", s(o, "userId"), s(o, "lessonId"), false);
            return null;
        });
        server.on("/order/confirm_finish.json", r -> {
            // orderStatus 01 unconfirmed, 02 confirmed, 03 refunded, 04 finished; commentFlag 1 = may be reviewed.
            JsonObject o = ownOrder(r, r.require("orderId"));
            if ("03".equals(s(o, "orderStatus"))) {
                throw fail("已退课的订单不能完成");
            }
            if (!"01".equals(s(o, "orderStatus"))) {
                throw fail("该订单已确认");
            }
            o.addProperty("orderStatus", "02");
            o.addProperty("commentFlag", 1);
            return null;
        });
        server.on("/lessons_order_comment/lessons_order_comment.json", r -> {
            JsonObject o = ownOrder(r, r.require("orderId"));
            if (n(o, "commentFlag") != 1) {
                throw fail("该订单不能评价");
            }
            if (!r.has("commentContent")) {
                throw fail("请输入评价内容");
            }
            // core: the score out of 10 (two per star).
            db.t("lessonComments").add(obj("id", db.newId(), "lessonsId", s(o, "lessonId"), "userId", s(o, "userId"),
                    "comment", r.s("commentContent"), "score", r.has("core") ? r.s("core") : "10",
                    "date", now().substring(0, 10)));
            o.addProperty("orderStatus", "04");
            o.addProperty("commentFlag", 0);
            return null;
        });
        server.on("/order/joinStudy.json", r -> {
            // Free enrolment: only for a lesson whose (activity) price is zero.
            JsonObject l = db.need("lessons", "lessonsId", r.require("id"));
            JsonObject me = r.user();
            String price = l.has("activityPrice") ? s(l, "activityPrice") : s(l, "lessonsPrice");
            if (n(l, "isFree") != 1 && parsePrice(price) > 0) {
                throw fail("该课程需要购买");
            }
            if (db.rel("enrol", s(me, "userId"), s(l, "lessonsId"))) {
                throw fail("已加入学习");
            }
            newOrder(me, l, "0.00", true);
            return null;
        });
        BackendServer.Handler buy = r -> {
            // Creates an unpaid order; no payment credentials are issued, so no payment can succeed.
            JsonObject l = db.need("lessons", "lessonsId", r.require("id"));
            JsonObject me = r.user();
            if (db.rel("enrol", s(me, "userId"), s(l, "lessonsId"))) {
                throw fail("已购买该课程");
            }
            String price = l.has("activityPrice") ? s(l, "activityPrice") : s(l, "lessonsPrice");
            JsonObject o = newOrder(me, l, price, false);
            JsonObject pay = obj("orderNo", s(o, "orderNo"), "price", price, "appId", "", "partnerId", "", "prepayId", "",
                    "packageValue", "", "nonceStr", "", "timeStamp", "", "sign", "");
            if (r.path.contains("other")) {
                pay.addProperty("qrCodeUrl", db.base + "/pages/pay-" + s(o, "orderNo") + ".html");
            }
            r.message = "订单已创建，待支付";
            return pay;
        };
        server.on("/order/buyLesson.json", buy);
        server.on("/order/otherBuyLesson.json", buy);
        server.on("/order/getOrderIsConfirm.json", r -> {
            JsonObject o = db.need("orders", "orderNo", r.require("orderNo"));
            return obj("completeFlag", b(o, "paid") ? 1 : 0, "orderNo", s(o, "orderNo"));
        });
        server.on("/coupon/getCouponList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("coupons", "userId", s(r.user(), "userId"))) {
                out.add(copy(c));
            }
            // status as CouponActivity reads it: 1 usable, 2 used; usable ones first.
            out.sort(Comparator.comparingInt((JsonObject c) -> n(c, "status")));
            return page(r, "couponListDTOS", out);
        });
        server.on("/coupon/useCoupon.json", r -> {
            // A coupon the user owns and has not used enrols them in the lesson; the coupon is then used up.
            JsonObject l = db.need("lessons", "lessonsId", r.require("lessonId"));
            JsonObject me = r.user();
            if (n(l, "couponsBtn") != 1) {
                throw fail("该课程不支持优惠券");
            }
            JsonObject coupon = null;
            for (JsonObject c : db.where("coupons", "userId", s(me, "userId"))) {
                if (n(c, "status") == 1) {
                    coupon = c;
                    break;
                }
            }
            if (coupon == null) {
                throw fail("没有可用的优惠券");
            }
            coupon.addProperty("status", 2);
            newOrder(me, l, "0.00", true);
            return obj("couponId", s(coupon, "couponId"));
        });
        server.on("/lessons/subscribleDownLesson.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("lessonId"));
            JsonObject me = r.user();
            if (!"3".equals(s(l, "lessonsType"))) {
                throw fail("只有线下课可以预约");
            }
            for (JsonObject old : db.where("reservations", "userId", s(me, "userId"))) {
                if (s(old, "lessonId").equals(s(l, "lessonsId")) && "00".equals(s(old, "state"))) {
                    // 1084: already reserved; DetailsBottomView shows ReserveDialog's "reserved" layout for it.
                    throw new ApiError("1084", "已预约，请等待学校联系");
                }
            }
            JsonObject res = obj("subscribleId", db.newId(), "userId", s(me, "userId"), "lessonId", s(l, "lessonsId"),
                    "schoolId", r.has("schoolId") ? r.s("schoolId") : s(l, "schoolId"), "state", "00",
                    "subscribleDate", now(), "auditionDate", "");
            db.t("reservations").add(res);
            return obj("subscribleId", s(res, "subscribleId"));
        });
        server.on("/lessons/subscribleLessonList.json", r -> {
            // state: a two-letter reservation state filters; the list's menu sends "0" newest first, "1" school
            // nearest to the user's address, "2" most popular lesson first.
            String state = r.s("state");
            JsonObject me = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject res : db.where("reservations", "userId", s(me, "userId"))) {
                if (state.length() == 2 && !state.equals(s(res, "state"))) {
                    continue;
                }
                JsonObject l = db.find("lessons", "lessonsId", s(res, "lessonId"));
                JsonObject sc = db.find("schools", "id", s(res, "schoolId"));
                JsonObject v = copy(res);
                v.addProperty("lessonName", s(l, "lessonsTitle"));
                v.addProperty("lessonLogo", l == null ? "" : firstCover(l));
                v.addProperty("schoolName", s(sc, "name"));
                v.addProperty("schoolLogo", s(sc, "logoUrl"));
                v.addProperty("schoolPhone", s(sc, "mobile"));
                v.addProperty("popularity", n(l, "popularity"));
                v.addProperty("far", sc == null || s(me, "latitude").isEmpty() ? Double.MAX_VALUE
                        : Math.hypot(Double.parseDouble(s(sc, "latitude")) - Double.parseDouble(s(me, "latitude")),
                        Double.parseDouble(s(sc, "longitude")) - Double.parseDouble(s(me, "longitude"))));
                out.add(v);
            }
            if ("1".equals(state)) {
                out.sort(Comparator.comparingDouble((JsonObject v) -> v.get("far").getAsDouble()));
            } else if ("2".equals(state)) {
                out.sort(Comparator.comparingInt((JsonObject v) -> -n(v, "popularity")));
            } else {
                out.sort(Comparator.comparing((JsonObject v) -> s(v, "subscribleDate")).reversed());
            }
            return page(r, "subscribleLessons", out);
        });
        server.on("/lessons/updateSubscribleStatus.json", r -> {
            // 00 reserved, 01 school called, 02 audition booked; then 03 audition done (earns a free-lesson
            // coupon) or 04 cancelled.
            JsonObject res = db.need("reservations", "subscribleId", r.require("subscribleId"));
            if (!s(res, "userId").equals(s(r.user(), "userId"))) {
                throw fail("不是您的预约");
            }
            String to = r.require("state");
            String from = s(res, "state");
            // the user moves a reservation only to 03 or 04; 01 and 02 are the school's steps
            if (!"03".equals(to) && !"04".equals(to)) {
                throw fail("该状态由校区设置");
            }
            if ("03".equals(to) && !"02".equals(from)) {
                throw fail("还未安排试听");
            }
            if ("04".equals(to) && !"00".equals(from) && !"01".equals(from) && !"02".equals(from)) {
                throw fail("该预约不能取消");
            }
            res.addProperty("state", to);
            if ("03".equals(to)) {
                db.t("coupons").add(obj("couponId", db.newId(), "userId", s(res, "userId"), "type", 1, "status", 1,
                        "tryScope", "全部课程", "useWay", "购买课程时抵扣全额", "createTime", now()));
            }
            return null;
        });
        server.on("/user/findSubscribeList.json", r -> {
            // Live lessons the user has joined, soonest first.
            List<JsonObject> out = new ArrayList<>();
            for (String id : db.targets("enrol", s(r.user(), "userId"))) {
                JsonObject l = db.find("lessons", "lessonsId", id);
                if (l != null && "2".equals(s(l, "lessonsType"))) {
                    out.add(lessonView(l, r, false));
                }
            }
            return page(r, "subscribeLessons", out);
        });
        server.on("/live/getAgoraInfo.json", r -> {
            JsonObject l = db.need("lessons", "lessonsId", r.require("lessonId"));
            JsonObject me = r.user();
            if (!"2".equals(s(l, "lessonsType")) || n(l, "lessonsDirectState") != 2) {
                return null; // not started or ended
            }
            JsonObject sc = db.find("schools", "id", s(l, "schoolId"));
            // The rtcToken and rtmToken here are plain text built from the user id, not tokens
            // issued by Agora. An Agora project that requires tokens rejects them when a client
            // joins a channel or logs in to RTM.
            JsonObject info = obj("userId", s(me, "userId"), "userName", s(me, "userName"), "roomId", "lesson-" + s(l, "lessonsId"),
                    "rtcToken", "standin-rtc-" + s(me, "userId"), "rtmToken", "standin-rtm-" + s(me, "userId"),
                    "lessonId", s(l, "lessonsId"), "schoolId", s(l, "schoolId"), "schoolName", s(sc, "name"),
                    "schoolLogoUrl", s(sc, "logoUrl"), "isTry", db.rel("enrol", s(me, "userId"), s(l, "lessonsId")) ? 0 : 1,
                    "lessonsTitle", s(l, "lessonsTitle"), "collectFlag", db.rel("collectSchool", s(me, "userId"), s(l, "schoolId")) ? 1 : 0,
                    "isPayment", db.rel("enrol", s(me, "userId"), s(l, "lessonsId")) ? 1 : 0,
                    // "01" broadcast from the teacher's PC (with a whiteboard), "02" from the teacher's phone.
                    "directType", l.has("directType") ? s(l, "directType") : "02",
                    // The lesson is live (state 2), so its teacher is broadcasting; the learner is never the broadcaster.
                    "isBroadcaster", "N", "online", 1);
            if ("01".equals(s(info, "directType"))) {
                info.add("board", obj("uuid", "board-" + s(l, "lessonsId"), "boardToken", "standin-board-" + s(l, "lessonsId")));
            }
            return info;
        });
        server.on("/live/reproting.json", r -> {
            db.t("reports").add(withUser(paramsObject(r), r));
            return null;
        });
    }

    private JsonObject ownOrder(Req r, String id) {
        JsonObject o = db.find("orders", "orderId", id);
        if (o == null) {
            o = db.need("orders", "orderNo", id);
        }
        if (!s(o, "userId").equals(s(r.user(), "userId"))) {
            throw fail("不是您的订单");
        }
        return o;
    }

    private JsonObject newOrder(JsonObject me, JsonObject l, String price, boolean paid) {
        String id = db.newId();
        // An offline lesson (type 3) is reviewed after the learner confirms it finished; others may be reviewed at once.
        JsonObject o = obj("orderId", id, "orderNo", "LA" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
                "userId", s(me, "userId"), "lessonId", s(l, "lessonsId"), "orderStatus", "01", "price", price,
                "createDate", now(), "commentFlag", paid && !"3".equals(s(l, "lessonsType")) ? 1 : 0, "paid", paid);
        db.t("orders").add(o);
        if (paid) {
            db.setRel("enrol", s(me, "userId"), s(l, "lessonsId"), true);
        }
        return o;
    }

    private static double parsePrice(String p) {
        try {
            return p.isEmpty() ? 0 : Double.parseDouble(p);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** timeType (the order filter menu's keys) "1": last month, "2": three months, "3": half a year, "4": a year; empty: all. */
    private static boolean withinTime(String date, String timeType) {
        int days = "1".equals(timeType) ? 31 : "2".equals(timeType) ? 92 : "3".equals(timeType) ? 183 : "4".equals(timeType) ? 366 : -1;
        if (days < 0 || date.length() < 10) {
            return true;
        }
        long day = java.time.LocalDate.parse(date.substring(0, 10)).toEpochDay();
        return Store.today() - day <= days;
    }

    /** LessonOrderEntity keys. */
    private JsonObject orderView(JsonObject o, JsonObject l) {
        JsonObject v = copy(o);
        JsonObject sc = l == null ? null : db.find("schools", "id", s(l, "schoolId"));
        v.addProperty("type", s(l, "lessonsType"));
        v.addProperty("title", s(l, "lessonsTitle"));
        v.addProperty("lessonCoverImageUrl", l == null ? "" : firstCover(l));
        v.addProperty("schoolName", s(sc, "name"));
        v.addProperty("logoUrl", s(sc, "logoUrl"));
        v.remove("paid");
        return v;
    }

    // ================================================================== study rooms

    private void registerRooms() {
        server.on("/studyRoom/studyRoomList.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : db.t("studyRooms")) {
                if (matches(room, r.s("keyWords"), "roomName", "studyContent", "roomId")) {
                    out.add(roomView(room, r));
                }
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> n(o, "playFlag") == 2 ? 0 : 1));
            return page(r, "studyRoomList", out);
        });
        server.on("/studyRoom/userStudyStatistics.json", r -> studyStatistics(r.user()));
        server.on("/studyRoom/studyStatisticsShare.json", r -> {
            r.user();
            return obj("imgUrl", db.base + "/files/share-stats-" + r.uid() + ".png");
        });
        server.on("/studyRoom/queryAreaAndGrade.json", r -> {
            JsonArray grades = new JsonArray();
            for (JsonObject g : db.t("grades")) {
                grades.add(copy(g));
            }
            JsonArray areas = new JsonArray();
            for (JsonObject a : db.t("roomAreas")) {
                areas.add(copy(a));
            }
            return obj("gradeInfoList", grades, "areaInfoList", areas);
        });
        server.on("/studyRoom/createStudyRoom.json", r -> {
            JsonObject me = r.user();
            if (!r.has("roomName")) {
                throw fail("请输入房间名称");
            }
            JsonObject room;
            if (r.has("roomId")) {
                room = ownRoom(r);
            } else {
                room = obj("roomId", db.newId(), "ownerId", s(me, "userId"), "roomType", r.has("roomType") ? r.s("roomType") : "2",
                        "roomFlag", 0, "members", new JsonArray(), "videoUsers", new JsonArray());
                // subFlag 1 reserves the room for playTime; otherwise it opens now.
                boolean reserved = r.i("subFlag", 0) == 1;
                room.addProperty("playFlag", reserved ? 1 : 2);
                room.addProperty("playTime", reserved ? r.s("playTime") : "");
                db.t("studyRooms").add(room);
            }
            copyParams(r, room, "roomName", "studyContent", "grade", "areaCode", "roomNotice");
            if (r.has("coverImageUrl")) {
                String cover = r.s("coverImageUrl");
                room.addProperty("coverImageUrl", cover.startsWith("http") ? cover : db.base + "/files/" + cover);
            }
            JsonObject res = new JsonObject();
            res.addProperty("roomId", Long.parseLong(s(room, "roomId"))); // a number: the app cuts it at the "."
            return res;
        });
        server.on("/studyRoom/queryStudyRoomInfo.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            return obj("roomId", s(room, "roomId"), "roomName", s(room, "roomName"), "coverImageUrl", s(room, "coverImageUrl"),
                    "roomType", s(room, "roomType"), "studyContent", s(room, "studyContent"), "roomNotice", s(room, "roomNotice"),
                    "grade", s(room, "grade"), "areaCode", s(room, "areaCode"));
        });
        server.on("/studyRoom/studyRoomDetail.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            JsonObject me = r.user();
            if (n(room, "playFlag") == 1 && !s(room, "ownerId").equals(s(me, "userId"))) {
                throw fail("房间尚未开播");
            }
            if (n(room, "playFlag") == 1) {
                room.addProperty("playFlag", 2); // the owner opens a reserved room
            }
            addTo(room, "members", s(me, "userId"));
            if (s(room, "ownerId").equals(s(me, "userId"))) {
                addTo(room, "videoUsers", s(me, "userId")); // the owner's camera is on from entry
            }
            return roomDetail(room, me);
        });
        server.on("/studyRoom/getStudyRoomSystemNotice.json", r -> obj("systemNotice", db.root.get("studyRoomSystemNotice").getAsString()));
        server.on("/studyRoom/subscribeStudyRoom.json", r -> roomToggle(r, true));
        server.on("/studyRoom/cancelSubscribeStudyRoom.json", r -> roomToggle(r, false));
        server.on("/studyRoom/deleteSubscribeStudyRoom.json", r -> {
            JsonObject room = ownRoom(r);
            if (n(room, "playFlag") != 1) {
                throw fail("只能取消未开播的房间");
            }
            db.t("studyRooms").remove(room);
            return roomDetail(room, r.user());
        });
        server.on("/studyRoom/startSudy.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            JsonObject me = r.user();
            addTo(room, "members", s(me, "userId"));
            me.addProperty("studyStart", System.currentTimeMillis());
            me.addProperty("studyRoom", s(room, "roomId"));
            return null;
        });
        server.on("/studyRoom/overSudy.json", r -> {
            JsonObject me = r.user();
            long seconds = endStudy(me);
            return obj("studyDuration", seconds);
        });
        server.on("/studyRoom/leaveRoom.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            JsonObject me = r.user();
            String who = r.has("userId") && !r.s("userId").equals(s(me, "userId")) ? r.s("userId") : s(me, "userId");
            if (!who.equals(s(me, "userId")) && !s(room, "ownerId").equals(s(me, "userId"))) {
                throw fail("只有房主可以请人离开");
            }
            removeFrom(room, "members", who);
            removeFrom(room, "videoUsers", who);
            removeFrom(room, "applies", who);
            if (who.equals(s(me, "userId"))) {
                endStudy(me);
            }
            return null;
        });
        server.on("/studyRoom/overStudyShare.json", r -> obj("imgUrl", db.base + "/files/share-study-" + r.require("roomId") + "-"
                + r.i("studyDuration", 0) + ".png"));
        server.on("/studyRoom/shareStudyRoom.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            return obj("studyRoomUrl", db.base + "/pages/room-" + s(room, "roomId") + ".html", "roomName", s(room, "roomName"));
        });
        server.on("/studyRoom/queryStudyRoomUserList.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            JsonArray users = new JsonArray();
            for (String id : Store.stringList(room.get("members"))) {
                JsonObject u = db.find("users", "userId", id);
                users.add(obj("userId", id, "userName", s(u, "userName"), "faceUrl", s(u, "faceUrl"),
                        "studyHour", String.format(java.util.Locale.ROOT, "%.1f", studySeconds(id, 0) / 3600.0),
                        "videoUserFlag", Store.stringList(room.get("videoUsers")).contains(id) ? 1 : 0,
                        "banSpeakFlag", Store.stringList(room.get("banned")).contains(id)));
            }
            return obj("studyRoomUserCount", String.valueOf(users.size()), "studyRoomUserList", users);
        });
        server.on("/studyRoom/videoUserList.json", r -> obj("videoUsers", videoUsers(db.need("studyRooms", "roomId", r.require("roomId")))));
        server.on("/studyRoom/applyVideoUserList.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            JsonArray out = new JsonArray();
            for (String id : Store.stringList(room.get("applies"))) {
                JsonObject u = db.find("users", "userId", id);
                out.add(obj("userId", id, "userName", s(u, "userName"), "faceUrl", s(u, "faceUrl"),
                        "studyDuration", String.valueOf(studySeconds(id, 0) / 60)));
            }
            return obj("seatVideo", String.valueOf(Store.stringList(room.get("videoUsers")).size()), "applyVideoUsers", out);
        });
        server.on("/studyRoom/applyVideo.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            String uid = s(r.user(), "userId");
            if (Store.stringList(room.get("videoUsers")).contains(uid)) {
                throw fail("已在连麦中");
            }
            addTo(room, "applies", uid);
            return null;
        });
        server.on("/studyRoom/cancelApplyVideo.json", r -> {
            removeFrom(db.need("studyRooms", "roomId", r.require("roomId")), "applies", s(r.user(), "userId"));
            return null;
        });
        server.on("/studyRoom/agreeVideo.json", r -> {
            JsonObject room = ownRoom(r);
            String who = r.require("userId");
            if (!Store.stringList(room.get("applies")).contains(who)) {
                throw fail("该用户没有申请连麦");
            }
            removeFrom(room, "applies", who);
            addTo(room, "videoUsers", who);
            return obj("videoUsers", videoUsers(room));
        });
        server.on("/studyRoom/overVideo.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            removeFrom(room, "videoUsers", s(r.user(), "userId"));
            if (r.i("videoDuration", 0) > 0) {
                db.t("videoSessions").add(obj("userId", s(r.user(), "userId"), "roomId", s(room, "roomId"), "day", Store.today(),
                        "seconds", r.i("videoDuration", 0)));
            }
            return null;
        });
        server.on("/studyRoom/closeShareVideo.json", r -> {
            JsonObject room = ownRoom(r);
            removeFrom(room, "videoUsers", r.require("userId"));
            return null;
        });
        server.on("/studyRoom/openShareVideo.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            String uid = s(r.user(), "userId");
            addTo(room, "videoUsers", uid);
            return obj("videoUserId", Long.parseLong(uid), "rtcToken", "standin-rtc-" + uid);
        });
        server.on("/studyRoom/banSpeak.json", r -> {
            JsonObject room = ownRoom(r);
            String who = r.require("userId");
            if (r.i("type", 1) == 1) {
                addTo(room, "banned", who);
            } else {
                removeFrom(room, "banned", who);
            }
            return null;
        });
        server.on("/studyRoom/likeAnchor.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            db.setRel("likeAnchor", s(r.user(), "userId"), s(room, "roomId") + ":" + r.require("anchorId"), true);
            return obj("videoUsers", videoUsers(room));
        });
        server.on("/studyRoom/likeAnchorCount.json", r -> {
            JsonArray out = new JsonArray();
            for (String id : db.users("likeAnchor", r.require("roomId") + ":" + r.require("anchorId"))) {
                JsonObject u = db.find("users", "userId", id);
                out.add(obj("userName", s(u, "userName"), "faceUrl", s(u, "faceUrl"), "count", 1));
            }
            return out;
        });
        server.on("/studyRoom/saveQuestionImage.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            String url = r.require("imageUrl");
            JsonObject q = obj("id", db.newId(), "roomId", s(room, "roomId"), "userId", s(r.user(), "userId"),
                    "imageUrl", url.startsWith("http") ? url : db.base + "/files/" + url, "createTime", now());
            db.t("questionImages").add(q);
            r.message = "保存成功";
            return null;
        });
        server.on("/studyRoom/questionImageList.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : db.where("questionImages", "roomId", s(room, "roomId"))) {
                JsonObject u = db.find("users", "userId", s(q, "userId"));
                JsonObject v = copy(q);
                v.addProperty("nickName", s(u, "userName"));
                v.addProperty("faceUrl", s(u, "faceUrl"));
                v.addProperty("showBtn", s(q, "userId").equals(r.uid()) || s(room, "ownerId").equals(r.uid()));
                out.add(0, v);
            }
            return page(r, "qestionImageInfoList", out);
        });
        server.on("/studyRoom/deleteQuestionImage.json", r -> {
            JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
            String uid = s(r.user(), "userId");
            for (JsonObject q : db.where("questionImages", "roomId", s(room, "roomId"))) {
                if (s(q, "imageUrl").equals(r.s("imageUrl")) || s(q, "imageUrl").endsWith("/" + r.s("imageUrl"))) {
                    if (!s(q, "userId").equals(uid) && !s(room, "ownerId").equals(uid)) {
                        throw fail("只能删除自己的图片");
                    }
                    db.t("questionImages").remove(q);
                    return null;
                }
            }
            throw new ApiError(BackendServer.CODE_NOT_FOUND, "图片不存在");
        });
        server.on("/studyRoom/queryStudyRoomActivityInfo.json", r -> db.root.getAsJsonObject("activity").deepCopy());
    }

    private JsonObject ownRoom(Req r) {
        JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
        if (!s(room, "ownerId").equals(s(r.user(), "userId"))) {
            throw fail("只有房主可以操作");
        }
        return room;
    }

    private JsonElement roomToggle(Req r, boolean on) {
        JsonObject room = db.need("studyRooms", "roomId", r.require("roomId"));
        JsonObject me = r.user();
        db.setRel("subscribeRoom", s(me, "userId"), s(room, "roomId"), on);
        return roomDetail(room, me);
    }

    private static void addTo(JsonObject o, String key, String id) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        if (!Store.stringList(o.get(key)).contains(id)) {
            o.getAsJsonArray(key).add(id);
        }
    }

    private static void removeFrom(JsonObject o, String key, String id) {
        if (o.has(key) && o.get(key).isJsonArray()) {
            JsonArray a = o.getAsJsonArray(key);
            for (int i = a.size() - 1; i >= 0; i--) {
                if (Store.text(a.get(i)).equals(id)) {
                    a.remove(i);
                }
            }
        }
    }

    /** ClassRoomEntity: the list row, with the caller's subscription and owner-cancel flags. */
    private JsonObject roomView(JsonObject room, Req r) {
        JsonObject o = copy(room);
        List<String> members = Store.stringList(room.get("members"));
        JsonObject owner = db.find("users", "userId", s(room, "ownerId"));
        o.addProperty("ownerName", s(owner, "userName"));
        o.addProperty("userCount", members.size());
        List<String> faces = new ArrayList<>();
        for (String id : members) {
            faces.add(s(db.find("users", "userId", id), "faceUrl"));
        }
        o.add("faceUrlList", Store.strings(faces));
        o.addProperty("userId", members.isEmpty() ? "0" : members.get(members.size() - 1));
        boolean mine = s(room, "ownerId").equals(r.uid());
        o.addProperty("showOwnerCancel", mine && n(room, "playFlag") == 1);
        o.addProperty("subRoomFlag", db.rel("subscribeRoom", r.uid(), s(room, "roomId")));
        o.addProperty("roomType", roomTypeName(room));
        o.remove("members");
        o.remove("videoUsers");
        o.remove("applies");
        o.remove("banned");
        return o;
    }

    /** ClassRoomInfoEntity for the caller. */
    private JsonObject roomDetail(JsonObject room, JsonObject me) {
        String uid = s(me, "userId");
        List<String> members = Store.stringList(room.get("members"));
        List<String> faces = new ArrayList<>();
        for (String id : members) {
            faces.add(s(db.find("users", "userId", id), "faceUrl"));
        }
        JsonArray liked = new JsonArray();
        for (String target : db.targets("likeAnchor", uid)) {
            if (target.startsWith(s(room, "roomId") + ":")) {
                liked.add(Long.parseLong(target.substring(target.indexOf(':') + 1)));
            }
        }
        // agoraAppId is always an empty string, and the tokens are text built from the user id. An
        // Agora engine needs a real app ID to be created, so a client that reads its app ID only
        // from this field cannot start RTC with it.
        return obj("roomId", s(room, "roomId"), "roomName", s(room, "roomName"), "roomNotice", s(room, "roomNotice"),
                "roomType", roomTypeName(room), "userCount", members.size(),
                "banSpeakFlag", Store.stringList(room.get("banned")).contains(uid), "faceUrl", s(me, "faceUrl"),
                "roomOwnerFlag", s(room, "ownerId").equals(uid) ? 1 : 0, "roomOwnerId", s(room, "ownerId"),
                "rtcToken", "standin-rtc-" + uid, "rtmToken", "standin-rtm-" + uid, "agoraAppId", "",
                "userId", uid, "userName", s(me, "userName"), "faceUrlList", Store.strings(faces), "likeAnchors", liked,
                "videoUsers", videoUsers(room));
    }

    /** Lists and the live room show the type's name; the create/edit form sends and reads its code (1 大ROOM, 2 大HOUSE). */
    private static String roomTypeName(JsonObject room) {
        return "1".equals(s(room, "roomType")) ? "大ROOM" : "大HOUSE";
    }

    private JsonArray videoUsers(JsonObject room) {
        JsonArray out = new JsonArray();
        for (String id : Store.stringList(room.get("videoUsers"))) {
            out.add(obj("videoUserId", id, "shareVideoUserId", 0, "videoFaceUrl", s(db.find("users", "userId", id), "faceUrl"),
                    "roomOwnerFlag", s(room, "ownerId").equals(id) ? 1 : 0, "videoDuration", 0));
        }
        return out;
    }

    private long endStudy(JsonObject me) {
        if (!me.has("studyStart")) {
            return 0;
        }
        long seconds = (System.currentTimeMillis() - me.get("studyStart").getAsLong()) / 1000;
        db.t("studySessions").add(obj("userId", s(me, "userId"), "roomId", s(me, "studyRoom"), "day", Store.today(),
                "seconds", seconds));
        me.remove("studyStart");
        me.remove("studyRoom");
        return seconds;
    }

    /** Seconds studied in the last `days` days (0: today only; -1: all). */
    private long studySeconds(String uid, int days) {
        long total = 0;
        for (JsonObject sess : db.where("studySessions", "userId", uid)) {
            long age = Store.today() - sess.get("day").getAsLong();
            if (days < 0 || age <= days) {
                total += sess.get("seconds").getAsLong();
            }
        }
        return total;
    }

    /** Seconds of a user's sessions (study or seat) in the last `days` days. */
    private long periodSeconds(String table, String uid, int days) {
        long total = 0;
        for (JsonObject sess : db.where(table, "userId", uid)) {
            if (Store.today() - sess.get("day").getAsLong() <= days) {
                total += sess.get("seconds").getAsLong();
            }
        }
        return total;
    }

    /** The most seconds studied on one day within the last `days` days. */
    private long longestDay(String table, String uid, int days) {
        java.util.Map<Long, Long> perDay = new java.util.HashMap<>();
        for (JsonObject sess : db.where(table, "userId", uid)) {
            long day = sess.get("day").getAsLong();
            if (Store.today() - day <= days) {
                perDay.merge(day, sess.get("seconds").getAsLong(), Long::sum);
            }
        }
        long max = 0;
        for (long v : perDay.values()) {
            max = Math.max(max, v);
        }
        return max;
    }

    /** UserStudyInfoEntity from the user's study sessions. */
    private JsonObject studyStatistics(JsonObject u) {
        String uid = s(u, "userId");
        long today = studySeconds(uid, 0);
        java.util.Set<Long> days = new java.util.HashSet<>();
        List<JsonObject> sessions = db.where("studySessions", "userId", uid);
        for (JsonObject sess : sessions) {
            days.add(sess.get("day").getAsLong());
        }
        String week = String.valueOf(studySeconds(uid, 6) / 60);
        String month = String.valueOf(studySeconds(uid, 29) / 60);
        String weekDay = String.valueOf(longestDay("studySessions", uid, 6) / 60);
        String monthDay = String.valueOf(longestDay("studySessions", uid, 29) / 60);
        String weekVideo = String.valueOf(periodSeconds("videoSessions", uid, 6) / 60);
        String monthVideo = String.valueOf(periodSeconds("videoSessions", uid, 29) / 60);
        return obj("userName", s(u, "userName"), "faceUrl", s(u, "faceUrl"),
                "todayStudyHour", String.format("%02d", today / 3600), "todayStudyMin", String.format("%02d", today % 3600 / 60),
                "todayStudySec", String.format("%02d", today % 60), "totalStudyDays", String.valueOf(days.size()),
                "totalStudyDuration", String.valueOf(studySeconds(uid, -1) / 60), "totalStudyTimes", String.valueOf(sessions.size()),
                "weekStudyStatistics", obj("weekStudyDuration", weekDay, "weekTotalStudyDuration", week, "weekTotalVideoDuration", weekVideo),
                "monthStudyStatistics", obj("monthStudyDuration", monthDay, "monthTotalStudyDuration", month,
                        "monthTotalVideoDuration", monthVideo));
    }

    // ================================================================== notices, areas, uploads, logs

    private void registerMisc() {
        server.on("/notices/getSystemNoticesList.json", r -> {
            String uid = s(r.user(), "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject nt : notices(uid)) {
                out.add(0, noticeView(nt, uid));
            }
            return page(r, "systemNoticeListDTOs", out);
        });
        server.on("/notices/getNewSystemNotice.json", r -> {
            String uid = s(r.user(), "userId");
            List<JsonObject> all = notices(uid);
            if (all.isEmpty()) {
                return null;
            }
            JsonObject v = noticeView(all.get(all.size() - 1), uid);
            int unread = unreadNotices(uid);
            v.addProperty("unReadSysNoticeNum", unread);
            v.addProperty("unreadCount", unread);
            v.addProperty("hasUnread", unread > 0);
            return v;
        });
        server.on("/notices/updateSystemNotices.json", r -> {
            String uid = s(r.user(), "userId");
            for (JsonObject nt : notices(uid)) {
                db.setRel("readNotice", uid, s(nt, "id"), true);
            }
            return null;
        });
        server.on("/resource/area/queryProvinceInfo.json", r -> areas(""));
        server.on("/resource/area/queryCityInfo/", r -> areas(idFromPath(r)));
        server.on("/resource/area/queryCountyInfo/", r -> areas(idFromPath(r)));
        server.on("/resource/qiniu/getUploadToken.json", r -> {
            r.user();
            return obj("uploadToken", server.qiniu.newToken(), "uriDomain", db.base + "/files",
                    "upHost", "http://" + server.getUploadHost());
        });
        server.on("/log/logUpload.json", r -> {
            db.t("logs").add(withUser(paramsObject(r), r));
            return null;
        });
    }

    private static String idFromPath(Req r) {
        String last = r.path.substring(r.path.lastIndexOf('/') + 1);
        return last.endsWith(".json") ? last.substring(0, last.length() - 5) : last;
    }

    private JsonArray areas(String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.t("areas")) {
            if (s(a, "parent").equals(parent)) {
                out.add(obj("code", s(a, "code"), "name", s(a, "name"), "id", s(a, "code")));
            }
        }
        return out;
    }

    /** The user's notices and those for everyone, oldest first by createTime. */
    private List<JsonObject> notices(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject nt : db.t("notices")) {
            if (s(nt, "userId").isEmpty() || s(nt, "userId").equals(uid)) {
                out.add(nt);
            }
        }
        out.sort(Comparator.comparing((JsonObject nt) -> s(nt, "createTime")));
        return out;
    }

    private int unreadNotices(String uid) {
        int count = 0;
        for (JsonObject nt : notices(uid)) {
            if (!db.rel("readNotice", uid, s(nt, "id"))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject noticeView(JsonObject nt, String uid) {
        JsonObject v = copy(nt);
        v.remove("userId");
        v.addProperty("readFlag", db.rel("readNotice", uid, s(nt, "id")) ? 1 : 0);
        return v;
    }

    // ================================================================== lists

    /** A page of items under `key`, with pageNo, pageTotal (number of pages) and the totals the callers read. */
    private static JsonObject page(Req r, String key, List<JsonObject> items) {
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = r.i("pageSize", 10);
        if (pageSize <= 0) {
            pageSize = 10;
        }
        JsonArray slice = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            slice.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add(key, slice);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageTotal", (items.size() + pageSize - 1) / pageSize);
        o.addProperty("recTotal", items.size());
        o.addProperty("dataTotal", items.size());
        return o;
    }

    /** True when the keyword is empty or found in one of the fields. */
    private static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        if (o == null) {
            return false;
        }
        for (String f : fields) {
            if (s(o, f).contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Distance in km from the caller's latitude/longitude params (sent with locationFlag) to the item, as "1.2": the app adds the unit. */
    private static String distance(JsonObject item, Req r) {
        if (r == null || Double.isNaN(r.d("latitude")) || Double.isNaN(r.d("longitude"))
                || "false".equals(r.s("locationFlag")) || !item.has("latitude") || s(item, "latitude").isEmpty()) {
            return "";
        }
        double lat1 = Math.toRadians(r.d("latitude"));
        double lat2 = Math.toRadians(Double.parseDouble(s(item, "latitude")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(s(item, "longitude")) - r.d("longitude"));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return String.format(java.util.Locale.ROOT, "%.1f", km);
    }

    private static void sortByDistance(List<JsonObject> items) {
        items.sort(Comparator.comparingDouble((JsonObject o) -> {
            String d = s(o, "distance");
            return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
        }));
    }
}
