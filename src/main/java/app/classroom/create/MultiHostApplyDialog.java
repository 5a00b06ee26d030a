/*
 * Shows a bottom sheet listing users who have applied for a video seat in a room, and lets the
 * host approve one. The applyUsers list is filled either by updateApplyUsers from the caller or by
 * requestApplyUsers after a pull-down refresh. Both paths redraw through the adapter and rewrite
 * the seat count label. Tapping a row's approve view calls agreeVideo and, on success, sends an
 * RTM text message naming that user. roomId comes only from updateApplyUsers and is used by every
 * refresh and approval request.
 */
package app.classroom.create;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.ApplyVideoUserEntity;

import io.agora.rtm.RtmMessage;

import app.dialog.AppDialog;
import app.live.im.MessageSender;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.refresh.DefaultRefreshCreator;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultiHostApplyDialog implements PullToRefreshRecyclerView.OnPullToRefreshListener {
    private static final String TAG = "k";
    /**
     * Built lazily in show() and reset to null in dismiss(); isShowing, updateApplyUsers and
     * dismiss read a null here as "views not set up".
     */
    private AppDialog dialog;
    private PullToRefreshRecyclerView recyclerView;
    private ApplyUserAdapter adapter;
    private List<ApplyVideoUserEntity.ApplyVideoUser> applyUsers = new ArrayList<>();
    private TextView countText;
    private Context context;
    private String roomId;
    private OnApplySeatListener seatListener;
    /**
     * Shared by every ApplyClickListener: it is set before agreeVideo is sent and cleared in each
     * of its three callbacks, so taps made while an approval is in flight are ignored.
     */
    private boolean loading = false;

    public MultiHostApplyDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // Layout lookup, adapter creation and pull-to-refresh wiring run once per dialog instance;
        // later show() calls only redisplay it.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_multi_host_applyusers_dialog).setFullWidth()
                    .setFromBottom(true)
                    .create();
            recyclerView = dialog.findViewById(R.id.recycler_multi_host_applyusers);
            countText = dialog.findViewById(R.id.recycler_multi_host_applyusers_count);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new ApplyUserAdapter(context, applyUsers, new ApplyItemLayoutProvider());
            recyclerView.setAdapter(adapter);

            recyclerView.setRefreshEnable(true);
            recyclerView.addRefreshViewCreator(new DefaultRefreshCreator());
            // Load-more is switched off, which leaves pull-down refresh as the way the list is
            // fetched again.
            recyclerView.setLoadEnable(false);
            recyclerView.setOnPullToRefreshListener(this);
        }
        dialog.show();
    }

    @Override
    public void onRefresh() {
        requestApplyUsers(true, false, false);
    }

    @Override
    public void onLoad() {
        requestApplyUsers(false, false, false);
    }

    /**
     * isRefresh decides whether a result replaces the list and which spinner is stopped;
     * scrollToTop jumps to the first row after a non-empty result.
     */
    private void requestApplyUsers(boolean isRefresh, boolean scrollToTop, boolean showLoading) {
        ApiClient.getApplyVideoUserList(context, roomId, new ApiCallback<ApplyVideoUserEntity>() {
            @Override
            public void onSuccess(ApplyVideoUserEntity entity) {
                // An empty or missing result clears the list and closes the dialog instead of
                // showing a placeholder; the dialog field stays set, so show() reopens the same
                // instance.
                if (entity == null || entity.getApplyVideoUsers() == null || entity.getApplyVideoUsers().size() < 1) {
                    applyUsers.clear();
                    adapter.notifyDataSetChanged();
                    finishPull(isRefresh);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    countText.setText("当前麦位：" + entity.getSeatVideo());
                    appendUsers(isRefresh, entity.getApplyVideoUsers());
                    if (scrollToTop && applyUsers.size() > 0) {
                        recyclerView.moveToPosition(0);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                // A failed request keeps whatever rows are listed; finishRefresh swaps in the
                // placeholder only when the list is already empty.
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
     * On a refresh the list is cleared before adding, otherwise results are appended. The label
     * then shows the list size over 9, e.g. three applicants give 当前麦位：3/9.
     */
    private void appendUsers(boolean isRefresh, List<ApplyVideoUserEntity.ApplyVideoUser> users) {
        if (isRefresh) {
            applyUsers.clear();
        }
        if (users != null) {
            applyUsers.addAll(users);
        }
        countText.setText("当前麦位：" + applyUsers.size() + "/9");
        adapter.notifyDataSetChanged();
        finishPull(isRefresh);
    }

    /**
     * Stops the spinner after a failed request. If nothing is listed, one placeholder row of item
     * type 1 is inserted first, so the list is never empty when get(0) is read below.
     */
    public void finishRefresh(boolean isRefresh) {
        if (applyUsers.size() == 0) {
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
        // A placeholder first row counts as zero: with only the placeholder the label reads 0/9,
        // while four real applicants read 4/9.
        countText.setText("当前麦位：" + (applyUsers.get(0).getItemType() == 1 ? 0 : applyUsers.size()) + "/9");
    }

    private void addPlaceholder() {
        applyUsers.clear();
        // item type 1 is rendered with the empty-list layout
        ApplyVideoUserEntity.ApplyVideoUser placeholder = new ApplyVideoUserEntity.ApplyVideoUser();
        placeholder.setItemType(1);
        applyUsers.add(placeholder);
    }

    private void finishPull(boolean isRefresh) {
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
     * Replaces the list with users pushed by the caller and records roomId for later requests.
     * Before show() has built the dialog only the data is stored; once built, an empty push starts
     * a server refresh, which either fills the list or closes the dialog.
     */
    public void updateApplyUsers(List<ApplyVideoUserEntity.ApplyVideoUser> users, String currentSeat, String roomId) {
        applyUsers.clear();
        applyUsers.addAll(users);
        this.roomId = roomId;
        if (dialog == null) {
            return;
        }
        countText.setText("当前麦位：" + currentSeat);
        adapter.notifyDataSetChanged();
        if (applyUsers.size() == 0) {
            requestApplyUsers(true, false, true);
        }
    }

    /**
     * Nulling dialog makes the next show() build a new dialog and adapter from the current
     * applyUsers list.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Binds only real applicants (item type 0); placeholder rows use the no-data layout chosen by
     * ApplyItemLayoutProvider and need no data.
     */
    public class ApplyUserAdapter extends BaseRecyclerAdapter<ApplyVideoUserEntity.ApplyVideoUser> {

        public ApplyUserAdapter(Context context, List<ApplyVideoUserEntity.ApplyVideoUser> list, ItemViewTypeProvider<ApplyVideoUserEntity.ApplyVideoUser> layoutProvider) {
            super(context, list, layoutProvider);
        }

        @Override
        public void bindItem(ViewCacheHolder cacheHolder, int position, ApplyVideoUserEntity.ApplyVideoUser item) {
            if (item.getItemType() == 0) {
                ImageView head = (ImageView) cacheHolder.findView(R.id.iv_item_multihost_apply_comment_head);
                ImageLoader.loadWithPlaceholder(context, item.getFaceUrl(), head, com.hyphenate.easeui.R.mipmap.icon_header_default);

                cacheHolder.setText(R.id.tv_item_multihost_apply_comment_name, StringUtils.nullToEmpty(item.getUserName()));

                TextView duration = (TextView) cacheHolder.findView(R.id.tv_item_multihost_apply_comment_content);
                duration.setText(item.getStudyDuration());
                View success = cacheHolder.findView(R.id.tv_item_multihost_apply_comment_success);
                // A new listener is made on every bind and holds this row's user, so a recycled
                // view approves the user it currently shows.
                success.setOnClickListener(new ApplyClickListener(ApplyUserAdapter.this, item));
            }
        }

        class ApplyClickListener implements View.OnClickListener {

            private ApplyUserAdapter adapter;
            private ApplyVideoUserEntity.ApplyVideoUser user;

            public ApplyClickListener(ApplyUserAdapter adapter, ApplyVideoUserEntity.ApplyVideoUser user) {
                this.adapter = adapter;
                this.user = user;
            }

            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
                loading = true;
                // The server approval comes first; the RTM notice is sent only from its success
                // callback.
                ApiClient.agreeVideo(adapter.context, roomId, user.getUserId(), new ApplyMessageCallback(ApplyClickListener.this));
            }

            class ApplyMessageCallback extends ApiCallback<Object> {

                private ApplyClickListener clickListener;

                public ApplyMessageCallback(ApplyClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    loading = false;
                    // The body is the fixed prefix followed directly by the approved user's id,
                    // e.g. user 42 gives multi_host_3%&42.
                    RtmMessage message = MessageSender.getInstance().createTextMessage("multi_host_3%&" + clickListener.user.getUserId());
                    MessageSender.getInstance().sendMessageSilently(message);
                }

                @Override
                public void onFailure(Context context, String code, String msg) {
                    super.onFailure(context, code, msg);
                    loading = false;
                }

                @Override
                public void onError(Context context, String code, String msg) {
                    super.onError(context, code, msg);
                    loading = false;
                }
            }
        }
    }

    /**
     * Item type 0 maps to the applicant row layout and any other type, including the placeholder's
     * 1, maps to the no-data layout; the returned layout id is the view type.
     */
    public class ApplyItemLayoutProvider implements ItemViewTypeProvider<ApplyVideoUserEntity.ApplyVideoUser> {

        @Override
        public int getViewType(ApplyVideoUserEntity.ApplyVideoUser item, int position) {
            if (item.getItemType() == 0) {
                return R.layout.layout_multi_host_applyusers_comment;
            }
            return R.layout.layout_item_works_comment_no_data;
        }
    }

    public interface OnApplySeatListener {
        void onSeatSelected(int seat);
    }

    public void setSeatListener(OnApplySeatListener listener) {
        seatListener = listener;
    }

    /**
     * False before the first show() and after dismiss(), since both leave dialog null.
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

}
