/*
 * Binds ScoreFlowActivity's refresh layout and list view, and sends debounced clicks on a further
 * view to target.setupFilter(). The descriptions passed to the lookups appear only in exception
 * messages, so they need not match the field names assigned. unbind() clears the fields, the
 * listener and the target, in that order.
 */
package com.telvebex.jxs.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ScoreFlowActivity_ViewBinding implements Unbinder {
    private ScoreFlowActivity target;

    /**
     * The filter trigger is not stored on the activity, so this binder keeps it to detach the
     * listener later.
     */
    private View viewSetupFilter;

    public ScoreFlowActivity_ViewBinding(ScoreFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScoreFlowActivity_ViewBinding(final ScoreFlowActivity target, View source) {
        this.target = target;

        // A view of another class at this id makes the lookup throw instead of assigning.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", PtrFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131231274, "field 'viewFlowList'", RecyclerView.class);
        viewSetupFilter = Utils.findRequiredView(source, 2131231210, "method 'setupFilter'");
        viewSetupFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setupFilter();
            }
        });
    }

    @Override
    public void unbind() {
        ScoreFlowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.refreshLayout = null;
        target.recyclerView = null;

        viewSetupFilter.setOnClickListener(null);
        viewSetupFilter = null;

        this.target = null;
    }
}
