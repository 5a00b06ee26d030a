/*
 * Shows a paged list of coupons on top of BaseListActivity's list handling. requestData asks
 * ApiClient for one page, then passes the result to onDataLoaded or onLoadFailed; bindItem fills
 * each row. Tapping a row's use button stores that coupon in selectedCoupon and opens
 * LessonsListActivity. A later successful PayEvent from EventBus then either changes that coupon's
 * status or reloads the list. onResume redraws the rows, so a status change made while this screen
 * was hidden is shown on return.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.CouponEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;
import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends BaseListActivity<CouponEntity, CouponEntity> {

    // Coupon chosen for use; updated when a matching payment succeeds
    private CouponEntity selectedCoupon;

    @Override
    public String getPageTitle() {
        return "优惠券";
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(mContext,R.color.color_f5f5f5);
    }

    @Override
    public void onSetup() {
        // Registering lets onEvent receive PayEvent posts; the matching unregister in onDestroy
        // keeps the bus from holding this activity after it ends.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return (PullToRefreshRecyclerView) findViewById(R.id.recycler_coupon_list_reserve);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN mode delivers the event on the main thread, so list data and the reload request run
     * there whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent payEvent) {
        // Only a successful payment whose status code equals "04" acts; any other or null event is
        // ignored.
        if (payEvent != null && payEvent.isSuccessPay() &&
                "04".equals(payEvent.getStatusCode())) {
            // With a chosen coupon, only its in-memory status changes to 2, and the redraw in
            // onResume shows it as used. With none, the list is reloaded from page 1.
            if (null != selectedCoupon) {
                selectedCoupon.setStatus(2);
            } else {
                requestData(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the redraw when no adapter exists.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts from page 1; otherwise the current pageIndex is requested.
            pageIndex = 1;
        }
        ApiClient.getCouponList(mContext, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onFail(Context context, String content, String code) {
                super.onFail(context, content, code);
                // Both failure paths report to the base class the same way, with the same refresh
                // flag.
                onLoadFailed(refresh);
            }

            @Override
            public void onError(Context context, String msg, String code) {
                super.onError(context, msg, code);
                onLoadFailed(refresh);
            }

            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null page stops loading without touching the list.
                if (data == null) {
                    finishLoading(refresh);
                    return;
                }
                onDataLoaded(refresh, data.getCouponList(), data.getPageTotal());
            }
        });
    }

    @Override
    public void addData(List<CouponEntity> resultList) {
        // New rows are appended after those already in dataList, in the order received.
        dataList.addAll(resultList);
    }

    @Override
    public int getItemLayoutId(CouponEntity couponEntity, int position) {
        // itemType 1 gets the empty-state layout; any other type gets the coupon row layout.
        if (couponEntity.getItemType() == 1) {
            return R.layout.layout_item_common_no_data;
        } else {
            return R.layout.layout_item_reserve_cpupon_list;
        }
    }

    @Override
    public void bindItem(ViewCacheHolder holder, final int position, final CouponEntity entity) {
        // Only type 0 rows are filled; the empty-state row has no fields to set.
        if (entity.getItemType() == 0) {
            holder.findView(R.id.coupon_list_item_icon).setSelected(entity.getStatus() == 1);
            holder.setText(R.id.coupon_list_item_name, entity.getType());
            holder.setText(R.id.coupon_list_item_time, "·获得日期：" + entity.getCreateTime());
            holder.setText(R.id.coupon_list_item_try_scope, "·适用范围：" + entity.getTryScope());
            holder.setText(R.id.coupon_list_item_use_way, "使用方式：" + entity.getUseWay());
            // Example: status 1 shows "using" and hides "used"; status 2 hides "using" and shows
            // "used".
            holder.setVisibility(R.id.coupon_list_item_using, entity.getStatus() == 1 ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.coupon_list_item_used, entity.getStatus() == 1 ? View.GONE : View.VISIBLE);
            holder.findView(R.id.coupon_list_item_using).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coupon is stored before the lesson list opens, so a later PayEvent can
                    // update it without a reload.
                    selectedCoupon = entity;
                    Intent intent = new Intent();
                    intent.setClass(mContext, LessonsListActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
