/*
 * Shows a paged list of system notices. Each page is requested from the server with the inherited
 * page index and size. A null response is reported as empty; otherwise the rows go to the base
 * list together with the page total, and the server is told that the notices are read, posting a
 * SysMsgEvent when it accepts. Rows of type 0 show a notice and open the lesson it names when
 * tapped, and other types use the no-data layout.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.ui.recycler.holder.ViewCacheHolder;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.SysMsgEntity;
import com.prilelio.learner.entity.event.SysMsgEvent;
import com.prilelio.learner.framelibrary.base.BaseListActivity;

import java.util.List;

public class SysMsgListActivity extends BaseListActivity<SysMsgEntity ,SysMsgEntity> {

    public static final String TAG = SysMsgListActivity.class.getSimpleName();
    public boolean markedRead = false;

    @Override
    public void requestData(final boolean refresh) {
        // Each callback captures the refresh flag, so the base class can tell a reload from a
        // next-page load on the success, empty and failure paths.
        ApiClient.getSystemNoticesList(context, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity) {
                if(pageRequestEntity == null){
                    onDataEmpty(refresh);
                    return;
                }
                // This runs on every successful page, but markAllRead sends a request only while
                // markedRead is false, and that stays false until the server accepts.
                markAllRead();
                onDataLoaded(refresh, pageRequestEntity.getSysMsgList(), pageRequestEntity.getPageTotal());
            }

            @Override
            public void onFailed(Context context, String responseCode, String errorMsg) {
                super.onFailed(context, responseCode, errorMsg);
                onRequestFailed(refresh);
            }

            @Override
            public void onError(Context context, String responseCode, String errorMsg) {
                super.onError(context, responseCode, errorMsg);
                onRequestFailed(refresh);
            }
        });
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Passing a color resource here yields a drawable filled with that color.
        return androidx.core.content.ContextCompat.getDrawable(context, R.color.color_f5f5f5);
    }

    // Reports the messages as read once; the flag is cleared again if the request fails
    private void markAllRead(){
        if(!markedRead){
            ApiClient.updateSystemNotices(context, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object O) {
                    markedRead = true;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SysMsgEvent());
                }

                @Override
                public void onFailed(Context context, String responseCode, String errorMsg) {
                    markedRead = false;
                }

                @Override
                public void onError(Context context, String responseCode, String errorMsg) {
                    markedRead = false;
                }
            });
        }
    }

    @Override
    public String getTitleText() {
        return "系统通知";
    }

    @Override
    public int getItemLayoutRes(SysMsgEntity sysMsgEntity, int i) {
        // Only item type 0 is a notice row; any other value, such as 1, falls to the shared
        // no-data layout.
        if(sysMsgEntity.getItemType() == 0){
            return R.layout.layout_item_sys_msg_list;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder viewCacheHolder, int i, SysMsgEntity sysMsgEntity) {
        int itemType = sysMsgEntity.getItemType();
        String lessonId = sysMsgEntity.getLessonId();
        // Rows of any other type keep their layout as inflated, with no text or click handler
        // bound.
        if(itemType == 0){
            viewCacheHolder.setText(R.id.tv_item_sys_msg_title, StringUtils.defaultIfEmpty(sysMsgEntity.getTitle(), "系统通知"));
            viewCacheHolder.setText(R.id.tv_item_sys_msg_content,
                    StringUtils.nullToEmpty(sysMsgEntity.getContent()));
            viewCacheHolder.setText(R.id.tv_item_sys_msg_time, sysMsgEntity.getCreateTime());
            viewCacheHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A notice without a lesson id is still tappable, but the tap does nothing.
                    if(StringUtils.isEmpty(lessonId)){
                        return;
                    }
                    Intent intent = new Intent(SysMsgListActivity.this,LessonDetailsActivity.class);
                    intent.putExtra("lessonIdKey", lessonId);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void addData(List<SysMsgEntity> dataList) {
        // Appends to the inherited list without clearing it.
        super.dataList.addAll(dataList);
    }


}
