/*
 * Lets the user set score-flow filter criteria, which are a dog number, a date range and two
 * segment choices, then posts them and closes. The criteria live in one ScoreFlowFilterEvent taken
 * from the application cache, so a reopened screen shows the last values. Segment clicks write
 * straight into that event. Text fields and dates are copied into it only when search runs, which
 * then posts it on the default EventBus. The pickingBegin flag links the two pick methods to
 * onDateSet, which uses it to choose the field that receives the chosen date.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.event.ScoreFlowFilterEvent;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import app.util.StringUtils;

public class ScoreFlowFilterActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    TitleEditText dogNoInput;
    ImageTextViewIndicator beginDateView;
    ImageTextViewIndicator endDateView;

    SegmentControl sysTypeControl;
    SegmentControl typeControl;

    /**
     * Set just before the dialog opens and read in onDateSet; both dates share one dialog
     * callback, so this flag alone decides which view is filled.
     */
    private boolean pickingBegin;
    private SimpleDateFormat dateFormat;

    private ScoreFlowFilterEvent filterEvent;

    public ScoreFlowFilterActivity() {
        // The pattern has no locale argument, so the default locale is used; output looks like
        // "2-digit month, 2-digit day" after a 4-digit year.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    private void pickBeginDate() {
        pickingBegin = true;
        showCalendar();
    }

    private void pickEndDate() {
        pickingBegin = false;
        showCalendar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_flow_filter);

        dogNoInput = findViewById(R.id.sff_input_dogNo);

        beginDateView = findViewById(R.id.sff_begin_date);
        endDateView = findViewById(R.id.sff_end_date);

        sysTypeControl = findViewById(R.id.sff_segment_sys);
        typeControl = findViewById(R.id.sff_segment_type);

        //搜索按钮点击事件
        findViewById(R.id.sff_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        setupToolbarWithNavBack(R.id.activity_toolbar);

        //从缓存恢复筛选条件
        if (JxsApplication.getInstance().getAppCache().getScoreFlowFilterEvent() == null) {
            filterEvent = new ScoreFlowFilterEvent();
            JxsApplication.getInstance().getAppCache().setScoreFlowFilterEvent(filterEvent);
        } else {
            filterEvent = JxsApplication.getInstance().getAppCache().getScoreFlowFilterEvent();

            dogNoInput.setText(filterEvent.getDogNo());
            beginDateView.getContentTextView().setText(filterEvent.getBegin());
            endDateView.getContentTextView().setText(filterEvent.getEnd());

            // The sysType mapping must match the click listener below: an empty or unknown value
            // selects 0, "YCCY" selects 1 and "YCSY" selects 2.
            if ("YCCY".equals(filterEvent.getSysType())) {
                sysTypeControl.setSelectedIndex(1);
            } else if ("YCSY".equals(filterEvent.getSysType())) {
                sysTypeControl.setSelectedIndex(2);
            } else {
                sysTypeControl.setSelectedIndex(0);
            }

            // Any type other than "S" or "A", including null, selects index 2, which the listener
            // below maps to "P".
            if ("S".equals(filterEvent.getType())) {
                typeControl.setSelectedIndex(0);
            } else if ("A".equals(filterEvent.getType())) {
                typeControl.setSelectedIndex(1);
            } else {
                typeControl.setSelectedIndex(2);
            }
        }

        beginDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBeginDate();
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickEndDate();
            }
        });

        sysTypeControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The index-to-code mapping here is the inverse of the restore logic above; change
                // both together.
                if (index == 0) {
                    filterEvent.setSysType(StringUtils.emptyString());
                } else if (index == 1) {
                    filterEvent.setSysType("YCCY");
                } else {
                    filterEvent.setSysType("YCSY");
                }
            }
        });

        typeControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                if (index == 0) {
                    filterEvent.setType("S");
                } else if (index == 1) {
                    filterEvent.setType("A");
                } else {
                    filterEvent.setType("P");
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, as Calendar expects, so it is passed through unchanged. The
        // time of day stays at the current time, but the format keeps only the date.
        if (pickingBegin) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            beginDateView.setContent(dateFormat.format(calendar.getTime()));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            endDateView.setContent(dateFormat.format(calendar.getTime()));
        }
    }

    public void search() {

        // Only the text views are read here, so a date picked in onDateSet reaches the event only
        // through this copy.
        filterEvent.setDogNo(dogNoInput.getText().toString());
        filterEvent.setBegin(beginDateView.getContentTextView().getText().toString());
        filterEvent.setEnd(endDateView.getContentTextView().getText().toString());

        // The event object itself is posted, so subscribers receive the same instance that the
        // cache holds for this screen.
        EventBus.getDefault().post(filterEvent);

        finish();

    }

    public void showCalendar() {
        Calendar calendar = Calendar.getInstance();
        // The dialog always opens on today's date, not on the date already shown in the field.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                ScoreFlowFilterActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getSupportFragmentManager(), "ScoreFlowFilterActivity");
    }
}
