/*
 * Binds ScoreAddActivity's area indicator, nine text inputs and two buttons from a view tree, and
 * makes the buttons call target.regScore() and target.addScore() on click. Each button is looked
 * up once and used both as an activity field and as a click source; its view is also kept here so
 * unbind() can detach it. unbind() nulls all twelve fields before removing both listeners and
 * dropping the target, and any further unbind() throws.
 */
package com.telvebex.jxs.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.core.component.TitleEditText;

public class ScoreAddActivity_ViewBinding implements Unbinder {
    private ScoreAddActivity target;

    /**
     * Holds the view whose clicks call regScore(), for listener removal in unbind().
     */
    private View viewRegScore;

    /**
     * Holds the view whose clicks call addScore(), for listener removal in unbind().
     */
    private View viewAddScore;

    public ScoreAddActivity_ViewBinding(ScoreAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScoreAddActivity_ViewBinding(final ScoreAddActivity target, View source) {
        this.target = target;

        target.areaIndicator = Utils.findRequiredViewAsType(source, 2131230906, "field 'edtStoreArea'", ImageTextViewIndicator.class);
        target.storeName = Utils.findRequiredViewAsType(source, 2131230909, "field 'edtStoreName'", TitleEditText.class);
        target.phone = Utils.findRequiredViewAsType(source, 2131230911, "field 'edtStoreTel'", TitleEditText.class);
        target.ownerName = Utils.findRequiredViewAsType(source, 2131230907, "field 'edtStoreContact'", TitleEditText.class);
        target.address = Utils.findRequiredViewAsType(source, 2131230905, "field 'edtStoreAddr'", TitleEditText.class);
        target.remark = Utils.findRequiredViewAsType(source, 2131230910, "field 'edtStoreRemark'", TitleEditText.class);
        target.contactInfo = Utils.findRequiredViewAsType(source, 2131230903, "field 'edtSerialNumber'", TitleEditText.class);
        target.initialScore = Utils.findRequiredViewAsType(source, 2131230902, "field 'edtRegPoint'", TitleEditText.class);
        target.storeId = Utils.findRequiredViewAsType(source, 2131230904, "field 'edtSerialNumberAdd'", TitleEditText.class);
        target.scoreAmount = Utils.findRequiredViewAsType(source, 2131230895, "field 'edtAddPoint'", TitleEditText.class);
        // Reused for both button lookups; each view is copied into its own field before the
        // variable is reassigned.
        View view;
        view = Utils.findRequiredView(source, 2131230822, "field 'btnReg' and method 'regScore'");
        target.regButton = Utils.castView(view, 2131230822, "field 'btnReg'", Button.class);
        viewRegScore = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not run
        // regScore() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.regScore();
            }
        });
        // Reassigning view does not affect the register button, because its listener and
        // viewRegScore already hold their own references.
        view = Utils.findRequiredView(source, 2131230818, "field 'btnAdd' and method 'addScore'");
        target.scoreButton = Utils.castView(view, 2131230818, "field 'btnAdd'", Button.class);
        viewAddScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addScore();
            }
        });
    }

    @Override
    public void unbind() {
        ScoreAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.areaIndicator = null;
        target.storeName = null;
        target.phone = null;
        target.ownerName = null;
        target.address = null;
        target.remark = null;
        target.contactInfo = null;
        target.initialScore = null;
        target.storeId = null;
        target.scoreAmount = null;
        target.regButton = null;
        target.scoreButton = null;

        // Listeners are removed through the kept views because the activity's button fields were
        // nulled above.
        viewRegScore.setOnClickListener(null);
        viewRegScore = null;
        viewAddScore.setOnClickListener(null);
        viewAddScore = null;

        this.target = null;
    }
}
