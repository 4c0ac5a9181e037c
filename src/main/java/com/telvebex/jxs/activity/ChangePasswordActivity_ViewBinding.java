/*
 * Binds ChangePasswordActivity's two password inputs and sends debounced clicks on one view to
 * target.savePassword(). The constructor assigns the fields first and attaches the listener last,
 * so both inputs are already set by the time a click can arrive. unbind() clears the fields,
 * detaches the listener and drops the target, and it throws on a repeat call.
 */
package com.telvebex.jxs.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.TitleEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * The save trigger is not kept on the activity, so this binder holds it to detach its listener
     * later.
     */
    private View viewSavePassword;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        target.passwordField = Utils.findRequiredViewAsType(source, 2131230900, "field 'edtPwd'", TitleEditText.class);
        target.confirmPasswordField = Utils.findRequiredViewAsType(source, 2131230901, "field 'edtPwdAgain'", TitleEditText.class);
        viewSavePassword = Utils.findRequiredView(source, 2131230827, "method 'savePassword'");
        viewSavePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.savePassword();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.passwordField = null;
        target.confirmPasswordField = null;

        viewSavePassword.setOnClickListener(null);
        viewSavePassword = null;

        this.target = null;
    }
}
