/*
 * Drives the purchase flow for one lesson: a bottom sheet of pay methods, and for pay-by-another a
 * second dialog with a QR code and a result check. Callers set the product id and bind a
 * LessonsSharePrice before show(), which fills the price text and picks the visible rows from
 * activityType, the price and the coupon flag. Each row click closes the sheet and calls an
 * ApiClient endpoint. Free, coupon and confirmed pay-by-another results are posted as a PayEvent
 * on the default EventBus, and the WeChat branch hands the server's data to WeChatPayment. orderId
 * links the QR request to the later result query.
 */
package app.classroom.create;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.activity2.ToastUtils;
import app.config.thirdsupport.qrcode.QrCodeUtils;
import app.dialog.AppDialog;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import com.tencent.qcloud.ugckit.utils.FileUtils;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonsSharePrice;
import com.prilelio.learner.entity.ResultEntity;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;
import com.prilelio.learner.thirdsupport.pay.weChat.entity.WeChatPayEntity;
import org.greenrobot.eventbus.EventBus;
import pay.wechat.WeChatPayment;

/**
 * function ：支付弹窗
 */
public class PayDialog implements View.OnClickListener {

    private static final String TAG = PayDialog.class.getSimpleName();
    private Context context;

    /**
     * Built lazily in show() and reused across calls. dismiss() drops it, so the next show builds
     * it again.
     */
    private AppDialog payTypeDialog;
    /**
     * Created on the first successful pay-by-another response, together with qrCodeImage and
     * priceText, which are views inside it.
     */
    private AppDialog qrCodeDialog;
    private ImageView qrCodeImage;
    private TextView priceText;
    private int productId; // 课程ID
    /**
     * Set from the QR response and read by queryPayResult. It stays empty until a QR request
     * succeeds.
     */
    private String orderId; // 订单ID
    /**
     * Stays -1 until bindLessonPrice runs. show() treats 0 as the plain layout and every other
     * value, -1 included, as the activity layout.
     */
    private int activityType = -1; // 活动类型

    private String price; // 支付价格，单位：元
    private String originalPrice; // 原价
    private String title; // 课程名称
    private String readCount; // 阅读量
    private boolean showCoupons; // 是否展示优惠券使用按钮

    public PayDialog(Context context) {
        this.context = context;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Copies the pricing and display fields. It must run before show(), which parses price in the
     * non-zero activity branch.
     */
    public void bindLessonPrice(LessonsSharePrice lessonsSharePrice) {

        price = lessonsSharePrice.getPrice();
        originalPrice = lessonsSharePrice.getOriginalPrice();
        title = lessonsSharePrice.getTitle();
        readCount = lessonsSharePrice.getPersonCount();
        activityType = lessonsSharePrice.getActivityType();
        showCoupons = lessonsSharePrice.showCouponsBtn();
    }

    public void show() {

        if (payTypeDialog == null) {
            payTypeDialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_dialog_pay_type)
                    .setOnClickListener(R.id.iv_dialog_pay_type_close, this)
                    .setOnClickListener(R.id.rl_dialog_pay_type_ali, this)
                    .setOnClickListener(R.id.rl_dialog_pay_type_wx, this)
                    .setOnClickListener(R.id.rl_dialog_pay_type_other, this)
                    .setOnClickListener(R.id.rl_dialog_pay_type_zero, this)
                    .setOnClickListener(R.id.rl_dialog_pay_type_coupon, this)
                    .setFullWidth().setFromBottom(true).create();
            // The strike-through flag is set once, when the sheet is built, so the original price
            // shown in this view appears crossed out on every later show.
            TextView pay_money = ((TextView)payTypeDialog.findView(R.id.pay_money));
            pay_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |   Paint.ANTI_ALIAS_FLAG); //中划线
        }
        // Set on every show, so a price rebound on a reused sheet still takes effect.
        payTypeDialog.setText(R.id.real_pay_money, "¥" + price);

        // For activity type 0 both paid rows appear and the free row is removed. Read count, title
        // and original price are INVISIBLE, not GONE, so they keep their layout space.
        if(activityType == 0){
            payTypeDialog.findView(R.id.rl_dialog_pay_type_wx).setVisibility(View.VISIBLE);
            payTypeDialog.findView(R.id.rl_dialog_pay_type_other).setVisibility(View.VISIBLE);
            payTypeDialog.findView(R.id.lessons_share_count).setVisibility(View.INVISIBLE);
            payTypeDialog.findView(R.id.pay_dialog_activename).setVisibility(View.INVISIBLE);
            payTypeDialog.findView(R.id.pay_money).setVisibility(View.INVISIBLE);
            payTypeDialog.findView(R.id.rl_dialog_pay_type_zero).setVisibility(View.GONE);
        }else{
            payTypeDialog.findView(R.id.lessons_share_count).setVisibility(View.VISIBLE);
            payTypeDialog.findView(R.id.pay_dialog_activename).setVisibility(View.VISIBLE);
            payTypeDialog.findView(R.id.pay_money).setVisibility(View.VISIBLE);

            //1.逻辑0元支付
            double pricedouble = Double.parseDouble(this.price);
            // A price counts as free only when its formatted text is exactly "0.00", "0.0" or "0".
            // For example, price "0" parses to 0.0, and if it formats to any of those forms the
            // two paid rows are swapped for the free row.
            String str = FileUtils.formatPrice(pricedouble);
            if("0.00".equals(str) || "0.0".equals(str) || "0".equals(str)){
                //如果是0元支付只显示0元支付入口
                payTypeDialog.findView(R.id.rl_dialog_pay_type_wx).setVisibility(View.GONE);
                payTypeDialog.findView(R.id.rl_dialog_pay_type_other).setVisibility(View.GONE);
                payTypeDialog.findView(R.id.rl_dialog_pay_type_zero).setVisibility(View.VISIBLE);
            }else{
                payTypeDialog.findView(R.id.rl_dialog_pay_type_wx).setVisibility(View.VISIBLE);
                payTypeDialog.findView(R.id.rl_dialog_pay_type_other).setVisibility(View.VISIBLE);
                payTypeDialog.findView(R.id.rl_dialog_pay_type_zero).setVisibility(View.GONE);
            }

            payTypeDialog.setText(R.id.lessons_share_count, "阅读量："+readCount);
            payTypeDialog.setText(R.id.pay_dialog_activename, title);
            payTypeDialog.setText(R.id.pay_money, "¥"+originalPrice);
        }

        // The coupon row depends only on showCoupons, in both activity branches.
        payTypeDialog.findView(R.id.rl_dialog_pay_type_coupon).setVisibility(showCoupons ? View.VISIBLE : View.GONE);

        payTypeDialog.show();
    }

    private void payByAlipay() {
        CrashLogger.infoLog(TAG, "点击支付宝支付");
        // Only shows a toast, and unlike the other rows it leaves the sheet open.
        ToastUtils.showToast(context, "暂不支持");
    }

    private void payByWeChat() {
        CrashLogger.infoLog(TAG, "点击微信付款");
        // The sheet closes before the request is sent. The callback casts the context to Activity,
        // so this flow needs an Activity context.
        payTypeDialog.dismiss();
        ApiClient.buyLesson(context, productId, new ApiCallback<WeChatPayEntity>((Activity) context, true) {
            @Override
            public void onSuccess(WeChatPayEntity data) {
                // A null response is dropped without a message or an event.
                if (data != null) {
                    WeChatPayment.getInstance().sendPayRequest(context, data);
                }
            }

        });
    }

    private void payByOthers() {
        CrashLogger.infoLog(TAG, "点击他人代付");
        payTypeDialog.dismiss();
        ApiClient.otherBuyLesson(context, productId, new ApiCallback<WeChatPayEntity>((Activity) context, true) {
            @Override
            public void onSuccess(WeChatPayEntity data) {
                if (data == null) {
                    CrashLogger.infoLog(TAG, "接口返回的支付二维码信息为空");
                    return;
                }
                // Stored before the QR dialog opens so that its complete button queries this
                // order.
                orderId = data.getOrderNo();
                if (qrCodeDialog == null) {
                    qrCodeDialog = new AppDialog.DialogBuilder(context)
                            .setContentView(R.layout.layout_dialog_pay_qr_code)
                            .setOnClickListener(R.id.btn_dialog_pay_qr_code_complete, PayDialog.this)
                            .setOnClickListener(R.id.btn_dialog_pay_qr_code_cancel, PayDialog.this)
                            .setFullWidth().create();
                    qrCodeImage = qrCodeDialog.findView(R.id.iv_dialog_pay_qr_code_image);
                    priceText = qrCodeDialog.findView(R.id.tv_dialog_pay_qr_code_price);
                }
                // Shows "--" when the server sends no price. Otherwise the price is formatted and
                // given an 18dp size span over the range 0 to 1.
                if (StringUtils.isEmpty(data.getPrice())) {
                    priceText.setText("--");
                } else {
                    String priceStr = StringUtils.formatPrice(context, data.getPrice());
                    priceText.setText(StringUtils.sizeSpan(priceStr, DensityUtil.dpToPx(context, 18.0F), 0, 1));
                }
                // Without a QR URL the image keeps any bitmap set by an earlier request on the
                // reused dialog.
                if (!StringUtils.isEmpty(data.getQrCodeUrl())) {
                    // The QR bitmap side is 138dp converted to pixels for the current screen
                    // density.
                    Bitmap bitmap = QrCodeUtils.createQrBitmap(data.getQrCodeUrl(), DensityUtil.dpToPx(context, 138.0F));
                    qrCodeImage.setImageBitmap(bitmap);
                }
                qrCodeDialog.show();
            }
        });
    }

    private void queryPayResult() {
        // Runs from the QR complete button. Without an order from a successful QR request it only
        // logs.
        if (StringUtils.isEmpty(orderId)) {
            CrashLogger.infoLog(TAG, "订单号为空");
            return;
        }
        CrashLogger.infoLog(TAG, "查询支付结果...");
        ApiClient.getOrderIsConfirm(context, orderId, new ApiCallback<ResultEntity>((Activity) context, true) {
            @Override
            public void onSuccess(ResultEntity data) {
                // A payResult of 1 posts a success event and closes the QR dialog, and 0 shows an
                // unpaid toast and closes it. Any other value leaves the dialog open so the user
                // can check again.
                if (data.getPayResult() == 1) {
                    CrashLogger.infoLog(TAG, "支付完成，回调刷新详情页");
                    PayEvent event = new PayEvent();
                    event.setTipMsg("他人代付成功");
                    event.setSuccessPay(true);
                    EventBus.getDefault().post(event);
                    qrCodeDialog.dismiss();
                } else if (data.getPayResult() == 0) {
                    ToastUtils.showToast(context, "订单未支付");
                    qrCodeDialog.dismiss();
                }
            }
        });
    }

    /**
     * 优惠0元支付
     */
    private void payFree() {
        payTypeDialog.dismiss();
        CrashLogger.infoLog(TAG, "点击优惠0元支付");

        // The int id becomes a long through its decimal text, e.g. 42 becomes "42" and then 42L.
        ApiClient.joinStudy(context, Long.parseLong(productId + ""), new ApiCallback<Object>((Activity) context, true) {
            @Override
            public void onSuccess(Object data) {
                // Any success response counts as joined. The response body is not read.
                PayEvent event = new PayEvent();
                event.setTipMsg("免费支付成功");
                event.setSuccessPay(true);
                EventBus.getDefault().post(event);
            }

        });
    }

    private void payByCoupon() {
        CrashLogger.infoLog(TAG, "点击优惠券支付");
        payTypeDialog.dismiss();
        ApiClient.useCoupon(context, Long.parseLong(productId + ""), new ApiCallback<Object>((Activity) context, true) {
            @Override
            public void onSuccess(Object data) {
                PayEvent event = new PayEvent();
                event.setTipMsg("优惠券使用成功");
                event.setSuccessPay(true);
                // Only the coupon path adds status code "04" to the event.
                event.setStatusCode("04");
                EventBus.getDefault().post(event);
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves both dialogs and dispatches on the view id. Ids not listed do
        // nothing.
        if (id == R.id.iv_dialog_pay_type_close) {
            payTypeDialog.dismiss();
        } else if (id == R.id.rl_dialog_pay_type_ali) {
            payByAlipay();
        } else if (id == R.id.rl_dialog_pay_type_wx) {
            payByWeChat();
        } else if (id == R.id.rl_dialog_pay_type_other) {
            payByOthers();
        } else if (id == R.id.rl_dialog_pay_type_zero) {
            payFree();
        } else if (id == R.id.btn_dialog_pay_qr_code_complete) {
            queryPayResult();
        } else if (id == R.id.btn_dialog_pay_qr_code_cancel) {
            qrCodeDialog.dismiss();
        } else if (id == R.id.rl_dialog_pay_type_coupon) {
            payByCoupon();
        }
    }

    /**
     * Unlike the sheet's close button, this drops both dialogs, so the next show() and the next QR
     * response build them afresh.
     */
    public void dismiss() {
        if (payTypeDialog != null) {
            payTypeDialog.dismiss();
            payTypeDialog = null;
        }
        if (qrCodeDialog != null) {
            qrCodeDialog.dismiss();
            qrCodeDialog = null;
        }
    }

    /**
     * 支付弹窗回调
     */
    public interface PayDialogCallback {

        void onDismiss();
    }
}
