package com.telvebex.jxs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.core.net.OkHttpHelper;
import com.telvebex.jxs.activity.LoginActivity;
import com.telvebex.jxs.activity.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against its own stub service, started anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer stub;

    @Before
    public void startStub() throws Exception {
        // Robolectric destroys no screen between tests, so an earlier test's home screens would
        // still hear this one's events: each test gets its own default EventBus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new QuickPull());
        stub = StubServer.start(0);
        System.setProperty(OkHttpHelper.ORIGIN_PROPERTY, stub.origin());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TitleEditText) activity.findViewById(id)).setText(text);
    }

    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Starts the activity the next started intent of from names, and returns its controller.
     */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + cls.getSimpleName(), intent != null
                && cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Logs in from the launcher screen with the stub's account and returns the main screen once it
     * shows the figures.
     */
    protected static MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_edt, "jxs001");
        type(login, R.id.password_edt, "123456");
        click(login, R.id.login_btn);
        waitFor(() -> JxsApplication.getInstance().getLoginUserInfo() != null
                && shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class).get();
        // The first figures are waited for, so no home request is left running.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(home, R.id.user_name).isEmpty());
        return main;
    }

    /**
     * Robolectric's clock stands still while the looper idles, so a pull-to-refresh scroll would
     * repost itself for ever: on every screen that starts, it is made instant.
     */
    private static class QuickPull implements Application.ActivityLifecycleCallbacks {
        private static void quickPull(View view) {
            if (view instanceof PtrFrameLayout) {
                ((PtrFrameLayout) view).setDurationToClose(0);
                ((PtrFrameLayout) view).setDurationToCloseHeader(0);
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    quickPull(((ViewGroup) view).getChildAt(i));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            quickPull(activity.getWindow().getDecorView());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * The text of the progress HUD shown last, or null when none was shown.
     */
    protected static String hudText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null)
            return null;
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((android.widget.TextView) content.getChildAt(0)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
