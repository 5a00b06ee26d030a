/*
 * Shows one conversation row with a swipe-out delete menu. The row is filled from a
 * ConversationEntity through setViewShow, or turned into a fixed system-notice header through
 * showSysMsgHeader. The constructor inflates the layout and lets ButterKnife fill the view fields
 * and wire the two click handlers. System-notice rows, whether marked by the header flag or by the
 * entity, open SysMsgListActivity themselves. Taps on other rows and delete taps go to the
 * ConversationItemCallback that the owner sets.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.swipeMenu.SwipeMenuLayout;
import com.prilelio.learner.entity.ConversationEntity;
import com.prilelio.learner.ui.activity.SysMsgListActivity;

import image.ImageLoader;

public class ConversationItemView extends RelativeLayout {

    // LOG TAG
    public static final String TAG = ConversationItemView.class.getSimpleName();
    // 上下文
    public Context context;

    @BindView(R.id.view_item_conversation_swipe_menu)
    public SwipeMenuLayout mMenuLayout;
    @BindView(R.id.iv_conversation_item_image)
    public ImageView mHeadIv;
    @BindView(R.id.tv_conversation_item_title)
    public TextView mNameTv;
    @BindView(R.id.tv_conversation_item_content)
    public TextView mContextTv;
    @BindView(R.id.tv_conversation_item_time)
    public TextView mTimeTv;
    @BindView(R.id.view_conversation_unread_flag)
    public View mFlagView;
    @BindView(R.id.tv_conversation_unread_flag_count)
    public TextView mFlagCountTv;

    // 实体
    public ConversationEntity entity;
    // 监听器
    public ConversationItemCallback callback;
    // 是否是系统通知头
    public boolean sysMsgHeader;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 构造 */
    public ConversationItemView(Context context) {
        // Every constructor ends in the three-argument one, so inflation and binding are written
        // once; null attrs and style 0 mean no XML attributes are applied.
        this(context, null);
    }

    public ConversationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // inflate with this as root attaches the layout and returns this, so ButterKnife searches
        // the view's own tree and fills every @BindView field before any setter can run.
        ButterKnife.bind(this, inflate(context, R.layout.view_item_conversation, this));
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 点击事件
     */

    @OnClick(R.id.tv_item_conversation_del)
    public void clickDelTv(View v) {
        // With no callback the tap does nothing and the menu stays open. With one, the menu is
        // closed before the owner is told, so the row is back at rest whatever the owner then
        // does.
        if (callback!=null){
            mMenuLayout.closeMenu();
            callback.onDeleteClick();
        }
    }

    @OnClick(R.id.rl_conversation_root)
    public void clickItem(View v) {
        // The header flag is checked before the entity, so a header row opens the notice list even
        // though it never has an entity.
        if (sysMsgHeader) {
            // 跳转系统通知列表
            context.startActivity(new Intent(context, SysMsgListActivity.class));
            return;
        }
        // A plain row that has no data yet ignores taps.
        if (entity==null){return;}
        if (entity.isSysMsg()) {
            // 跳转系统通知列表
            context.startActivity(new Intent(context, SysMsgListActivity.class));
        } else {
            // A plain conversation is handed to the owner, and nothing happens if no callback is
            // set.
            if (callback!=null){callback.onItemClick();}
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 内部接口
     */

    public interface ConversationItemCallback {
        /**
         * Carries no arguments, so the owner must know which entity this row shows when it
         * registers the callback.
         */
        void onItemClick();

        void onDeleteClick();
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 外部设置
     */

    public void setCallback(ConversationItemCallback callback) {
        this.callback = callback;
    }

    /**
     * The entity is stored even when null, which makes later taps a no-op. A null entity returns
     * before any view is touched, so the previous texts stay on screen.
     */
    public void setViewShow(ConversationEntity entity) {
        this.entity = entity;
        if (entity == null) {
            return;
        }

        // System-notice rows cannot be swiped, so their delete button is never shown.
        mMenuLayout.setSwipeEnable(!entity.isSysMsg());
        // 头像
        ImageLoader.loadWithPlaceholder(context, entity.getHead(), mHeadIv, entity.isSysMsg() ? R.mipmap.icon_sys_msg : R.mipmap.icon_header_default);
        // 标题
        mNameTv.setText(entity.isSysMsg() ? "系统通知" : StringUtils.nullToEmpty(entity.getName()));
        // 内容
        Spannable span = EaseSmileUtils.getSmiledText(context, StringUtils.defaultIfEmpty(entity.getContent(),
                "暂无最新系统消息"));
        // An empty content falls back to the placeholder text before getSmiledText builds the
        // Spannable that is shown.
        mContextTv.setText(span);
        // 日期
        mTimeTv.setText(entity.getShowTime());
        // 未读
        mFlagView.setVisibility(entity.getUnreadCount() > 0 && entity.isSysMsg() ? VISIBLE : GONE);
        // System rows show only the plain dot above, and other rows only this count badge. Both
        // are hidden when the count is zero or below.
        mFlagCountTv.setVisibility(entity.getUnreadCount() > 0 && !entity.isSysMsg() ? VISIBLE : GONE);
        // The text is set even when the badge is hidden. For example, a count of 5 shows "5" and
        // 120 shows "99+".
        mFlagCountTv.setText(entity.getUnreadCount() > 99 ? "99+" : "" + entity.getUnreadCount());
    }

    /**
     * 设置为系统通知状态
     */
    public void showSysMsgHeader() {
        // clickItem checks this flag first. No method here sets it back to false, and setViewShow
        // does not touch it.
        sysMsgHeader = true;

        mHeadIv.setImageResource(R.mipmap.icon_sys_msg);
        mNameTv.setText("系统通知");
        mContextTv.setText("暂无最新系统消息");
        mTimeTv.setText("");
        mFlagView.setVisibility(GONE);
        mFlagCountTv.setVisibility(GONE);
        // The header row cannot be swiped to reveal delete.
        mMenuLayout.setSwipeEnable(false);
    }

    /**
     * 隐藏未读标签
     */
    public void hideUnreadFlag() {
        // Only the system dot is hidden, and the count badge keeps its visibility.
        mFlagView.setVisibility(GONE);
    }
}
