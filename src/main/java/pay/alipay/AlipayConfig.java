/*
 * Holds the Alipay application id that AlipayPayment.buildOrderParams puts into the app_id order
 * parameter.
 */
package pay.alipay;

public class AlipayConfig {

    //支付宝APPID
    public static final String appId = "YOUR_ALIPAY_APP_ID";
}
