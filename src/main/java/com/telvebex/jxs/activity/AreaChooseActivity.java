/*
 * Lets the user pick a province and then one of its cities, returning both names as a
 * ProvinceCityEvent on the default EventBus. The list starts empty. loadProvinceCities fills it
 * from the application cache or, failing that, from the presenter via getProvinceCityFinish. A tap
 * in province mode remembers the province and shows its SubArea list. A tap in city mode remembers
 * the city, posts the event and finishes. Back, whether from the key or the toolbar arrow, returns
 * from cities to provinces and closes the screen from provinces.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AreaAdapter;

import app.presenter.AreaPresenterImpl;
import contract.AreaPresenter;
import contract.AreaView;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.AreaProvinceCity;
import com.telvebex.jxs.model.event.ProvinceCityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaChooseActivity extends BaseActivity implements AreaView {
    RecyclerView recyclerView;
    private AreaPresenter areaPresenter;
    private AreaAdapter adapter;
    private List<AreaProvinceCity> provinceCities;
    /**
     * Decides what a tap and back mean. It must match what the adapter shows, because the tapped
     * position indexes either provinceCities or selectedProvince.SubArea.
     */
    private boolean showingSubAreas;
    private AreaProvinceCity selectedProvince;
    private AreaProvinceCity selectedCity;

    /**
     * Relies on both selections being set; it is reached only from a city tap, after a province
     * tap has set selectedProvince.
     */
    private void sendResultAndFinish() {
        ProvinceCityEvent event = new ProvinceCityEvent();
        event.setProvince(selectedProvince.AreaName);
        event.setCity(selectedCity.AreaName);
        EventBus.getDefault().post(event);
        finish();
    }

    private void loadProvinceCities() {
        // The cache is used only when it is non-null and non-empty; otherwise the presenter is
        // asked and the list stays empty until it answers.
        if (JxsApplication.getInstance().getAppCache().getProvinceCities() != null && JxsApplication.getInstance().getAppCache().getProvinceCities().size() != 0) {
            provinceCities = JxsApplication.getInstance().getAppCache().getProvinceCities();
            showProvinces();
        } else {
            areaPresenter.getProvinceCity();
        }
    }

    private void enterSubAreas() {
        showingSubAreas = true;
        adapter.updateData(selectedProvince.SubArea);
    }

    private void showProvinces() {
        showingSubAreas = false;
        adapter.updateData(provinceCities);
        // Returning from a city list scrolls back to the first province.
        recyclerView.smoothScrollToPosition(0);
    }

    private AreaAdapter createAdapter() {
        adapter = new AreaAdapter(provinceCities);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the provinceCities field at tap time, so it sees the list
                // that replaced the initial empty one.
                if (!showingSubAreas) {
                    selectedProvince = provinceCities.get(position);
                    enterSubAreas();
                } else {
                    selectedCity = selectedProvince.SubArea.get(position);
                    sendResultAndFinish();
                }
            }
        });
        return adapter;
    }

    private void handleBack() {
        if (showingSubAreas) {
            showProvinces();
        } else {
            finish();
        }
    }

    @Override
    protected boolean shouldFinishOnBack() {
        // Always returns false, so BaseActivity.onKeyDown skips its default back handling and
        // handleBack alone decides between stepping up and finishing.
        handleBack();
        return false;
    }

    @Override
    public void getProvinceCityFinish(boolean succ, String msg, List<AreaProvinceCity> cities) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the list is stored both here and in the app cache, so the next visit
                // skips the request. On failure a toast is shown and the list stays as it was.
                if (succ) {
                    provinceCities = cities;
                    JxsApplication.getInstance().getAppCache().setProvinceCities(cities);
                    showProvinces();
                } else {
                    Toast.makeText(AreaChooseActivity.this, getString(R.string.title_fail_get_province_city), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_choose);
        recyclerView = findViewById(R.id.list_area);
        setupToolbarWithNavBack(R.id.toolbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        presenter = areaPresenter = new AreaPresenterImpl(this);
        // Set before createAdapter so the adapter starts with an empty, non-null list.
        provinceCities = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(createAdapter());
        loadProvinceCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
