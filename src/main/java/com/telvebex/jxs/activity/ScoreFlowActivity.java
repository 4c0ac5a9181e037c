/*
 * Lists score flow records in a pull-to-refresh RecyclerView with endless scrolling. Pages are
 * fetched through a presenter that reports back via fetchScoreFlowListSuccess. The query filter is
 * a ScoreFlowFilterEvent held in the application cache, and this screen overwrites several of its
 * fields on each creation. A full refetch happens on pull, on the automatic refresh right after
 * start, and when a filter event with code 10003 arrives; scrolling near the end appends the next
 * page. Tapping a row copies its RegCode to the clipboard.
 */
package com.telvebex.jxs.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.component.ptrframe.RefreshHeader;
import com.telvebex.jxs.model.entity.JxsRegFlow;
import com.telvebex.jxs.model.event.ScoreFlowFilterEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.StringUtils;

import contract.ScoreFlowPresenter;
import contract.ScoreFlowView;

import app.presenter.ScoreFlowPresenterImpl;

import app.listener.EndlessScrollListener;

import adapter.RegFlowAdapter;

public class ScoreFlowActivity extends BaseActivity implements ScoreFlowView {

    PtrFrameLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Formats days as year-month-day for the begin and end filter values.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Backing list handed to the adapter. It is replaced wholesale on refresh and appended to on
     * load-more.
     */
    private List<JxsRegFlow> flowList;
    private RegFlowAdapter flowAdapter;
    private EndlessScrollListener loadMoreListener;

    /**
     * Same object as the one stored in the application cache, so changes made here also land on
     * the cached instance.
     */
    private ScoreFlowFilterEvent filterEvent;

    private ScoreFlowPresenter scoreFlowPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_flow);

        refreshLayout = findViewById(R.id.container);
        recyclerView = findViewById(R.id.score_flow_recyclerView);
        findViewById(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupFilter();
            }
        });

        setupToolbarWithNavBack(R.id.toolbar);
        EventBus.getDefault().register(this);

        presenter = scoreFlowPresenter = new ScoreFlowPresenterImpl(this);

        // The first creation stores a new filter in the cache. Later creations reuse the cached
        // instance, whose fields below are then overwritten.
        if(JxsApplication.getInstance().getAppCache().getScoreFlowFilterEvent() == null){
            filterEvent = new ScoreFlowFilterEvent();
            JxsApplication.getInstance().getAppCache().setScoreFlowFilterEvent(filterEvent);
        } else {
            filterEvent = JxsApplication.getInstance().getAppCache().getScoreFlowFilterEvent();
        }

        // 数据初始化
        if (JxsApplication.getInstance().getAppCache().isQueryMszj()) {
            filterEvent.setSysType("YCCY");
        } else {
            filterEvent.setSysType("YCSY");
        }
        filterEvent.setType("S");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
        filterEvent.setBegin(dateFormat.format(calendar.getTime()));
        filterEvent.setBegin(StringUtils.emptyString());
        filterEvent.setEnd(dateFormat.format(new Date()));
        filterEvent.setDogNo(StringUtils.emptyString());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Subclassed inline so each load-more request uses the current filter. The page argument
        // is not forwarded; fetchMoreScoreFlow sends only filter values.
        loadMoreListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                fetchMoreScoreFlow();
            }
        };

        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(initAdapter());

        final RefreshHeader header = new RefreshHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Pull-down is allowed only when the RecyclerView itself can be pulled, which is checked
        // against recyclerView rather than the content view the frame passes in.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refetchScoreFlow();
            }
        });

        // The 100 ms delayed post runs the automatic refresh after onCreate returns. It goes
        // through onRefreshBegin, which makes the first fetch.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering here once the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ScoreFlowFilterEvent event) {
        if(event.getEventCode() == 10003) {
            refetchScoreFlow();
        }
    }

    /**
     * Resets the load-more listener before the full fetch so its scroll tracking starts over with
     * the new results.
     */
    private void refetchScoreFlow() {
        loadMoreListener.reset();
        scoreFlowPresenter.fetchScoreFlow(filterEvent.getBegin(), filterEvent.getEnd(), filterEvent.getSysType(),
                filterEvent.getDogNo(), filterEvent.getType());
    }

    private void fetchMoreScoreFlow() {
        scoreFlowPresenter.fetchMoreScoreFlow(filterEvent.getBegin(), filterEvent.getEnd(), filterEvent.getSysType(),
                filterEvent.getDogNo(), filterEvent.getType());
    }

    /**
     * Reuses flowList if it exists, otherwise creates an empty list. The click handler reads
     * flowList by position, so it sees whichever list the last refresh assigned.
     */
    private RegFlowAdapter initAdapter() {
        if (flowList == null) {
            flowList = new ArrayList<>();
        }

        flowAdapter = new RegFlowAdapter(flowList);
        flowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final JxsRegFlow item = flowList.get(position);

                // 获取系统剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("RegCode", item.RegCode);
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(ScoreFlowActivity.this, getString(R.string.copied_text), Toast.LENGTH_SHORT).show();
            }
        });
        return flowAdapter;
    }

    @Override
    public void showTip(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Override
    public void fetchScoreFlowListSuccess(final List<JxsRegFlow> data, final boolean refresh) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(refresh) {
                    flowList = data;
                } else {
                    flowList.addAll(data);
                }
                refreshLayout.refreshComplete();
                flowAdapter.updateData(flowList);
            }
        });
    }

    public void setupFilter() {
        // Opens ScoreFlowFilterActivity with request code 0.
        actionStartForResult(this, ScoreFlowFilterActivity.class, 0);
    }

}
