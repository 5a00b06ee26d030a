/*
 * Shows a paged list of lesson orders filtered by lesson type and category, with a filter menu and
 * actions on each row. A menu selection updates a filter field, resets the inherited pageIndex to
 * 1 and calls requestData(true). requestData sends both filters with the inherited paging values
 * and passes the result to the inherited handleResult, or to onLoadEmpty on failure. getItemType
 * and bindItem use the same test on item type and lesson type "2", so every row's inflated layout
 * matches the view it is cast to. Each bound row gets an OrderActionHandler that opens one of two
 * dialogs held by the screen, and onDestroy dismisses and releases both.
 */
package com.prilelio.learner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.LessonOrderEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.view.filterMenu.menu.OrderLessonsFilterMenu;
import com.prilelio.learner.view.order.LessonOrderItemView;
import com.prilelio.learner.view.order.LiveLessonOrderItemView;

import app.framework.base.BaseListActivity2;
import app.classroom.create.LessonCommentDialog;
import app.dialog.AppDialog;
import app.filter.callback.FilterActionListener;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.List;

/**
 * 描    述：订单 - 课程订单列表
 */
public class FragmentLessonOrder extends BaseListActivity2<LessonOrderEntity, LessonOrderEntity> {

    /**
     * Bundle key that newInstance writes the lesson type under and onReadArguments reads it back
     * from.
     */
    public static final String LESSON_TYPE_KEY = "lessonTypeKey";

    @BindView(R.id.recycler_lesson_order)
    public PullToRefreshRecyclerView mRecyclerView;

    @BindView(R.id.view_lesson_order_filter_menu)
    public OrderLessonsFilterMenu mMenuView;

    /**
     * Lesson-type filter sent with every order request; it is first set from the arguments and
     * then replaced by the menu's primary selection.
     */
    public String lessonType = "";

    /**
     * Category filter sent with every request; it stays empty until the menu's secondary selection
     * sets it.
     */
    public String filterCategory = "";

    /**
     * Comment dialog created on the first onApply and then reused by every row's handler.
     */
    public LessonCommentDialog payHelper;
    /**
     * Confirm dialog built once, on the first onClear; its button listeners are fixed then, so
     * they read selectedOrder rather than a row captured at build time.
     */
    public AppDialog confirmDialog;
    /**
     * Order that the confirm dialog acts on; each onClear overwrites it before the dialog is
     * shown.
     */
    public LessonOrderEntity selectedOrder;

    /**
     * @param lessonType 课程类型，"2" 为直播课程
     */
    public static FragmentLessonOrder newInstance(String lessonType) {
        Bundle args = new Bundle();
        args.putString(LESSON_TYPE_KEY, lessonType);
        FragmentLessonOrder fragment = new FragmentLessonOrder();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_order;
    }

    @Override
    public void onReadArguments(Bundle args) {
        lessonType = args.getString(LESSON_TYPE_KEY);
    }

    @Override
    public void initData() {
        // Loads the menu's options; later selections arrive through the callback set in initView.
        mMenuView.loadMenuData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Either filter change sets pageIndex back to 1 and requests a refresh, so the list
        // restarts from page one with the new filter; item clicks in the menu are ignored.
        mMenuView.setCallback(new OrderLessonsFilterMenu.FilterCallback() {
            @Override
            public void onPrimarySelected(String newLessonType) {
                lessonType = newLessonType;
                pageIndex = 1;
                requestData(true);
            }

            @Override
            public void onSecondarySelected(String filterCategoryId) {
                filterCategory = filterCategoryId;
                pageIndex = 1;
                requestData(true);
            }

            @Override
            public void onItemClick(int type, View v) {
            }
        });
    }

    @Override
    public PullToRefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void requestData(final boolean refresh) {
        // The refresh flag is captured so that every outcome tells the base class whether the
        // request was a refresh.
        ApiClient.getOrderFinishedList(context, filterCategory, lessonType,
                pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
                    @Override
                    public void onFailure(Context context, String code, String msg) {
                        super.onFailure(context, code, msg);
                        // Failure and no-network both run the default callback handling first and
                        // then the inherited empty-load handling with the same refresh flag.
                        onLoadEmpty(refresh);
                    }

                    @Override
                    public void onNoNetwork(Context context, String code, String msg) {
                        super.onNoNetwork(context, code, msg);
                        onLoadEmpty(refresh);
                    }

                    @Override
                    public void onSuccess(PageRequestEntity data) {
                        // A null body only ends the refresh state and leaves the current rows as
                        // they are.
                        if (data == null) {
                            finishRefresh(refresh);
                            return;
                        }
                        List<LessonOrderEntity> list = data.getLessonOrderList();
                        int total = data.getPageTotal();
                        handleResult(refresh, list, total);
                    }
                });
    }

    @Override
    public int getItemType(LessonOrderEntity entity, int position) {
        // The layout id is used as the view type. For example, item type 0 with lesson type "2"
        // gives the live-order layout, item type 0 with "1" gives the regular layout, and any
        // nonzero item type gives the no-data layout whatever its lesson type.
        int orderItemType = entity.getItemType();
        String lessonType = entity.getLessonType();
        int type;
        if (orderItemType == 0) {
            //列表中填充的设为数据布局
            if ("2".equals(lessonType)) {
                type = R.layout.layout_item_live_lesson_order;
            } else {
                type = R.layout.layout_item_lesson_order;
            }
        } else {
            //列表为空设置为空布局
            type = R.layout.layout_item_order_no_data;
        }
        return type;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int elementPosition, LessonOrderEntity entity) {
        int orderItemType = entity.getItemType();
        String lessonType = entity.getLessonType();
        // Placeholder rows, with a nonzero item type, have nothing to bind.
        if (orderItemType == 0) {

            //赋值非空布局
            if ("2".equals(lessonType)) {
                LiveLessonOrderItemView view = (LiveLessonOrderItemView) holder.findView(R.id.view_item_live_lesson_order);
                // Live rows get a handler with a null view, and onClear tests for that null.
                OrderActionHandler orderHandler = new OrderActionHandler(null, entity);
                view.setOrder(entity, orderHandler);
            } else {
                LessonOrderItemView view = (LessonOrderItemView) holder.findView(R.id.view_item_lesson_order);
                OrderActionHandler orderHandler = new OrderActionHandler(view, entity);
                view.setOrder(entity, orderHandler);
            }
        }
    }

    @Override
    public void onDataReceived(List<LessonOrderEntity> dataList) {
        // Appends the received items to the inherited dataList without clearing it.
        this.dataList.addAll(dataList);
    }


    /**
     * 描    述：RecyclerView点击操作事件监听实现类。
     */

    public class OrderActionHandler implements FilterActionListener {
        /**
         * Row view for regular orders; it is null for live orders.
         */
        public LessonOrderItemView view;
        public LessonOrderEntity entity;

        public OrderActionHandler(LessonOrderItemView view, LessonOrderEntity entity) {
            this.view = view;
            this.entity = entity;
        }

        @Override
        public void onApply() {
            if (payHelper == null) {
                payHelper = new LessonCommentDialog(context);
            }
            // The listener is replaced on every call, so the order marked finished is always the
            // one from the row that opened the dialog last.
            payHelper.setCompleteListener(new LessonCommentDialog.CommentCompleteListener() {
                @Override
                public void onComplete() {
                    // 更新订单状态并刷新列表
                    entity.setOrderFinish();
                    // Redraws all rows so that the changed entity state is shown.
                    adapter.notifyDataSetChanged();
                }
            });
            payHelper.showComment(entity);
        }

        @Override
        public void onClear() {
            if (view == null) {
                return; // 直播订单不能确认完成
            }

            // Kept in a field because the dialog's listeners outlive this call and must act on the
            // row clicked most recently.
            selectedOrder = entity;
            if (confirmDialog == null) {
                confirmDialog = new AppDialog.DialogBuilder(context)
                        .setContentView(R.layout.layout_dialog_confirm_lesson)
                        .setOnClickListener(R.id.tv_dialog_left_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_dialog_right_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed only in onSuccess, so after a failed
                                // request it stays open and can be tried again.
                                ApiClient.confirmFinishOrder(context,
                                        selectedOrder.getOrderId(), new ApiCallback<Object>(
                                                (Activity) context, true) {
                                            @Override
                                            public void onSuccess(Object data) {
                                                // Marks the order as confirmed and open for comment,
                                                // redraws the list and then closes the dialog.
                                                selectedOrder.setOrderConfirmCanComment();
                                                adapter.notifyDataSetChanged();
                                                confirmDialog.dismiss();
                                            }
                                        });
                            }
                        })
                        .setFullWidth()
                        .create();
            }
            confirmDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed and set to null, and the selected order is released, before
        // the base teardown runs.
        if (payHelper != null) {
            payHelper.dismissDialog();
            payHelper = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (selectedOrder != null) {
            selectedOrder = null;
        }
        super.onDestroy();
    }

}
