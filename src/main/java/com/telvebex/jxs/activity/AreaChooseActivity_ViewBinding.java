/*
 * Assigns AreaChooseActivity's recyclerView from the view tree and nulls it on unbind. With no
 * click handlers, unbind() only clears that field and the target, and it throws if called twice.
 */
package com.telvebex.jxs.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AreaChooseActivity_ViewBinding implements Unbinder {
    private AreaChooseActivity target;

    public AreaChooseActivity_ViewBinding(AreaChooseActivity target) {
        // Uses the decor view of the activity's window as the search root, so the layout must
        // already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public AreaChooseActivity_ViewBinding(AreaChooseActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, 2131231275, "field 'viewList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AreaChooseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerView = null;

        this.target = null;
    }
}
