/*
 * Shows the user's followed teachers as a paged list on a light grey background, supplying the
 * parts the base list activity asks for. requestData asks ApiClient for one page using the
 * inherited pageIndex and pageSize. It then routes each outcome back to the base class: network
 * and server failures to notifyLoadFailed, a null body to notifyEmpty, and the rows plus page
 * total to handleDataLoaded.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.TeacherInfoEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.UncleItemView;

import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.List;

/**
 * @description: 收藏师叔
 */
public class CollectionTeacherActivity extends BaseListActivity<TeacherInfoEntity, TeacherInfoEntity> {

    @Override
    public Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(context, R.color.color_f7f7f7);
    }

    @Override
    public String getTitleText() {
        return "收藏师叔";
    }

    @Override
    public void requestData(final boolean refresh) {
        // A refresh restarts from the first page; otherwise the current pageIndex kept by the base
        // class is requested as is.
        if (refresh) {
            pageIndex = 1;
        }
        //关注老师列表
        ApiClient.getFollowTeacherList(context, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onNetworkError(Context context, String errCode, String errMsg) {
                super.onNetworkError(context, errCode, errMsg);
                // Passes on the refresh flag captured by requestData, so the failure is reported
                // for the kind of load that was made.
                notifyLoadFailed(refresh);
            }

            @Override
            public void onServerError(Context context, String errCode, String errMsg) {
                super.onServerError(context, errCode, errMsg);
                notifyLoadFailed(refresh);
            }

            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity) {
                // A null page body is treated as an empty result rather than as an error.
                if (pageRequestEntity == null) {
                    notifyEmpty(refresh);
                } else {
                    // Hands over this page's teachers together with the page total from the same
                    // response.
                    handleDataLoaded(refresh, pageRequestEntity.getTeacherInfos(), pageRequestEntity.getPageTotal());
                }
            }
        });
    }

    @Override
    public void addData(List<TeacherInfoEntity> list) {
        // Appends the page after the rows already held, in order, without filtering duplicates.
        dataList.addAll(list);
    }

    @Override
    public int getItemType(TeacherInfoEntity collectionTeacherEntity, int itemType) {
        // Item type 0 is a real teacher row; any other value, such as 1, gets the shared no-data
        // layout.
        if (collectionTeacherEntity.getItemType() == 0) {
            return R.layout.layout_item_uncle_item;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, TeacherInfoEntity collectionTeacherEntity) {
        // Only type 0 rows are filled in; a no-data row is shown as inflated, with nothing set on
        // it.
        if (collectionTeacherEntity.getItemType() == 0) {
            UncleItemView view = (UncleItemView) holder.findView(R.id.view_item_uncle);
            view.setViewShow(collectionTeacherEntity);
        }
    }
}
