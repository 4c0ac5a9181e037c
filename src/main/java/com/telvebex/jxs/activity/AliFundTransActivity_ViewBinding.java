/*
 * Fills AliFundTransActivity's amount input and three text views from a view tree, and wires one
 * clickable view to target.startFundTrans(). Every lookup is required, so a missing view or one of
 * the wrong class throws while binding instead of leaving a null field. unbind() undoes both steps
 * and may run only once.
 */
package com.telvebex.jxs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.TitleEditText;

public class AliFundTransActivity_ViewBinding implements Unbinder {
    private AliFundTransActivity target;

    /**
     * Retained so unbind() can remove the listener from the trigger view, which is not stored on
     * the activity.
     */
    private View viewStartFundTrans;

    public AliFundTransActivity_ViewBinding(AliFundTransActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliFundTransActivity_ViewBinding(final AliFundTransActivity target, View source) {
        this.target = target;

        target.edtAmount = Utils.findRequiredViewAsType(source, 2131230896, "field 'edtAmount'", TitleEditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, 2131231213, "field 'tvHint'", TextView.class);
        target.tvAliAccount = Utils.findRequiredViewAsType(source, 2131231203, "field 'tvAliAccount'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, 2131231224, "field 'tvRate'", TextView.class);
        viewStartFundTrans = Utils.findRequiredView(source, 2131230830, "method 'startFundTrans'");
        // The listener captures the final target directly, so it keeps calling startFundTrans()
        // until unbind() replaces it with null.
        viewStartFundTrans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startFundTrans();
            }
        });
    }

    @Override
    public void unbind() {
        AliFundTransActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.edtAmount = null;
        target.tvHint = null;
        target.tvAliAccount = null;
        target.tvRate = null;

        viewStartFundTrans.setOnClickListener(null);
        viewStartFundTrans = null;

        this.target = null;
    }
}
