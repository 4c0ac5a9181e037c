/*
 * Binds LoginActivity's login button, account and password inputs and remember switch, and makes
 * the login button run target.login() on click. The button is both a field on the activity and the
 * click source, so one lookup serves both roles. unbind() nulls the four fields, detaches the
 * listener and then drops the target.
 */
package com.telvebex.jxs.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewLogin;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // One required lookup whose description names both the field and the method, so the error
        // for a missing view covers both uses.
        view = Utils.findRequiredView(source, 2131230819, "field 'btnLogin' and method 'login'");
        target.loginButton = Utils.castView(view, 2131230819, "field 'btnLogin'", Button.class);
        // Kept separately because unbind() nulls target.loginButton before it removes the
        // listener, and it still needs the view at that point.
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        target.passwordEdit = Utils.findRequiredViewAsType(source, 2131230900, "field 'edtPwd'", TitleEditText.class);
        target.accountEdit = Utils.findRequiredViewAsType(source, 2131230894, "field 'edtAccount'", TitleEditText.class);
        target.saveLoginSwitch = Utils.findRequiredViewAsType(source, 2131231149, "field 'swRememberAccAndPwd'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.loginButton = null;
        target.passwordEdit = null;
        target.accountEdit = null;
        target.saveLoginSwitch = null;

        viewLogin.setOnClickListener(null);
        viewLogin = null;

        this.target = null;
    }
}
