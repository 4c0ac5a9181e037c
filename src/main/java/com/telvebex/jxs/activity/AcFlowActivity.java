/*
 * Lists the account flow of one month. showMonth turns a year and month into the first and last
 * day as "yyyy-MM-dd" strings, and reloadFlowList resets the paging listener before asking the
 * presenter for the first page. Scrolling to the last row asks for more of the same range. The
 * presenter answers through fetchAcFlowListSuccess, which replaces the rows on refresh and appends
 * them otherwise. The first load starts as an automatic pull-to-refresh.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AccountFlowAdapter;

import app.listener.EndlessScrollListener;
import app.presenter.AcFlowPresenterImpl;

import com.telvebex.jxs.R;
import com.telvebex.jxs.component.ptrframe.RefreshHeader;
import com.telvebex.jxs.model.entity.JxsAcFlow;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import contract.AcFlowPresenter;
import contract.AcFlowView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the account flow of one month, 30 rows a page, with pull-to-refresh and endless paging.
 * It opens on the current month; picking a date shows that date's month.
 */
public class AcFlowActivity extends BaseActivity implements AcFlowView, DatePickerDialog.OnDateSetListener {
    private AcFlowPresenter acFlowPresenter;
    private EndlessScrollListener endlessScrollListener;
    private AccountFlowAdapter adapter;
    /**
     * Holds the rows shown. A refresh replaces it with the list that was passed in, and later
     * pages are added to that list.
     */
    private List flows;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String beginDate;
    private String endDate;
    PtrFrameLayout container;
    RecyclerView viewFlowList;

    /**
     * monthOfYear is zero-based like Calendar.MONTH. For example, 1 is February, which gives day
     * 01 through 28 or 29 depending on the year.
     */
    private void showMonth(int year, int monthOfYear) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time of day and any leftover fields before the date is set.
        calendar.clear();
        calendar.set(year, monthOfYear, 1);
        beginDate = dateFormat.format(calendar.getTime());
        // getActualMaximum gives the month's real last day, so months of 30 or 31 days and leap
        // Februaries all come out right.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate = dateFormat.format(calendar.getTime());
    }

    /**
     * The listener is reset first, so paging starts again from zero and can ask for pages once the
     * new list grows.
     */
    private void reloadFlowList() {
        endlessScrollListener.reset();
        acFlowPresenter.fetchAcFlow(beginDate, endDate);
    }

    @Override
    public void fetchAcFlowListSuccess(List<JxsAcFlow> flows, boolean refresh) {
        // Views are touched only on the main thread, so this callback may be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    AcFlowActivity.this.flows = flows;
                } else {
                    AcFlowActivity.this.flows.addAll(flows);
                }
                // Ends the pull-to-refresh animation after both refreshes and next pages.
                container.refreshComplete();
                adapter.updateData(AcFlowActivity.this.flows);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_flow);
        container = findViewById(R.id.container);
        viewFlowList = findViewById(R.id.list);
        findViewById(R.id.search_via_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar();
            }
        });
        setupToolbarWithNavBack(R.id.toolbar);
        // The same presenter is kept in both the base class's presenter field and the typed field
        // used here.
        presenter = acFlowPresenter = new AcFlowPresenterImpl(this);
        Calendar now = Calendar.getInstance();
        // The screen opens on the current month.
        showMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Every next page asks for the same month range that is currently shown.
                acFlowPresenter.fetchMoreAcFlow(beginDate, endDate);
            }
        };
        viewFlowList.addOnScrollListener(endlessScrollListener);
        viewFlowList.setLayoutManager(layoutManager);
        viewFlowList.setItemAnimator(new DefaultItemAnimator());
        flows = new ArrayList();
        // The adapter starts on an empty list and gets the current list again on each update.
        adapter = new AccountFlowAdapter(flows);
        viewFlowList.setAdapter(adapter);
        RefreshHeader header = new RefreshHeader(this);
        container.setHeaderView(header);
        container.addPtrUIHandler(header);
        container.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, viewFlowList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the month from its first page.
                reloadFlowList();
            }
        });
        // The first load runs through autoRefresh 100 ms after creation, which shows the header
        // and calls onRefreshBegin.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.autoRefresh();
            }
        }, 100L);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The day that was picked is ignored, and the whole month containing it is shown.
        showMonth(year, monthOfYear);
        // This reloads without the pull header, and the new rows replace the old ones once the
        // presenter answers.
        reloadFlowList();
    }

    public void showCalendar() {
        Calendar now = Calendar.getInstance();
        // The picker always opens on today's date, whatever month is currently shown.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show(getSupportFragmentManager(), AcFlowActivity.class.getSimpleName());
    }

    @Override
    public void showTip(String tip) {
        showToast(tip);
    }
}
