/*
 * Shows a paged list of offline lesson reservations filtered by a drop-down category menu, and
 * lets the user mark a trial as completed or cancelled, call the campus or open the lesson's
 * details. A pick in the drop-down writes reserveType and reloads from page 1; requestData sends
 * it with the page to ApiClient.getSubscribeLessonList. Row buttons store the tapped entry in
 * selectedReserve, which the confirm dialog and submitAuditionAction later read to find the entry
 * to update. The dialogs and the phone helper are created on first use, reused, and released in
 * onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.KeyValueEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.ReserveUnderLineEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.ui.recycler.holder.ViewCacheHolder;
import app.framework.phone.PhoneCallHelper;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.classroom.create.ConfirmDialog;
import app.classroom.create.CouponSuccessDialog;
import app.ui.dropdown.DropDownPopup;
import app.ui.dropdown.callback.ItemSelectListener;
import app.reserve.menu.FilterTextViewHolder;
import app.reserve.menu.ReserveLessonMenu;

import java.util.List;

/**
 * 类功能描述： 线下约课 列表 页面
 */
public class UnderLineReserveListActivity extends BaseListActivity<ReserveUnderLineEntity, ReserveUnderLineEntity> {

    public static final String TAG = UnderLineReserveListActivity.class.getSimpleName(); // 当前类的标签

    /**
     * Empty until a menu item is picked and sent as is, so the first load carries no category.
     */
    public String reserveType = ""; // 约课课程的分类类型
    public PhoneCallHelper schoolContactHelper; // 联系校区的帮助类
    public CouponSuccessDialog confirmHelper; // 确定 dialog
    public ConfirmDialog auditionHelper; // 试听帮助类
    /**
     * Written by each row button before it opens a dialog or a call, and read later when the
     * dialog confirms and when the status update succeeds.
     */
    public ReserveUnderLineEntity selectedReserve; // 当前选择的 Item

    @BindView(R.id.rl_menu_title)
    public RelativeLayout mMenuTitleLayout;
    @BindView(R.id.tv_under_line_reserve_menu)
    public TextView mMenuTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_under_line_reserve_list;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(context, R.color.color_f5f5f5);
    }

    @Override
    public void onDestroy() {
        // Each helper that was created is released or dismissed and then nulled before
        // super.onDestroy runs.
        if (null != schoolContactHelper) {
            schoolContactHelper.release();
            schoolContactHelper = null;
        }
        if (null != confirmHelper) {
            confirmHelper.dismiss();
            confirmHelper = null;
        }
        if (null != auditionHelper) {
            auditionHelper.dismiss();
            auditionHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();

        // 创建菜单组件
        FilterTextViewHolder menuTextViewHolder = new FilterTextViewHolder(mMenuTv);
        // 处理箭头状态变化
        menuTextViewHolder.setArrowListener(new FilterTextViewHolder.OnArrowStateListener() {
            @Override
            public void onArrowChanged(boolean up) {
                // Up shows the title bar in the page's f5f5f5 background and down shows it in
                // white; both context helpers return the same activity context.
                if (up) {
                    mMenuTitleLayout.setBackgroundColor(ContextCompat.getColor(getActiveContext(UnderLineReserveListActivity.this) , R.color.color_f5f5f5));
                } else {
                    mMenuTitleLayout.setBackgroundColor(ContextCompat.getColor(getInactiveContext(UnderLineReserveListActivity.this) , R.color.color_white));
                }
            }
        });

        // 创建一个 pop
        @SuppressWarnings("unchecked")
        DropDownPopup<KeyValueEntity> pop = new DropDownPopup.DropDownPopupBuilder()
                .setHost(menuTextViewHolder)
                .setViewFactory(new ReserveLessonMenu(context))
                .build();

        //设置回调监听
        pop.setSelectListener(new ItemSelectListener<KeyValueEntity>() {
            @Override
            public void onItemSelected(KeyValueEntity keyValueEntity) {
                CrashLogger.infoLog(createEntity() , "选择的条目是：" + keyValueEntity.getValue());
                // The key, not the display value, becomes the category sent to the server, and the
                // list restarts at page 1 for it.
                reserveType = keyValueEntity.getKey();
                requestData(true);
            }
        });
    }

    @Override
    public void requestData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts from page 1; otherwise the base class's pageIndex is sent
            // unchanged.
            pageIndex = 1;
        }
        ApiCallback<PageRequestEntity> entityApiCallback = new ApiCallback<PageRequestEntity>() {
            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity) {
                // A null body finishes loading without rows instead of counting as a failure.
                if (null == pageRequestEntity) {
                    finishLoading(refresh);
                    return;
                }
                onDataLoaded(refresh, pageRequestEntity.getReserveLessonList(), pageRequestEntity.getPageTotal());
            }

            @Override
            public void onFailure(Context context, String title, String error) {
                super.onFailure(context, title, error);
                onLoadFailed(refresh);
            }

            @Override
            public void onError(Context context, String title, String error) {
                super.onError(context, title, error);
                onLoadFailed(refresh);
            }
        };

        ApiClient.getSubscribeLessonList(context, reserveType, pageIndex, pageSize, entityApiCallback);
    }

    @Override
    public void addData(List<ReserveUnderLineEntity> dataList) {
        // this. selects the shared list field, which the parameter of the same name hides.
        this.dataList.addAll(dataList);
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return findViewById(R.id.recycler_under_line_reserve);
    }

    @Override
    public int getItemType(final ReserveUnderLineEntity model, int position) {
        // Type 1 is the no-data placeholder; any other type gets the reservation layout, though
        // bindItem fills it only for type 0.
        if (model.getItemType() == 1) {
            return R.layout.layout_item_common_no_data;
        }
        return R.layout.layout_item_reserve_under_line_list;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, final ReserveUnderLineEntity model) {
        if (model.getItemType() == 0) {
            // 预约时间
            holder.setText(R.id.tv_item_reserve_time, "" + model.getReserveDate());

            // 试听成功
            View vAuditionSuccess = holder.findView(R.id.tv_item_reserve_audition_success);
            // Visibility is set in both directions because rows are recycled and could keep a
            // previous entry's state.
            vAuditionSuccess.setVisibility(model.showAuditionSuccess() ? View.VISIBLE : View.GONE);

            // Listeners are replaced on each bind so the click captures this row's model, not one
            // bound earlier to the same view.
            vAuditionSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the dialog opens because the confirm callback reads the
                    // selection, not the captured model.
                    selectedReserve = model;

                    // Built once and reused for both the completion prompt and the cancellation
                    // prompt.
                    if (null == auditionHelper) {
                        auditionHelper = new ConfirmDialog(UnderLineReserveListActivity.this);
                    }
                    auditionHelper.showDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends state 03 with the id of whichever entry is selected when the
                            // dialog confirms.
                            submitAuditionAction("03", getSelectedReserve(UnderLineReserveListActivity.this).getSubscribleId());
                        }
                    }, "确认试听完成吗？");
                }
            });

            // 试听取消
            View vAuditionCancel = holder.findView(R.id.tv_item_reserve_audition_cancel);
            vAuditionCancel.setVisibility(model.showAuditionCancel() ? View.VISIBLE : View.GONE);

            vAuditionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReserve = model;

                    if (null == auditionHelper) {
                        auditionHelper = new ConfirmDialog(UnderLineReserveListActivity.this);
                    }
                    auditionHelper.showDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow as the completion button, but with state 04 and an empty
                            // prompt text.
                            submitAuditionAction("04", getSelectedReserve(UnderLineReserveListActivity.this).getSubscribleId());
                        }
                    }, "");
                }
            });

            // 联系校区
            TextView contactSchoolTv = holder.findView(R.id.tv_item_reserve_contact_school);
            contactSchoolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReserve = model;

                    // Created on the first tap and reused; onDestroy releases it.
                    if (null == schoolContactHelper) {
                        schoolContactHelper = new PhoneCallHelper(UnderLineReserveListActivity.this);
                    }
                    schoolContactHelper.call(getSelectedReserve(UnderLineReserveListActivity.this).getSchoolPhone());
                }
            });

            // 试听时间
            TextView auditionTimeTv = holder.findView(R.id.tv_item_reserve_audition_time);
            auditionTimeTv.setVisibility(model.showReservedTime() ? View.VISIBLE : View.GONE);
            // Concatenating with an empty string turns the date into text, so a null value appears
            // as the text null.
            auditionTimeTv.setText("" + model.getAuditionDate());

            // 图片
            holder.loadImage(R.id.tv_item_reserve_image, new ViewCacheHolder.ImageLoader(model.getLessonLogo()) {
                @Override
                public void load(Context context, ImageView imageView, String path) {
                    // Loading goes to ImageLoader with the activity context rather than the
                    // context the holder passes in.
                    ImageLoader.load(getPhotoContext(UnderLineReserveListActivity.this), path, imageView);
                }
            });

            // 课程名称
            holder.setText(R.id.tv_item_reserve_title, model.getLessonName());

            // 校区图片
            holder.loadImage(R.id.iv_item_reserve_school_image, new ViewCacheHolder.ImageLoader(model.getSchoolLogo()) {
                @Override
                public void load(Context context, ImageView imageView, String path) {
                    ImageLoader.load(getSchoolImageContext(UnderLineReserveListActivity.this), path, imageView);
                }
            });

            // 校区名称
            holder.setText(R.id.tv_item_reserve_school_name, model.getSchoolName());


            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到课程详情界面，并传递课程ID过去
                    Bundle mBundle = new Bundle();
                    // The lesson id travels in the bundle under the key lessonIdKey.
                    mBundle.putString("lessonIdKey", model.getLessonId());
                    openActivity(UnderLineReserveListActivity.this, LessonDetailsActivity.class, mBundle);
                }
            });
        }
    }

    // 提交试听的状态
    private void submitAuditionAction(final String state, int reserveId) {
        // On success the selected entry takes the new state, the audition dialog is dismissed if
        // showing, the coupon dialog appears only when the entry now reports state 03, and the
        // list redraws. On failure and error only the default callback handling runs, so the entry
        // and the list stay unchanged.
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // 更改状态，并刷新
                getSelectedReserve(UnderLineReserveListActivity.this).changeAuditionState(state);
                getAuditionHelper(UnderLineReserveListActivity.this).dismissIfShowing();

                if ("03".equals(getSelectedReserve(UnderLineReserveListActivity.this).getState())) {
                    if (null == confirmHelper) {
                        confirmHelper = new CouponSuccessDialog(UnderLineReserveListActivity.this);
                    }
                    confirmHelper.show();
                }

                // notifyDataSetChanged rebinds every row, which reruns the visibility checks for
                // the changed entry.
                getListAdapter(UnderLineReserveListActivity.this).notifyDataSetChanged();
            }

            @Override
            public void onFailure(Context context, String title, String error) {
                super.onFailure(context, title, error);
            }

            @Override
            public void onError(Context context, String title, String error) {
                super.onError(context, title, error);
            }
        };
        // reserveId comes from the selected entry's getSubscribleId at the moment the dialog was
        // confirmed.
        ApiClient.updateSubscribeStatus(context, reserveId, state, callback);
    }


    /**************************************************************************************
     *
     * 私有 获取
     *
     **************************************************************************************/

    private static Context getActiveContext(UnderLineReserveListActivity underLineReserveListActivity) {
        // All four context getters return the same context field.
        return underLineReserveListActivity.context;
    }

    private static Context getInactiveContext(UnderLineReserveListActivity underLineReserveListActivity) {
        return underLineReserveListActivity.context;
    }

    private static Context getPhotoContext(UnderLineReserveListActivity underLineReserveListActivity) {
        return underLineReserveListActivity.context;
    }

    private static Context getSchoolImageContext(UnderLineReserveListActivity underLineReserveListActivity) {
        return underLineReserveListActivity.context;
    }

    private static String createEntity() {
        // Returns the class tag, used as the log tag for menu selections.
        return TAG;
    }

    private static BaseListActivity.ListAdapter getListAdapter(UnderLineReserveListActivity underLineReserveListActivity) {
        return underLineReserveListActivity.adapter;
    }

    private static ConfirmDialog getAuditionHelper(UnderLineReserveListActivity underLineReserveListActivity) {
        return underLineReserveListActivity.auditionHelper;
    }

    private static ReserveUnderLineEntity getSelectedReserve(UnderLineReserveListActivity underLineReserveListActivity) {
        // Returns null until some row button has been tapped.
        return underLineReserveListActivity.selectedReserve;
    }

    private static void openActivity(UnderLineReserveListActivity underLineReserveListActivity, Class<LessonDetailsActivity> lessonDetailsActivityClass, Bundle bundle) {
        // Opens the details screen through the activity's navigateTo with the bundle built in the
        // row click.
        underLineReserveListActivity.navigateTo(lessonDetailsActivityClass, bundle);
    }
}
