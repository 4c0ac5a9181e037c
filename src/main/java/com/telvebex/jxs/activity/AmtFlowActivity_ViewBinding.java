/*
 * Binds AmtFlowActivity's refresh layout and list view, and sends clicks on a third view to
 * target.showCalendar(). The quoted names passed to each lookup are only text for the exception
 * message when a view is missing, so they can differ from the fields actually assigned here.
 */
package com.telvebex.jxs.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AmtFlowActivity_ViewBinding implements Unbinder {
    private AmtFlowActivity target;

    private View viewShowCalendar;

    public AmtFlowActivity_ViewBinding(AmtFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AmtFlowActivity_ViewBinding(final AmtFlowActivity target, View source) {
        this.target = target;

        // Cast to PtrFrameLayout; a view of another class at this id makes the lookup throw.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", PtrFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131231274, "field 'viewFlowList'", RecyclerView.class);
        viewShowCalendar = Utils.findRequiredView(source, 2131230951, "method 'showCalendar'");
        viewShowCalendar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCalendar();
            }
        });
    }

    @Override
    public void unbind() {
        AmtFlowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.refreshLayout = null;
        target.recyclerView = null;

        // The listener is removed before the reference is dropped, so the view stops calling into
        // the activity after unbind.
        viewShowCalendar.setOnClickListener(null);
        viewShowCalendar = null;

        this.target = null;
    }
}
