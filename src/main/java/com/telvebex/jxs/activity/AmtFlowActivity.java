/*
 * Shows AmtFlow records in a list that supports pull-to-refresh, endless scrolling and filtering
 * by a picked month. onCreate wires the RecyclerView, the scroll listener and the PtrFrameLayout,
 * then schedules an auto-refresh. A pull calls reloadFlowList, which asks the presenter for a
 * first page, and reaching the end of the list asks for the next page. The presenter answers
 * through fetchFlowListSuccess, which replaces or extends the shared flows list on the UI thread
 * and hands it to the adapter. A date chosen in the calendar resets paging and fetches by year and
 * month.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.EndlessScrollListener;
import app.presenter.AmtFlowPresenterImpl;
import contract.AmtFlowPresenter;
import contract.AmtFlowView;

import adapter.AmtFlowAdapter;

import com.telvebex.jxs.R;
import com.telvebex.jxs.component.ptrframe.RefreshHeader;
import com.telvebex.jxs.model.entity.AmtFlow;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AmtFlowActivity extends BaseActivity implements AmtFlowView, DatePickerDialog.OnDateSetListener {
    private AmtFlowPresenter amtFlowPresenter;
    private EndlessScrollListener endlessScrollListener;
    private AmtFlowAdapter adapter;
    /**
     * Raw list shared by the adapter and the presenter callback. It is null until ensureAdapter
     * creates it, and a refresh swaps in the presenter's own list, so later pages are appended to
     * that list.
     */
    private List flows;
    PtrFrameLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * The scroll listener is reset before the fetch so its paging state starts over with the
     * reloaded list; true marks the request as a refresh.
     */
    private void reloadFlowList() {
        endlessScrollListener.reset();
        amtFlowPresenter.fetchFlowList(true);
    }

    private void loadNextFlowPage() {
        amtFlowPresenter.fetchFlowList(false);
    }

    /**
     * Guarantees the adapter gets a non-null list. It builds a new adapter on every call and
     * stores it in the field that fetchFlowListSuccess updates.
     */
    private AmtFlowAdapter ensureAdapter() {
        if (flows == null) {
            flows = new ArrayList();
        }
        adapter = new AmtFlowAdapter(flows);
        return adapter;
    }

    @Override
    public void fetchFlowListSuccess(List<AmtFlow> flows, boolean refresh) {
        // All list and view changes are posted to the UI thread because the presenter's thread is
        // not fixed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh replaces the reference and a next page is appended. For example, 20
                // shown rows plus a page of 20 gives 40 rows passed to updateData. refreshComplete
                // runs in both cases so the header stops spinning.
                if (refresh) {
                    AmtFlowActivity.this.flows = flows;
                } else {
                    AmtFlowActivity.this.flows.addAll(flows);
                }
                refreshLayout.refreshComplete();
                adapter.updateData(AmtFlowActivity.this.flows);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amt_flow);
        refreshLayout = findViewById(R.id.container);
        recyclerView = findViewById(R.id.list);
        findViewById(R.id.search_via_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar();
            }
        });
        setupToolbarWithNavBack(R.id.toolbar);
        // Also stored in BaseActivity.presenter, so BaseActivity.onDestroy releases this
        // presenter.
        presenter = amtFlowPresenter = new AmtFlowPresenterImpl(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadNextFlowPage();
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(ensureAdapter());
        RefreshHeader header = new RefreshHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when the RecyclerView itself is scrolled to the top, not
                // the content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFlowList();
            }
        });
        // The first load goes through the same path as a manual pull: autoRefresh triggers
        // onRefreshBegin, which calls reloadFlowList. Posting it makes it run after onCreate has
        // returned.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100L);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Paging is reset, as in a refresh, before the month query.
        endlessScrollListener.reset();
        // The picker reports months zero-based like Calendar, so March arrives as 2 and is sent as
        // 3. The chosen day is not used.
        amtFlowPresenter.fetchFlowList(year, monthOfYear + 1);
    }

    public void showCalendar() {
        // The dialog opens on today's date.
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show(getSupportFragmentManager(), AmtFlowActivity.class.getSimpleName());
    }

    @Override
    public void showTip(String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // showToast itself posts to the UI thread as well, so this outer post is only an
                // extra hop.
                showToast(tip);
            }
        });
    }
}
