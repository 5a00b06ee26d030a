/*
 * Runs Alipay app payments on a ThreadPoolUtils worker and reports each outcome as a PayEvent
 * posted to the default EventBus, so callers learn the result by subscribing rather than from a
 * return value. payWithOrderInfo passes a complete order string to the SDK unchanged, while
 * payWithEntity assembles one from the static helpers: buildOrderParams makes the parameter map,
 * toQueryString and buildQueryString join it with buildKeyValue, and the entity's sign is
 * appended. Both payment paths need the constructor's context to be an Activity, since PayTask is
 * built from it. The Gson instance is used only by buildBizContent.
 */
package pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.ALiPayEntity;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;

import app.activity2.CrashLogger;
import app.activity2.ThreadPoolUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 支付宝支付类，涉及到异步调用，需要注意转调ui线程的动作。
 */

public class AlipayPayment {

    public static final String logTag = "b";

    public static final String defaultSubject = "课程购买";

    public Context context;

    /**
     * Timeout that buildBizContent writes as timeout_express.
     */
    public static final String timeoutExpress = "30m";

    public Gson gson;

    public AlipayPayment(Context context) {
        this.context = context;
        // serializeNulls keeps map entries with null values in the JSON, e.g. a null totalFee
        // yields "total_amount":null instead of dropping the key.
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Returns at once; the result arrives later as a PayEvent on the EventBus.
     */
    public void payWithOrderInfo(final String orderInfo) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException on the pool thread if the stored context is
                // not an Activity.
                PayTask aliPay = new PayTask((Activity) context);
                // payV2 blocks until the Alipay flow finishes, which is why the whole call runs on
                // the pool thread instead of the caller's.
                Map<String, String> resultMap = aliPay.payV2(orderInfo, false);
                PayEvent payEvent = new PayEvent();
                // A null map yields a failed event with no status code or tip message set.
                if (resultMap == null) {
                    payEvent.setSuccessPay(false);
                    payEvent.setResultInfo("返回的信息为null");
                    EventBus.getDefault().post(payEvent);
                    return;
                }
                String result = resultMap.get("result");
                String status = resultMap.get("resultStatus");
                payEvent.setStatusCode(status);
                payEvent.setResultInfo(result);
                // Only resultStatus 9000 counts as paid; 6001 gets the cancel tip, and any other
                // value, including a missing status, gets the failure tip.
                if (TextUtils.equals(status, "9000")) {
                    payEvent.setTipMsg("支付成功");
                    payEvent.setSuccessPay(true);
                } else if (TextUtils.equals(status, "6001"))  {
                    payEvent.setTipMsg("操作已经取消");
                    payEvent.setSuccessPay(false);
                } else {
                    payEvent.setTipMsg("支付失败");
                    payEvent.setSuccessPay(false);
                }
                // EventBus delivers on this worker thread to default-mode subscribers, so any UI
                // work must switch threads in the subscriber.
                EventBus.getDefault().post(payEvent);
            }
        });
    }

    /**
     * Builds the order string from the entity's order number instead of taking one ready-made,
     * and, unlike payWithOrderInfo, sets no tip message and sorts results only into 9000 or
     * failure.
     */
    public void payWithEntity(final ALiPayEntity entity) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask((Activity) context);
                // sync is true, so sign_type is RSA2; the entity's sign string is appended
                // verbatim after an extra '&', e.g. "app_id=...&version=1.0" + "&" + sign.
                String params = AlipayPayment.toQueryString(AlipayPayment.buildOrderParams(entity.getOrderNum(), true)) + "&" + entity.getSign();
                CrashLogger.infoLog(getLogTag(), "支付的OrderInfo是：" + params);
                Map<String, String> resultMap = aliPay.payV2(params, true);
                PayEvent payEvent = new PayEvent();
                if (resultMap == null) {
                    payEvent.setSuccessPay(false);
                    payEvent.setResultInfo("返回的信息为null");
                    EventBus.getDefault().post(payEvent);
                    return;
                }
                String result = resultMap.get("result");
                String status = resultMap.get("resultStatus");
                payEvent.setResultInfo(result);
                payEvent.setStatusCode(status);
                if (TextUtils.equals(status, "9000")) {
                    payEvent.setSuccessPay(true);
                } else payEvent.setSuccessPay(false);
                EventBus.getDefault().post(payEvent);
            }
        });
    }

    /**
     * Builds the biz_content JSON in insertion order via LinkedHashMap, e.g. totalFee "9.90" and
     * outNum "A1" give {"timeout_express":"30m","total_amount":"9.90",...,"out_trade_no":"A1"}.
     */
    private String buildBizContent(String totalFee, String outNum) {
        Map<String, String> biz = new LinkedHashMap<String, String>();
        biz.put("timeout_express", timeoutExpress);
        biz.put("total_amount", totalFee);
        biz.put("subject", defaultSubject);
        biz.put("body", defaultSubject);
        biz.put("out_trade_no", outNum);
        return gson.toJson(biz);
    }

    /**
     * Returns key=value, URL-encoding only the value when isEncode is true; URLEncoder turns
     * spaces into '+' and non-ASCII characters into %XX UTF-8 bytes, so value "a b" gives "k=a+b".
     */
    public static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Joins every entry as encoded key=value pairs separated by '&' in the map's iteration order,
     * writing the last pair outside the loop so no trailing '&' appears; the map needs at least
     * one entry, since an empty map makes keys.get(-1) throw IndexOutOfBoundsException.
     */
    public static String buildQueryString(Map<String, String> ps) {
        List<String> keys = new ArrayList<String>(ps.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            sb.append(buildKeyValue(key, ps.get(key), true));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        sb.append(buildKeyValue(tailKey, ps.get(tailKey), true));
        return sb.toString();
    }

    public static String toQueryString(Map<String, String> ps) {
        return buildQueryString(ps);
    }

    /**
     * Returns a fresh HashMap each call, so the key order in the joined query string follows
     * HashMap iteration, not the order of the puts below.
     */
    public static Map<String, String> buildOrderParams(String outTradeNum, boolean sync) {
        Map<String, String> keyValues = new HashMap<String, String>();
        //公共参数不变
        keyValues.put("app_id", AlipayConfig.appId);
        // Only outTradeNum varies in this JSON text; buildKeyValue later URL-encodes the whole
        // JSON as one value.
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"0.01\",\"subject\":\"1\",\"body\":\"我是测试数据\",\"out_trade_no\":\"" + outTradeNum + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", sync ? "RSA2" : "RSA");
        keyValues.put("timestamp", "2016-07-29 16:55:53");
        keyValues.put("version", "1.0");
        return keyValues;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Static accessor for the context an instance was built with.
     */
    public static Context getContext(AlipayPayment instance) {
        return instance.context;
    }
}
