/*
 * Shows a two-column grid of study rooms under a header with the signed-in user's avatar, name and
 * today's study time, plus search, statistics, room-creation and intro-image entries. Swipe
 * refresh, resume and a room-created event all go through restoreState, which requests the user's
 * statistics when logged in and, half a second later, the first page of rooms. Scrolling to the
 * end requests the next page instead. Every request raises requestCount and each callback lowers
 * it, so the refresh spinner stops only when no request is outstanding. Responses are converted
 * with Gson into entities that replace or extend the shared classRooms list behind the adapter.
 */
package com.prilelio.learner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.ClassRoomEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.UserStudyInfoEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.CreateRoomEvent;
import com.prilelio.learner.ui.activity.StudyStatistics;
import com.prilelio.learner.view.MainClassroomItemView;

import image.ImageLoader;
import app.http.RequestBuilder;
import app.activity2.CrashLogger;
import app.activity2.KeyboardUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.refresh.NoOpRefreshListener;
import app.ui.refresh.PullRefreshHeader;
import app.classroom.create.CreateRoomDialog;
import app.classroom.create.PactDialog;
import lib.fragment.BaseFragment;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentClassroom
		  extends BaseFragment {

	public static final String TAG = FragmentClassroom.class.getSimpleName();

	@BindView(R.id.layout_classroom_refresh)
	AutoSwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.view_classroom_top)
	View mTopView;

	@BindView(R.id.recycler_classroom_page)
	PullToRefreshRecyclerView mRecyclerView;

	private Gson gson;

	/**
	 * Next page to request: reset to 1 before a refresh request and advanced in handlePageResult
	 * only while it is below the server's page total.
	 */
	private int page = 1;
	private int pageSize = 20;

	private CircleImageView avatarView;
	private TextView usernameView, studyTimeView;
	private ClassRoomAdapter adapter;
	private PullRefreshHeader footer;
	/**
	 * Number of requests in flight, raised before each ApiClient call and lowered once on every
	 * response, failure or error path, so stopRefreshing can wait for all of them.
	 */
	private int requestCount = 0;
	private EditText searchEditText;
	/**
	 * Passed to the room-list request; true only during the synchronous loadPage call made by the
	 * search key, since the value is read when the request is built.
	 */
	private boolean searching = false;
	/**
	 * Kept after a search, so later refreshes and page loads still filter by the last keyword
	 * entered.
	 */
	private String keyword = "";
	private CreateRoomDialog roomDialog;

	/**
	 * Backing list shared with the adapter; handlePageResult changes it in place and then notifies
	 * the adapter.
	 */
	private List<ClassRoomEntity> classRooms = new ArrayList<>();

	private PactDialog imageDialog;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_classroom;
	}

	@Override
	public void initData() {
		// Registered here and unregistered in onDestroy; needed for onEvent to receive
		// CreateRoomEvent.
		EventBus.getDefault().register(this);
		// Used in DataRequestCallback.onResponse to round-trip raw responses into typed entities.
		gson = new GsonBuilder().serializeNulls().create();
		mRefreshLayout.autoRefresh();   //主动刷新
	}

	@Override
	public void initView(View view) {
		mRefreshLayout.setOnRefreshListener(new RefreshListener());
		mRefreshLayout.setColorSchemeResources(R.color.color_theme);

		// Two columns; SpacingDecoration picks its insets from position parity to match this.
		mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
		adapter = new ClassRoomAdapter(activity, classRooms, new ViewTypeProvider());
		mRecyclerView.setAdapter(adapter);

		mRecyclerView.setLoadEnable(true);

		int spacing = getResources().getDimensionPixelSize(R.dimen.main_10);
		mRecyclerView.addItemDecoration(new SpacingDecoration(spacing));

		// Attached to the list again on every page result in handlePageResult.
		footer = new DefaultFooterView();
		mRecyclerView.setOnPullToRefreshListener(new LoadMoreListener());

		View headerView = mRecyclerView.addHeaderView(R.layout.layout_header_classroom_page);
		avatarView = headerView.findViewById(R.id.iv_classroom_user_head);
		usernameView = headerView.findViewById(R.id.tv_classroom_username);
		studyTimeView = headerView.findViewById(R.id.fragment_study_time);
		searchEditText = headerView.findViewById(R.id.et_classroom_search);
		headerView.findViewById(R.id.zixi_synopsis).setOnClickListener(new SynopsisClickListener());
		headerView.findViewById(R.id.dayi_synopsis).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSynopsisImage(2);
			}
		});
		headerView.findViewById(R.id.fragment_study_statistics)
				  .setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  // Statistics need a signed-in user; otherwise the login screen opens
						  // instead.
						  if (!User.getInstance().isLogin(activity)) {
							  LoginNavigator.startLogin();
							  return;
						  }
						  startActivity(new Intent(activity, StudyStatistics.class));
					  }
				  });

		headerView.findViewById(R.id.tv_classroom_username)
				  .setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  if (!User.getInstance().isLogin(activity)) {
							  LoginNavigator.startLogin();
						  }
					  }
				  });

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other editor actions return false and keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = searchEditText.getText()
											.toString()
											.trim();
					// the search flag only applies to this one request
					searching = true;
					// false makes this a refresh: page goes back to 1 and the result replaces the
					// list.
					loadPage(false);
					searching = false;
					KeyboardUtils.hideKeyboard(searchEditText);
					return true;
				}
				return false;
			}
		});

		headerView.findViewById(R.id.item_classroom_add_room)
				  .setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  // Created once and reused; onActivityResult and onDestroy work on this
						  // same instance.
						  if (roomDialog == null) {
							  roomDialog = new CreateRoomDialog(activity);
						  }
						  roomDialog.show();
					  }
				  });

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CrashLogger.infoLog(TAG, "---onActivityResult---");
		// Results are forwarded to the room dialog, when one exists, so it can handle them.
		if (roomDialog != null) {
			roomDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (imageDialog != null) {
			imageDialog.dismiss();
			imageDialog = null;
		}
		if (roomDialog != null) {
			roomDialog.release();
			roomDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Delivered on the main thread, so restoreState can touch views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CreateRoomEvent event) {
		restoreState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads user statistics and the first page every time the fragment resumes.
		restoreState();
	}

	@Override
	public View getStatusBarView() {
		return mTopView;
	}

	private void showSynopsisImage(int type) {
		if (imageDialog == null) {
			imageDialog = new PactDialog(activity);
		}
		// Type 1 comes from the first synopsis entry; any other value, such as the 2 from the
		// second entry, shows the other image.
		if (type == 1) {
			imageDialog.setImage("https://cdn.classroom-media.example/zi_xi_shi_jie_shao.png",
								 R.color.translucent_background);
		} else {
			imageDialog.setImage("https://cdn.classroom-media.example/da_yi_shi_jie_shao.png",
								 R.color.translucent_background);
		}
		imageDialog.show();
	}

	private void restoreState() {
		restoreFromArguments();
		// The room-list reload waits 500 ms after the statistics request is sent; each of the two
		// requests counts toward requestCount on its own.
		BackgroundTasks.getInstance()
					   .postDelayed(new Runnable() {
						   @Override
						   public void run() {
							   loadPage(false);
						   }
					   }, 500);
	}

	private void restoreFromArguments() {
		// Signed-out users skip the statistics request, leaving requestCount unchanged.
		if (!User.getInstance()
				 .isLogin(activity)) {
			return;
		}
		requestCount++;
		ApiClient.getUserStudyStatistics(activity, new UserInfoCallback());
	}

	/**
	 * refresh is true for a first-page load, which replaces the list, and false for a next-page
	 * load, which appends; a null result only ends the load-more state.
	 */
	private void handlePageResult(boolean refresh, PageRequestEntity pageRequestEntity) {
		if (pageRequestEntity == null) {
			if (!refresh) {
				saveState();
			}
			return;
		}
		int pageTotal = pageRequestEntity.getPageTotal();
		List<ClassRoomEntity> classRoomList = pageRequestEntity.getClassRoomList();
		if (refresh) {
			classRooms.clear();
		}
		if (classRoomList != null) {
			classRooms.addAll(classRoomList);
		}
		mRecyclerView.addLoadViewCreator(footer);
		// With page 1 and a page total of 3, page becomes 2 for the next load; once page reaches
		// 3, the no-more-data footer shows and page stays put.
		if (page >= pageTotal) {
			mRecyclerView.showNoMoreData();
		} else {
			page = page + 1;
		}
		adapter.notifyDataSetChanged();
		// A refresh may end the spinner here; a page load instead ends the bottom loading state.
		if (refresh) {
			stopRefreshing();
		} else {
			saveState();
		}
	}

	private void saveState() {
		if (mRecyclerView != null) {
			mRecyclerView.stopLoad();
		}
	}

	/**
	 * Fills the header from the statistics response, with "00" passed as the fallback for hour and
	 * minute; an hour of "1" and minutes of "30" show as 1时30分.
	 */
	private void bindUserStudyInfo(UserStudyInfoEntity entity) {
		ImageLoader.loadWithPlaceholder(activity,
										entity.getFaceUrl(),
										avatarView,
										R.mipmap.icon_header_default);
		usernameView.setText(StringUtils.nullToEmpty(entity.getUserName()));
		String hour = StringUtils.defaultIfEmpty(entity.getTodayStudyHour(), "00");
		String min = StringUtils.defaultIfEmpty(entity.getTodayStudyMin(), "00");
		studyTimeView.setText(hour + "时" + min + "分");
	}

	/**
	 * anyway false resets to page 1 for a refresh; true fetches the current, already advanced page
	 * for load-more with the loading indicator on. PageCallback stores anyway as firstPage and
	 * hands !firstPage to handlePageResult as refresh, so true appends. Errors are never shown for
	 * this request.
	 */
	private void loadPage(boolean anyway) {
		if (!anyway) {
			page = 1;
		}
		requestCount++;
		DataRequestCallback userCallback = new PageCallback(anyway);
		userCallback.setShowLoading(anyway);
		userCallback.setShowError(false);
		ApiClient.getStudyRoomList(activity,
								   page,
								   pageSize,
								   keyword,
								   searching,
								   userCallback);
	}

	public void onKeywordChanged(String keyword) {

	}

	/**
	 * Does nothing once the layout reference is gone, and leaves the spinner running while any
	 * request, statistics or room list, is still pending.
	 */
	private void stopRefreshing() {
		if (mRefreshLayout == null) {
			return;
		}
		if (requestCount == 0 && mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Base for both callbacks: converts the raw response to T, keeps requestCount balanced and
	 * ends loading states on every outcome.
	 */
	private abstract class DataRequestCallback<T>
			  extends ApiCallback<T> {

		/**
		 * True only for load-more page requests; then a conversion error or failure also ends the
		 * bottom loading state.
		 */
		private boolean showLoading;
		private boolean showError = true;

		void setShowLoading(boolean showLoading) {
			this.showLoading = showLoading;
		}

		void setShowError(boolean showError) {
			this.showError = showError;
		}

		@Override
		public void onResponse(Object o) {
			// Decremented first so the count stays balanced even when the check below skips all
			// view work because unbinder is null.
			requestCount--;
			if (unbinder == null) {
				return;
			}
			stopRefreshing();
			try {
				// T is resolved from the subclass's generic type argument; the response object is
				// serialized back to JSON and parsed as that class, so a mismatched shape surfaces
				// as JsonSyntaxException.
				Class<T> entityClass = (Class<T>) RequestBuilder.resolveTypeArgument(this);
				T obj = gson.fromJson(gson.toJson(o), entityClass);
				onSuccess(obj);
			} catch (JsonSyntaxException exception) {
				CrashLogger.infoLog(TAG, "数据转换异常");
				exception.printStackTrace();
				if (showLoading) {
					saveState();
				}
			}
		}

		@Override
		public void onFailure(Context context, String errorCode, String errorMsg) {
			super.onFailure(context, errorCode, errorMsg);
			autoStop();
		}

		@Override
		public void onError(Context content, String exceptionType, String message) {
			// Page requests turn this off, so their errors skip the base handler; the statistics
			// request keeps the default and passes them on.
			if (showError) {
				super.onError(content, exceptionType, message);
			}

			autoStop();
		}

		/**
		 * Shared ending for failure and error, with the same counter and loading-state rules as a
		 * successful response.
		 */
		private void autoStop() {
			requestCount--;
			if (unbinder == null) {
				return;
			}
			stopRefreshing();
			if (showLoading) {
				saveState();
			}
		}

		protected abstract void onSuccess(T data);

	}

	private class UserInfoCallback
			  extends DataRequestCallback<UserStudyInfoEntity> {

		@Override
		protected void onSuccess(UserStudyInfoEntity data) {
			bindUserStudyInfo(data);
		}
	}

	class PageCallback
			  extends DataRequestCallback<PageRequestEntity> {

		private boolean firstPage;

		PageCallback(boolean first) {
			this.firstPage = first;
		}

		@Override
		protected void onSuccess(PageRequestEntity data) {

			handlePageResult(!firstPage, data);

		}
	}

	private class ClassRoomAdapter
			  extends BaseRecyclerAdapter<ClassRoomEntity> {

		ClassRoomAdapter(Context context,
						 @Nullable List<ClassRoomEntity> items,
						 @NonNull ItemViewTypeProvider<ClassRoomEntity> typeProvider) {
			super(context, items, typeProvider);
		}

		@Override
		public void bindItem(ViewCacheHolder holder, int position, ClassRoomEntity item) {
			MainClassroomItemView itemView = (MainClassroomItemView) holder.findView(R.id.view_classroom_item);
			itemView.setViewShow(item);
		}

	}

	private class ViewTypeProvider
			  implements ItemViewTypeProvider<ClassRoomEntity> {

		@Override
		public int getViewType(ClassRoomEntity item, int position) {
			// Single item type: the layout id itself serves as the view type.
			return R.layout.layout_item_classroom;
		}

	}

	private class RefreshListener
			  implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			restoreState();
		}
	}

	private class LoadMoreListener
			  extends NoOpRefreshListener {

		@Override
		public void onLoad() {
			// true keeps the current page number, which handlePageResult already advanced, and
			// appends the result.
			loadPage(true);
		}

	}

	private class SynopsisClickListener
			  implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showSynopsisImage(1);
		}
	}

	public class SpacingDecoration
			  extends RecyclerView.ItemDecoration {

		private int spacing;

		public SpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
								   RecyclerView.State state) {
			outRect.bottom = spacing; //底部间距
			int itemPosition = parent.getChildAdapterPosition(view);
			//itemPosition是child的位置
			if (itemPosition % 2 == 0) {
				outRect.left = spacing / 2;
				outRect.right = spacing;
			} else {
				outRect.left = spacing;
				outRect.right = spacing / 2;
			}
		}
	}
}
