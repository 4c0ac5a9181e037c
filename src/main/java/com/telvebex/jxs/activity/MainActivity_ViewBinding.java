/*
 * Assigns MainActivity's bottomNav from the view tree as a BottomNavigationView and clears it on
 * unbind. No click listeners are set, and a second unbind() throws.
 */
package com.telvebex.jxs.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws while binding if the view is missing or is not a BottomNavigationView.
        target.bottomNav = Utils.findRequiredViewAsType(source, 2131230816, "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.bottomNav = null;

        this.target = null;
    }
}
