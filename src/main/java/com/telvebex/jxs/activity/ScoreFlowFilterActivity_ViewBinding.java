/*
 * Binds ScoreFlowFilterActivity's number input, begin and end date indicators and two segment
 * controls, and wires one clickable view to target.search(). All five fields are set before the
 * listener is attached, so search() cannot be reached through this binder while they are unset.
 * unbind() nulls the fields, removes the listener and drops the target, and a second call throws.
 */
package com.telvebex.jxs.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.core.component.TitleEditText;
import com.sevenheaven.segmentcontrol.SegmentControl;

public class ScoreFlowFilterActivity_ViewBinding implements Unbinder {
    private ScoreFlowFilterActivity target;

    /**
     * Kept only for unbind(), which must remove the listener from a view the activity does not
     * store.
     */
    private View viewSearch;

    public ScoreFlowFilterActivity_ViewBinding(ScoreFlowFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScoreFlowFilterActivity_ViewBinding(final ScoreFlowFilterActivity target, View source) {
        this.target = target;

        target.dogNoInput = Utils.findRequiredViewAsType(source, 2131230908, "field 'edtStoreDogNo'", TitleEditText.class);
        target.beginDateView = Utils.findRequiredViewAsType(source, 2131230897, "field 'edtBegin'", ImageTextViewIndicator.class);
        target.endDateView = Utils.findRequiredViewAsType(source, 2131230899, "field 'edtEnd'", ImageTextViewIndicator.class);
        // Each segment control is a separate required lookup and must be a SegmentControl, or
        // binding throws.
        target.sysTypeControl = Utils.findRequiredViewAsType(source, 2131231109, "field 'segSysType'", SegmentControl.class);
        target.typeControl = Utils.findRequiredViewAsType(source, 2131231110, "field 'segType'", SegmentControl.class);
        viewSearch = Utils.findRequiredView(source, 2131231229, "method 'search'");
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        ScoreFlowFilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.dogNoInput = null;
        target.beginDateView = null;
        target.endDateView = null;
        target.sysTypeControl = null;
        target.typeControl = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;

        this.target = null;
    }
}
