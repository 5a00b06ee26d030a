/*
 * Shows a bottom sheet that lists a work's comments with pull-to-refresh and paged loading, lets
 * the user post a comment, and lets them delete their own comments through a second bottom sheet.
 * showComments builds the dialog, requestComments fetches a page through ApiClient, and
 * appendComments merges it into the shared comments list, advances page and sets the footer state.
 * Posting and deleting both feed back into that list: a post reloads page 1 and scrolls to the
 * top, while a delete removes the entry locally and decrements commentCount. The listener set with
 * setCountListener hears each change to that count.
 */
package app.works.comment;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.activity2.CrashLogger;
import app.activity2.TextViewUtils;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import lib.config.input.filter.EmojiInputFilter;
import app.ui.recycler.creator.LoadViewCreator;
import app.ui.recycler.holder.ViewCacheHolder;
import app.view.refresh.DefaultEmptyView;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import image.ImageLoader;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.CommentEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class WorksCommentDialog implements PullToRefreshRecyclerView.OnPullToRefreshListener {

    public static final String EMPTY_TEXT = "";

    /**
     * Passed to ApiClient and cast to Activity in requestComments and in the delete callback, so
     * it must be an Activity.
     */
    public Context context;
    public AppDialog dialog;

    /**
     * Id of the work whose comments are listed; showComments compares it with the next work's id
     * to decide whether to reload.
     */
    public String worksId;
    public WorksEntity works;
    /**
     * Set to the server's total on each successful fetch, then decremented locally on each delete.
     */
    public int commentCount;

    public EditText contentInput;
    public PullToRefreshRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it may hold a single placeholder entry of item type 1
     * instead of real comments.
     */
    public List<CommentEntity> comments = new ArrayList<>();
    public CommentAdapter adapter;

    public LoadViewCreator loadMoreView;
    /**
     * Next page to request, starting at 1; appendComments increments it only while more pages
     * remain.
     */
    public int page = 1;
    public int pageSize = 20;

    public AppDialog deleteDialog;
    public OnCommentCountListener countListener;

    public WorksCommentDialog(Context context) {
        this.context = context;
    }

    public static String getEmptyText() {
        return EMPTY_TEXT;
    }

    @Override
    public void onLoad() {
        // Load-more keeps the current page, which appendComments has already advanced past the
        // last fetched page.
        requestComments(false, false,false);
    }

    @Override
    public void onRefresh() {
        // Restart from the first page; because isRefresh is true, appendComments clears the list
        // before adding the result.
        page = 1;
        requestComments(true, false,false);
    }

    private void sendComment() {
        // Nothing is sent when no work is set or the work has no id.
        if (works != null && !StringUtils.isEmpty(works.getId())) {
            ApiClient.commentMedia(context, works.getId(), works.getMediaType(), contentInput.getText().toString(), new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // After a successful post, clear the input and reload from page 1 with
                    // scrollToTop set, so the list jumps to its first item.
                    contentInput.setText(null);
                    page = 1;
                    requestComments(true, true, false);
                }
            });
        }
    }

    // Replaces the list with a single placeholder item (item type 1) that shows the "no data" layout.
    private void addNoDataItem() {
        comments.clear();
        BaseListEntity entity = new CommentEntity();
        entity.setItemType(1);
        comments.add((CommentEntity)entity);
    }

    /**
     * Stops only the indicator matching the request kind: the pull-down spinner for a refresh, the
     * footer for a load-more.
     */
    private void finishLoading(boolean isRefresh) {
        if (recyclerView != null) {
            if (isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }
    }

    public void showComments(WorksEntity works) {
        this.works = works;
        if (works == null) {
            return;
        }
        // Computed before worksId is overwritten, so switching to a different work forces a reload
        // even when comments are already cached.
        boolean otherWorks = !TextUtils.equals(worksId, works.getId());
        worksId = works.getId();

        // Views, adapter and refresh listener are built only on the first show or after dismiss()
        // has cleared dialog; later calls reuse them.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_works_comment)
                    .setOnClickListener(R.id.iv_dialog_works_comment_down_arrow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_dialog_works_comment_send, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (StringUtils.isEmpty(contentInput.getText().toString())) {
                                ToastUtils.showToast(context, "内容不能为空");
                            } else {
                                CrashLogger.infoLog(getEmptyText(),"");
                                sendComment();
                            }
                        }
                    }).setFullWidth().setFromBottom(true)
                    .create();

            contentInput = dialog.findViewById(R.id.et_dialog_works_comment_content);
            contentInput.setFilters(new InputFilter[]{new EmojiInputFilter()});

            recyclerView = dialog.findViewById(R.id.recycler_dialog_works_comment);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new CommentAdapter(context, comments, new CommentLayoutProvider());
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshEnable(true);
            recyclerView.addRefreshViewCreator(new DefaultEmptyView());

            recyclerView.setLoadEnable(true);
            loadMoreView = new DefaultFooterView();
            recyclerView.addLoadViewCreator(loadMoreView);
            recyclerView.setOnPullToRefreshListener(this);
        }
        // Reload when nothing is cached or the work changed; reopening for the same work keeps the
        // list and page as they were. Only this call passes loading as true.
        if (comments == null || comments.size() == 0 || otherWorks) {
            page = 1;
            requestComments(true, false,true);
        }
        dialog.show();
    }

    private void requestComments(boolean isRefresh, boolean scrollToTop,boolean loading) {
        // The loading flag is passed unchanged to ApiCallback; the context cast throws unless the
        // context is an Activity.
        ApiClient.getMediaComments(context, worksId, page, pageSize, new ApiCallback<PageRequestEntity>((Activity) context, loading) {
            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity) {
                // A null page body leaves the list untouched and only stops the spinner.
                if (pageRequestEntity == null) {
                    finishLoading(isRefresh);
                } else {
                    commentCount = pageRequestEntity.getCommentTotal();
                    if (countListener != null) {
                        countListener.onCountChanged(commentCount);
                    }
                    appendComments(isRefresh, pageRequestEntity.getCommentList(), pageRequestEntity.getPageTotal());
                    if (scrollToTop && comments.size() > 0) {
                        recyclerView.moveToPosition(0);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String s, String s1) {
                super.onFailure(context ,s ,s1);
                // Unlike finishLoading, finishLoad also inserts the placeholder when the list is
                // empty, so a failed first load shows the no-data row.
                finishLoad(isRefresh);
            }

            @Override
            public void onError(Context context, String s, String s1) {
                super.onError(context ,s ,s1);
                finishLoad(isRefresh);
            }
        });
    }

    private void appendComments(boolean isRefresh, List<CommentEntity> newComments, int realTotalPage) {
        if (isRefresh) {
            comments.clear();
        }
        if (newComments != null) {
            comments.addAll(newComments);
        }

        // Puts the footer creator back if the view no longer holds one, so load-more keeps
        // working.
        if (recyclerView.getLoadViewCreator() == null) {
            recyclerView.addLoadViewCreator(loadMoreView);
        }

        // Example with realTotalPage 3: a refresh fetches page 1 and moves page to 2, a load
        // fetches 2 and moves to 3, and the load of page 3 meets 3 >= 3, so page stays 3 and the
        // footer shows no more data. A refresh that returns nothing shows the placeholder and the
        // empty view instead.
        if (page >= realTotalPage) {
            if (isRefresh && comments.size() == 0) {
                addNoDataItem();
                recyclerView.showEmpty();
            } else {
                recyclerView.showNoMoreData();
            }
        } else {
            // More pages remain, so restore the normal load footer before advancing page.
            recyclerView.resetLoadViewCreator(loadMoreView);
            page++;
        }
        adapter.notifyDataSetChanged();
        finishLoading(isRefresh);
    }

    public void finishLoad(boolean isRefresh) {
        if (comments.size() == 0) {
            addNoDataItem();
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            if (isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }
    }

    public void setCountListener(OnCommentCountListener listener) {
        countListener = listener;
    }

    public class CommentAdapter extends BaseRecyclerAdapter<CommentEntity> {

        public CommentAdapter(Context context, List<CommentEntity> dataList, ItemViewTypeProvider<CommentEntity> provider) {
            super(context, dataList, provider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final CommentEntity item) {
            // Only real comments (type 0) are bound; the placeholder row uses its layout as it is.
            if (item.getItemType() == 0) {
                ImageView headView = (ImageView) holder.findView(R.id.iv_item_works_comment_head);
                ImageLoader.loadWithPlaceholder(context, item.getHeadUrl(), headView, com.hyphenate.easeui.R.mipmap.icon_header_default);
                holder.setText(R.id.tv_item_works_comment_name, StringUtils.nullToEmpty(item.getUserName()));

                // The underline marks the user's own comments, which are the only ones whose tap
                // opens the delete sheet.
                final boolean isSelf = item.isSelfComment();
                TextView contentView = (TextView) holder.findView(R.id.tv_item_works_comment_content);
                if (isSelf) {
                    TextViewUtils.setUnderlineText(contentView, true);
                } else {
                    TextViewUtils.setUnderlineText(contentView, false);
                }
                // Only the user's own comments can be deleted.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isSelf) {
                            showDeleteDialog(item);
                        }
                    }
                });
                contentView.setText(StringUtils.nullToEmpty(item.getContent()));
                // createTime is multiplied by 1000 to get milliseconds before formatElapsed
                // compares it with the current clock.
                holder.setText(R.id.tv_item_works_comment_time, formatElapsed(item.getCreateTime() * 1000L));
            }
        }
    }

    /**
     * Bound to the delete button of the shared delete sheet; holds the comment that was chosen
     * when that sheet was opened.
     */
    private static class DeleteCommentListener implements View.OnClickListener {

        private final CommentEntity entity;
        private final WorksCommentDialog owner;

        DeleteCommentListener(WorksCommentDialog owner, CommentEntity entity) {
            this.owner = owner;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            CrashLogger.infoLog(getEmptyText(),"" + entity.getContent());
            ApiClient.deleteComment(owner.context, entity.getId(), new DeleteCommentCallback(this, (Activity) owner.context, true));
        }

        /**
         * Static, so it reaches the dialog state only through listener.owner.
         */
        private static class DeleteCommentCallback extends ApiCallback<Object> {

            private final DeleteCommentListener listener;

            DeleteCommentCallback(DeleteCommentListener listener, Activity activity, boolean b) {
                super(activity, b);
                this.listener = listener;
            }

            @Override
            public void onSuccess(Object o) {
                if (listener.owner.comments.size() > 0) {
                    // Removes by equality on CommentEntity; the count is decremented even if no
                    // entry matched.
                    listener.owner.comments.remove(listener.entity);
                }
                listener.owner.commentCount--;
                OnCommentCountListener listener1 = listener.owner.countListener;
                if (listener1 != null) {
                    listener1.onCountChanged(listener.owner.commentCount);
                }

                // Deleting the last comment leaves the list showing the no-data placeholder.
                if(listener.owner.comments.size()==0) {
                    listener.owner.addNoDataItem();
                }
                listener.owner.adapter.notifyDataSetChanged();
                // Closes the confirmation sheet once the list, the count and the adapter are
                // updated.
                listener.owner.deleteDialog.dismiss();
            }
        }
    }

    private void showDeleteDialog(CommentEntity entity) {
        // Built once and reused; only the delete button's listener changes per comment.
        if (deleteDialog == null) {
            deleteDialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_del_comment)
                    .setOnClickListener(R.id.tv_dialog_del_comment_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    })
                    .setFullWidth()
                    .setFromBottom(true)
                    .create();

        }
        // Replaced on every call so the delete button acts on the comment tapped most recently.
        deleteDialog.setOnClickListener(R.id.tv_dialog_del_comment_del, new DeleteCommentListener(this ,entity));
        deleteDialog.show();
    }

    public class CommentLayoutProvider implements ItemViewTypeProvider<CommentEntity> {

        @Override
        public int getViewType(CommentEntity t, int position) {
            // Item type 0 selects the comment row layout; any other type, such as the
            // placeholder's 1, selects the no-data layout.
            if (t.getItemType() == 0) {
                return R.layout.layout_item_works_comment;
            }
            return R.layout.layout_item_works_comment_no_data;
        }
    }

    /**
     * Returns a fixed label under one minute, otherwise the whole number of minutes, hours or days
     * as bare digits. Example: 5,400,000 ms (90 minutes) fails the minute and hour checks and
     * passes the day check, so it returns 5,400,000/60/60/1000 = 1.
     */
    private String formatElapsed(long time) {
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 1000 * 60) {
            return "刚刚";
        }
        if (elapsed < 1000 * 60 * 60) {
            return (elapsed / 60 / 1000) + "";
        }
        if (elapsed < 1000 * 60 * 60 * 24) {
            return (elapsed / 60 / 60 / 1000) + "";
        }
        return (elapsed / 24 / 60 / 60 / 1000) + "";
    }

    /**
     * Dismisses and drops both dialogs so the next showComments rebuilds the views and adapter;
     * comments, page and worksId are kept, so reopening the same work with a cached list does not
     * refetch.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Told the new total after each successful fetch and after each delete.
     */
    public interface OnCommentCountListener {
        void onCountChanged(int count);
    }
}
