/*
 * Wraps the WeChat Open SDK for two requests: sendPayRequest copies a WeChatPayEntity into a
 * PayReq and sends it, and openEntrustWebview opens a business webview for a given
 * pre_entrustweb_id. Each call creates and registers a fresh IWXAPI before sending. A shared
 * instance comes from getInstance, and the paying flag, changed only from outside through
 * setPaying, lets callers block new pay requests while one is in progress.
 */
package pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.thirdsupport.pay.weChat.entity.WeChatPayEntity;

import app.activity2.CrashLogger;

import java.util.HashMap;

/**
 * @desc: 微信支付封装类；
 */

public class WeChatPayment {

    public static final String logTag = "a";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile WeChatPayment instance;

    /**
     * Read by sendPayRequest but never changed by it; whoever starts and finishes a payment must
     * set and clear it through setPaying.
     */
    public boolean paying;

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void sendPayRequest(Context context, WeChatPayEntity entity) {
        // Returns without sending when the entity is null, a payment is flagged, or the app id is
        // empty.
        if (entity == null || paying || StringUtils.isEmpty(entity.getAppId())) {
            CrashLogger.infoLog(logTag, "实体或者appId为空或者正在支付");
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp(entity.getAppId());
        PayReq req = new PayReq();
        req.appId = entity.getAppId();
        req.partnerId = entity.getPartnerId();
        req.prepayId = entity.getPrepayId();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNonceStr();
        req.timeStamp = entity.getTimeStamp();
        req.sign = entity.getSign();
        // The check result is only logged; the request is sent whether it passed or not.
        boolean argsEnable = req.checkArgs();
        CrashLogger.infoLog(logTag, "参数检查结果：" + argsEnable);
        iwxapi.sendReq(req);
    }

    public void openEntrustWebview(Context context, String preEntrustwebId) {
        //第一步：初始化
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registers a fixed app id here, not one taken from an entity as sendPayRequest does.
        api.registerApp("YOUR_WECHAT_APP_ID");

        //第二步：调⽤起始
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> queryInfo = new HashMap<>();
        queryInfo.put("pre_entrustweb_id", preEntrustwebId);
        req.queryInfo = queryInfo;
        api.sendReq(req);
    }

    public static WeChatPayment getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) synchronized (WeChatPayment.class) {
            if (instance == null) {
                instance = new WeChatPayment();
            }
        }
        return instance;
    }
}
