/*
 * Binds SubmitAliAccountActivity's save and verify buttons, two inputs and two layout areas, and
 * routes clicks on three views to submitAlipayAccount(), verifyAlipayAccount() and
 * showAlipayAccount(). The save and verify buttons are each looked up once and serve as both an
 * activity field and a click source; the third clickable view is kept only here. unbind() nulls
 * the six fields, then removes all three listeners and drops the target.
 */
package com.telvebex.jxs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.TitleEditText;

public class SubmitAliAccountActivity_ViewBinding implements Unbinder {
    private SubmitAliAccountActivity target;

    /**
     * View behind submitAlipayAccount(); it is also assigned to target.btnSaveAlipayAccount.
     */
    private View viewSubmitAlipayAccount;

    /**
     * View behind verifyAlipayAccount(); it is also assigned to target.btnVerifyAlipayAccount.
     */
    private View viewVerifyAlipayAccount;

    /**
     * View behind showAlipayAccount(); it has no activity field, so this is the only reference the
     * binder keeps.
     */
    private View viewShowAlipayAccount;

    public SubmitAliAccountActivity_ViewBinding(SubmitAliAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmitAliAccountActivity_ViewBinding(final SubmitAliAccountActivity target, View source) {
        this.target = target;

        // Reused for all three clickable lookups; each result is stored before the next lookup
        // replaces it.
        View view;
        view = Utils.findRequiredView(source, 2131230828, "field 'btnSaveAlipayAccount' and method 'submitAlipayAccount'");
        target.btnSaveAlipayAccount = Utils.castView(view, 2131230828, "field 'btnSaveAlipayAccount'", Button.class);
        viewSubmitAlipayAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitAlipayAccount();
            }
        });
        target.edtAccount = Utils.findRequiredViewAsType(source, 2131230894, "field 'edtAccount'", TitleEditText.class);
        target.setAccountArea = Utils.findRequiredViewAsType(source, 2131231113, "field 'setAccountArea'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131230832, "field 'btnVerifyAlipayAccount' and method 'verifyAlipayAccount'");
        target.btnVerifyAlipayAccount = Utils.castView(view, 2131230832, "field 'btnVerifyAlipayAccount'", Button.class);
        viewVerifyAlipayAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verifyAlipayAccount();
            }
        });
        target.edtVerify = Utils.findRequiredViewAsType(source, 2131230912, "field 'edtVerify'", TitleEditText.class);
        target.setVerifyArea = Utils.findRequiredViewAsType(source, 2131231114, "field 'setVerifyArea'", LinearLayout.class);
        // Looked up only for its click, so there is no cast and no field to assign on the
        // activity.
        view = Utils.findRequiredView(source, 2131230829, "method 'showAlipayAccount'");
        viewShowAlipayAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAlipayAccount();
            }
        });
    }

    @Override
    public void unbind() {
        SubmitAliAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btnSaveAlipayAccount = null;
        target.edtAccount = null;
        target.setAccountArea = null;
        target.btnVerifyAlipayAccount = null;
        target.edtVerify = null;
        target.setVerifyArea = null;

        // The listeners must be cleared through these kept views, since the button fields on the
        // activity are already null.
        viewSubmitAlipayAccount.setOnClickListener(null);
        viewSubmitAlipayAccount = null;
        viewVerifyAlipayAccount.setOnClickListener(null);
        viewVerifyAlipayAccount = null;
        viewShowAlipayAccount.setOnClickListener(null);
        viewShowAlipayAccount = null;

        this.target = null;
    }
}
