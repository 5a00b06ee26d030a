/*
 * Shows a full-width dialog listing the users who liked the anchor on one seat, each with a like
 * count. updateSeat records roomId and seatNo and fetches at once, and pull-down refresh repeats
 * the same request. Results fill likeUsers, which the adapter renders. An empty success closes the
 * dialog, and a failure on an empty list shows a single no-data row. updateSeat does nothing until
 * show() has built the dialog, so show() must come first.
 */
package app.classroom.create;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.LiveLikesItem;

import app.dialog.AppDialog;
import app.network.api.ApiClient;
import app.network.callback.ListCallback;
import app.refresh.DefaultRefreshCreator;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultiHostLikesDialog implements PullToRefreshRecyclerView.OnPullToRefreshListener {

    private final static String TAG = "l";
    private Context context;
    /**
     * Created in show() and nulled by dismiss(); the close button only hides it, keeping the same
     * instance and views for the next show().
     */
    private AppDialog dialog;
    private List<LiveLikesItem> likeUsers = new ArrayList<>();
    private PullToRefreshRecyclerView recyclerView;
    private LikesUserAdapter adapter;
    private OnLikesSeatListener seatListener;
    /**
     * roomId and seatNo are set only by updateSeat and reused by every later refresh.
     */
    private String roomId;
    private int seatNo;

    public MultiHostLikesDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_multi_host_likes_dialog).setFullWidth().create();
            dialog.setOnClickListener(R.id.recycler_multi_host_likes_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            recyclerView = dialog.findViewById(R.id.recycler_multi_host_like_users);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new LikesUserAdapter(context, likeUsers, new LikesItemLayoutProvider());
            recyclerView.setAdapter(adapter);

            recyclerView.setRefreshEnable(true);
            recyclerView.addRefreshViewCreator(new DefaultRefreshCreator());
            recyclerView.setLoadEnable(false);
            recyclerView.setOnPullToRefreshListener(this);
        }
        dialog.show();
    }

    @Override
    public void onRefresh() {
        requestLikeUsers(true, false, false);
    }

    @Override
    public void onLoad() {
        requestLikeUsers(false, false, false);
    }

    /**
     * Asks for like counts for the current roomId and seatNo; isRefresh picks whether results
     * replace or extend the list and which spinner stops.
     */
    private void requestLikeUsers(boolean isRefresh, boolean scrollToTop, boolean showLoading) {
        ApiClient.likeAnchorCount(context, roomId, seatNo, new ListCallback<LiveLikesItem>() {
            @Override
            public void onSuccess(List<LiveLikesItem> list) {
                super.onSuccess(list);
                // No likes closes the dialog rather than showing the no-data row; that row appears
                // only through finishRefresh after a failed request.
                if (list.size() < 1) {
                    likeUsers.clear();
                    adapter.notifyDataSetChanged();
                    finishPullAction(isRefresh);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    appendUsers(isRefresh, list);
                    if (scrollToTop && likeUsers.size() > 0) {
                        recyclerView.moveToPosition(0);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                finishRefresh(isRefresh);
            }

            @Override
            public void onError(Context context, String code, String msg) {
                super.onError(context, code, msg);
                finishRefresh(isRefresh);
            }
        });

    }

    /**
     * A refresh clears before adding, so pulling down again does not duplicate rows.
     */
    private void appendUsers(boolean isRefresh, List<LiveLikesItem> users) {
        if (isRefresh) {
            likeUsers.clear();
        }
        if (users != null) {
            likeUsers.addAll(users);
        }
        adapter.notifyDataSetChanged();
        finishPullAction(isRefresh);
    }

    /**
     * If the list is empty when a request fails, one item-type-1 row is inserted so the no-data
     * layout is shown, then the active spinner stops.
     */
    public void finishRefresh(boolean isRefresh) {
        if (likeUsers.size() == 0) {
            addPlaceholder();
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

    private void addPlaceholder() {
        likeUsers.clear();
        // item type 1 is rendered with the empty-list layout
        LiveLikesItem placeholder = new LiveLikesItem();
        placeholder.setItemType(1);
        likeUsers.add(placeholder);
    }


    private void finishPullAction(boolean isRefresh) {
        if (recyclerView == null) {
            return;
        }
        if (isRefresh) {
            recyclerView.stopRefresh();
        } else {
            recyclerView.stopLoad();
        }
    }

    /**
     * While the dialog is unbuilt the call is dropped and neither roomId nor seatNo is stored;
     * otherwise both are stored and a refresh replaces the current rows.
     */
    public void updateSeat(String roomId, int seatNo) {
        if (dialog == null) {
            return;
        }
        this.roomId = roomId;
        this.seatNo = seatNo;
        requestLikeUsers(true, false, true);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public class LikesUserAdapter extends BaseRecyclerAdapter<LiveLikesItem> {

        public LikesUserAdapter(Context context, List<LiveLikesItem> list, ItemViewTypeProvider<LiveLikesItem> layoutProvider) {
            super(context, list, layoutProvider);
        }

        /**
         * Only item type 0 rows are filled; the placeholder row keeps its static no-data layout.
         */
        @Override
        public void bindItem(ViewCacheHolder cacheHolder, int position, LiveLikesItem item) {
            if (item.getItemType() == 0) {
                ImageView head = (ImageView) cacheHolder.findView(R.id.iv_item_multihost_likes_user_head);
                ImageLoader.loadWithPlaceholder(context, item.getFaceUrl(), head, com.hyphenate.easeui.R.mipmap.icon_header_default);

                cacheHolder.setText(R.id.tv_item_multihost_likes_user_name, StringUtils.nullToEmpty(item.getUserName()));

                TextView likesCount = (TextView) cacheHolder.findView(R.id.tv_item_multihost_likes_user_count);
                likesCount.setText(String.valueOf(item.getCount()));
            }
        }
    }

    /**
     * Item type 0 gets the like-row layout; any other type, as set by addPlaceholder, gets the
     * no-data layout.
     */
    public class LikesItemLayoutProvider implements ItemViewTypeProvider<LiveLikesItem> {

        @Override
        public int getViewType(LiveLikesItem item, int position) {
            if (item.getItemType() == 0) {
                return R.layout.layout_multi_host_likes_user;
            }
            return R.layout.layout_item_liks_no_data;
        }
    }

    public interface OnLikesSeatListener {
        void onSeatSelected(int seat);
    }

    public void setSeatListener(OnLikesSeatListener listener) {
        seatListener = listener;
    }

    /**
     * False before the first show() and after dismiss(); after the close button it reports the
     * kept dialog's own state.
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

}
