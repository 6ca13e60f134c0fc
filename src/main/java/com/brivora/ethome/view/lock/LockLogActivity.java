/*
 * Shows a door lock's log in a pull-to-refresh list and requests entries by an index with a fixed
 * count of 10. onCreate reads the device id, requests index 0, and installs the pull handlers. A
 * pull-down resets the index to 0 and a pull-up raises it by one. Results arrive through the
 * @Subscribe handler. The isRefresh flag, set by the last pull, decides whether a result replaces
 * lockLogs or extends it. stopRefresh then stamps the header time and ends the refresh state.
 */
package com.brivora.ethome.view.lock;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.LockLogListAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.pulltorefresh.IPullToRefresh;
import com.brivora.ethome.diyview.pulltorefresh.LoadingLayout;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshBase;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshFooter;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshHeader;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;
import com.brivora.ethome.domain.ETResultArrayListModel;
import com.brivora.ethome.domain.LockLogModel;
import com.brivora.ethome.presenter.SmartLockInfoPresenter;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门锁的开关日志
 */
public class LockLogActivity extends BaseActivity {

  private LockLogListAdapter lockLogListAdapter;

  @BindView(R.id.list_view)
  PullToRefreshListView mListView;

  private ArrayList<LockLogModel> lockLogs = new ArrayList<>();
  private SmartLockInfoPresenter smartLockInfoPresenter;
  /**
   * Starts true, so the first result, the one requested in onCreate, replaces the list rather than
   * extending it.
   */
  private boolean isRefresh = true;//刷新还是加载,true表示刷新,false表示加载
  /**
   * Raised by one on each pull-up and reset on pull-down; e.g. after two pull-ups from a fresh
   * load it is 2.
   */
  private int index;
  private Long dId;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock_log);
    initData();
    smartLockInfoPresenter = new SmartLockInfoPresenter(this);
    lockLogListAdapter = new LockLogListAdapter(this, lockLogs);
    mListView.setAdapter(lockLogListAdapter);
    smartLockInfoPresenter.getLockLog(dId,0,10);
    setLockOnClickListener();
    setTitleName("锁日志");
  }

  public void initData() {
    // A missing extra yields -1, which is still passed to the presenter.
    dId = getIntent().getLongExtra("dId", -1);

  }

  private void setLockOnClickListener() {

    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {

      }
    });

    //下拉刷新，下拉加载
    mListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
      @Override
      public LoadingLayout create(Context context, boolean headerOrFooter,
          PullToRefreshBase.Orientation orientation) {
        // Header layouts are made as PullToRefreshHeader; stopRefresh depends on this when it
        // casts the layouts.
        if (headerOrFooter) {
          return new PullToRefreshHeader(context);
        } else {
          return new PullToRefreshFooter(context,
              PullToRefreshFooter.Style.EMPTY_NO_MORE);
        }
      }
    });

    // BOTH enables pull-down and pull-up, which map to the two branches of onRefresh.
    mListView.setMode(IPullToRefresh.Mode.BOTH);

    mListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView,
          final boolean fromPullDown) {
        LogUtils.logD("---------刷新锁数据");
        if (fromPullDown) {
          isRefresh = true;
          index = 0;
          smartLockInfoPresenter.getLockLog(dId, index, 10);
        } else {
          isRefresh = false;
          index++;
          smartLockInfoPresenter.getLockLog(dId, index, 10);
        }
      }
    });

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ETResultArrayListModel<LockLogModel> result) {
    // The error message field serves as a tag for which request a result answers; results with any
    // other tag are ignored.
    if ("getLockLog".equals(result.getErrorMsg())) {
      ArrayList<LockLogModel> models = result.getResultMap();
      // A null list leaves the shown data unchanged, but stopRefresh still runs so the spinner
      // ends.
      if (models != null) {
        if (isRefresh) {
          //重新赋值
          lockLogs = new ArrayList<>();
        }
        lockLogs.addAll(models);
        lockLogListAdapter.setDatas(lockLogs);
      }
      stopRefresh();
    }
  }

  private void stopRefresh() {
    // Does nothing when no refresh is active, e.g. for the initial load from onCreate.
    if (mListView.isRefreshing()) {

      CharSequence nowTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());

      for (LoadingLayout loadingLayout : mListView.getLoadingLayoutProxy(true, false).getLayouts()) {
        ((PullToRefreshHeader) loadingLayout).setLastRefreshTime(":" + nowTime);
      }
      mListView.onRefreshComplete();
    }
  }


}
