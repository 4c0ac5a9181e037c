/*
 * Boots the app under Robolectric against the stub service and dumps the first screen to standard
 * output. launch points OkHttpHelper at the stub through ORIGIN_PROPERTY before any activity
 * exists. It resolves the launcher class from the package manager's launch intent, runs the
 * activity through setup so it is created and resumed, prints it, and stops the stub. print walks
 * the view tree depth first, in child order.
 */
package com.telvebex.jxs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvebex.core.net.OkHttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command: starts the stub service, launches the activity the manifest names as
 * the launcher, and prints what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // Integer.getInteger reads a system property such as -Dstub.port=9000, and uses 8089 when
        // it is unset or not a number.
        StubServer stub = StubServer.start(Integer.getInteger("stub.port", 8089));
        System.setProperty(OkHttpHelper.ORIGIN_PROPERTY, stub.origin());
        System.out.println("Stub service at " + stub.origin());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        stub.stop();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // EditText is tested first because it is also a TextView; it prints as [hint: text] even
        // when empty.
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
