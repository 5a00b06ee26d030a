/*
 * Shows a list of works as a full-page vertical feed in a pull-to-refresh RecyclerView, using a
 * PagerSnapHelper to snap one item into view and playing it through one shared VideoPlayManager.
 * Subclasses choose each item's view type, bind its views and start its video in onItemPlay.
 * Playback starts in three places: when item 0 attaches while the list is idle, when a position
 * requested through selectPosition attaches, and when scrolling settles on a different snapped
 * item. Loaded pages arrive through onDataLoaded, which replaces or appends to worksList, advances
 * currentPage and notifies the adapter and the external callback.
 */
package app.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.WorksEntity;

import app.activity2.CrashLogger;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.footer.BaseFooterView;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表模块
 */
public abstract class VideoListView2 extends RelativeLayout {
    
    public static final String TAG = VideoListView2.class.getSimpleName();
    public VideoListCallback listCallback;
    public Context context;
    public VideoPlayManager playManager;
    public WorksAdapter adapter;
    public LinearLayoutManager layoutManager;
    public PullToRefreshRecyclerView recyclerView;
    public List<WorksEntity> worksList = new ArrayList<>();
    public PagerSnapHelper snapHelper;
    
    /**
     * Adapter position of the item whose video was last started; -1 means none, which holds at
     * construction and after a replacing load.
     */
    public int playingPosition = -1;
    /**
     * Last state reported by the scroll listener. 0 (idle) lets the first attached item autoplay,
     * and a replacing load resets it to 0.
     */
    public int scrollState = 0;
    /**
     * Page counter that starts at 1; onDataLoaded increments it while it is below the total page
     * count passed in.
     */
    public int currentPage = 1;
    public int pageCount = 20;
    /**
     * Position requested by selectPosition that should autoplay when its view attaches. 0 means no
     * request, so position 0 relies on the first-item autoplay instead.
     */
    public int seletedPosition = 0;
    public BaseFooterView loadMoreFooter;
    
    public VideoListView2(Context context) {
        this(context, null);
    }
    
    public VideoListView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public VideoListView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    
        playManager = new VideoPlayManager(this.context);
        playManager.setLooping(true);
    
        // No callback is registered here, so events are dropped until a video view or a controls
        // overlay registers itself on this manager.
        playManager.setPlayerCallback(null);
    
        recyclerView = new PullToRefreshRecyclerView(this.context);
        layoutManager = new LinearLayoutManager(this.context);
        // The adapter shares worksList, so each change to the list needs a following
        // notifyDataSetChanged, as onDataLoaded does.
        adapter = new WorksAdapter(this.context, worksList, new ItemTypeAdapterProvider());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        
        // The footer is handed to the RecyclerView in onDataLoaded, not here.
        loadMoreFooter = new DefaultFooterView();
        recyclerView.setLoadEnable(true);
    
        //加载更多请求监听
        recyclerView.setOnPullToRefreshListener(new LoadMoreListener());
    
        //RecyclerView 滚动状态事件监听
        recyclerView.addScrollStateListener(new ScrollStateListener());
    
        //第一条布局视图引入后视频自动开始播放
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
        
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            
            }
        
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                CrashLogger.infoLog(TAG,"==========onChildViewAttachedToWindow=============>"+scrollState);
                CrashLogger.infoLog(TAG,"==========onChildViewAttachedToWindow Position=============>"+layoutManager.getPosition(view));
            
                //首条自动播放
                if (layoutManager.getPosition(view) == 0 && scrollState == 0) {
                    CrashLogger.infoLog(TAG,"首条自动播放");
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder instanceof ViewCacheHolder) {
                        playingPosition= 0;
                        onItemPlay((ViewCacheHolder) holder, 0);
                    }
                    // Returns so the first item is not also checked against seletedPosition.
                    return;
                }
            
                //自动播放指定视频
                CrashLogger.infoLog(TAG,"---------"+layoutManager.getPosition(view));
                // Fires once the requested item attaches. seletedPosition is cleared afterward
                // even if the holder is not a ViewCacheHolder, so the request is used only once.
                if(seletedPosition!=0&&layoutManager.getPosition(view)==seletedPosition){
                    CrashLogger.infoLog(TAG,"自动播放指定位置");
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if(holder instanceof ViewCacheHolder){
                        onItemPlay((ViewCacheHolder) holder,seletedPosition);
                        playingPosition=seletedPosition;
                    }
                    //滚动自动播放后需要把自动播放记录值恢复到初始状态
                    seletedPosition=0;
                }
            }
        
        });
        
        //通过对SnapHelper的实现来达到RecyclerView类似Viewpager效果滚动固定
        snapHelper = new PagerSnapHelper();
        // Snapping makes findSnapView in the scroll listener return the single item in view, which
        // is the one to play.
        snapHelper.attachToRecyclerView(recyclerView);
    
        addView(recyclerView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    
    }
    
    public int getCurrentPage(){
        return currentPage;
    }
    
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    
    public int getPageCount(){
        return pageCount;
    }
    
    public int getSeletedPosition() {
        return seletedPosition;
    }
    
    /**
     * Subclasses return the view type for an entity; a replacing load with no results inserts a
     * placeholder entity with item type 1, which this method must also map.
     */
    public abstract int getItemType(WorksEntity entity, int position);
    
    /**
     * Called with the holder of the item that should start playing. On a settled scroll the list
     * first stops the previous video, then calls this method.
     */
    public abstract void onItemPlay(ViewCacheHolder holder, int position);
    
    public abstract void onItemBind(ViewCacheHolder holder, int position, WorksEntity entity);
    
    //==============================外部回调=========================================
    
    public interface VideoListCallback {
        void onRefreshed();
        
        void onLoad();
    }
    
    public void setVideoListViewCallback(VideoListCallback callback) {
        listCallback = callback;
    }
    
    //加载更多请求监听
    public class LoadMoreListener implements PullToRefreshRecyclerView.OnPullToRefreshListener  {
    
        @Override
        public void onLoad() {
            if (listCallback != null) {
                listCallback.onLoad();
            }
        }
    
        @Override
        public void onRefresh() {
        }
    
    }
    
    /**
     * Ends the footer's loading state; onDataLoaded and onRefreshFinished call it after appending
     * loads.
     */
    public void finishLoading() {
        recyclerView.stopLoad();
    }
    
    public class WorksAdapter extends BaseRecyclerAdapter<WorksEntity> {
        
        public WorksAdapter(Context context, List<WorksEntity> dataList, ItemViewTypeProvider<WorksEntity> typeProvider) {
            super(context, dataList, typeProvider);
        }
        
        @Override
        public void bindItem(ViewCacheHolder holder, int position, WorksEntity item) {
            onItemBind(holder, position, item);
        }
    }
    
    public class ItemTypeAdapterProvider implements ItemViewTypeProvider<WorksEntity> {
        
        @Override
        public int getViewType(WorksEntity item, int position) {
            return getItemType(item, position);
        }
    }
    
    public void onAttached() {
    }
    
    //两次刷新之间的一些核心数据的处理
    public void onRefreshFinished(boolean canLoadMore) {
        // canLoadMore true notifies onRefreshed; false only ends the footer's loading state.
        if (canLoadMore) {
            if (listCallback != null) {
                listCallback.onRefreshed();
            }
        } else {
            finishLoading();
        }
    }
    
    //==============================Player状态设置======================================
    
    //暂停播放
    public void pausePlayback() {
        if (this.playManager != null) {
            playManager.pauseView();
        }
    }
    
    /**
     * Resumes only when recoverStatus is true. The manager also ignores the call unless it is
     * prepared and paused.
     */
    public void resumeIfNeeded(boolean recoverStatus) {
        if (this.playManager != null && recoverStatus) {
            playManager.resumeView();
        }
    }
    
    //使用新的列表数据重新加载
    public void onDataLoaded(boolean canLoadMore, List<WorksEntity> entities, int pages) {
        // When canLoadMore is true the call replaces the list: old items are dropped and the
        // player is stopped with its last frame cleared, so the old video does not linger over the
        // new items.
        if (canLoadMore) {
            worksList.clear();
            // The old index does not refer to the new list, so the settled item must play again.
            playingPosition = -1;
            //清理现场
            if (playManager != null) {
                playManager.stopPlayback(true);
                playManager.setVideoPath("");
            }
        }
        if(entities!=null)
            worksList.addAll(entities);
    
        // The same footer object is handed to the RecyclerView on every load.
        recyclerView.addLoadViewCreator(loadMoreFooter);
        // Example with pages 3: a load at currentPage 1 moves it to 2, while a load at currentPage
        // 3 shows no-more-data. On a replacing load with no items, it instead shows the empty
        // state and adds one placeholder entity, so the adapter still has a row.
        if(currentPage>=pages){
            if (canLoadMore && worksList.size() == 0) {
                WorksEntity entity = new WorksEntity();
                entity.setItemType(1);
                worksList.add(entity);
                recyclerView.showEmpty();
            } else {
                recyclerView.showNoMoreData();
            }
        }else{
            currentPage=currentPage+1;
        }
    
        adapter.notifyDataSetChanged();
        //刷新全部
        if (canLoadMore) {
            if (listCallback != null) {
                listCallback.onRefreshed();
            }
        } else {
            finishLoading();
        }
    
        //重置scrollState
        if (canLoadMore) {
            // After a replacement the first item attaches anew, and the idle state lets it
            // autoplay.
            scrollState = 0;
        }
        
    }
    
    /**
     * Needs playingPosition within worksList. It is -1 before any play and after the list is
     * replaced.
     */
    public WorksEntity getDate() {
        return worksList.get(playingPosition);
    }
    
    /**
     * Scrolls only when the position lies inside the list, but records it either way, so autoplay
     * happens when that item's view attaches.
     */
    public void selectPosition(int position) {
        // 滚动到指定位置
        if (worksList != null && worksList.size() > position) {
            if (recyclerView != null) {
                layoutManager.scrollToPosition(position);
                layoutManager.setStackFromEnd(true);
            }
        }
        seletedPosition=position;
    }
    
    public void scrollToTop() {
        // 滚动到列表顶部
        if (worksList != null && worksList.size() > 0) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
    
    /**
     * After this call playManager is null. The pause, resume, load and scroll paths check for
     * null, so the list remains usable without playback.
     */
    public void release() {
        if (this.playManager != null) {
            playManager.pauseView();
            playManager.release();
            playManager = null;
        }
    }
    
    //==============================状态监听=============================================
    public class ScrollStateListener implements PullToRefreshRecyclerView.OnScrollStateListener {
    
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            /**
             * SCROLL_STATE_IDLE = 0;
             * SCROLL_STATE_DRAGGING = 1;
             * SCROLL_STATE_SETTLING = 2;
             */
            scrollState = state;
            CrashLogger.infoLog(TAG,"==========onScrollStateChanged============>" + state);
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    CrashLogger.infoLog(TAG,"==停止滚动 SCROLL_STATE_IDLE==>");
                    // There is no snap view when the list has no laid-out children, so nothing
                    // plays.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView == null) {
                        return;
                    }
                    int position = layoutManager.getPosition(snapView);
                    CrashLogger.infoLog(TAG,"=========当前固定后的item position=========》" + position);
                    // Settling back on the item already playing leaves it running. Moving to
                    // another item stops the old video and clears its last frame before the
                    // subclass starts the new one.
                    if (playingPosition != position) {
                        CrashLogger.infoLog(TAG,"第" + position + "条播放");
                        if (playManager != null) playManager.stopPlayback(true);
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapView);
                        if (holder instanceof ViewCacheHolder) {
                            onItemPlay((ViewCacheHolder) holder, position);
                        }
                    }
                    // Recorded even when the holder was not a ViewCacheHolder and nothing was
                    // started.
                    playingPosition = position;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    CrashLogger.infoLog(TAG,"==拖动 SCROLL_STATE_DRAGGING==>");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    CrashLogger.infoLog(TAG,"==惯性滑动 SCROLL_STATE_SETTLING==>");
                    break;
            }
        
        }
    
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        
        }
    }
}
