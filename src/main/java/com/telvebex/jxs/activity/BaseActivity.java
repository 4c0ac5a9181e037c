/*
 * Common base for the app's activities. Each instance is registered with JxsApplication in
 * onCreate and removed in onDestroy, where the presenter a subclass stored is also released. It
 * owns an SVProgressHUD loading overlay, two reusable toasts, toolbar helpers and a Handler-driven
 * countdown. Subclasses can take over the back key by overriding shouldFinishOnBack. The public
 * loading and toast methods post their work to the UI thread, so background callbacks can call
 * them directly.
 */
package com.telvebex.jxs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.presenter.Destroyable;
import app.util.StringUtils;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

import telvebex.model.system.Action;
import telvebex.model.system.IAction;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate. isLoadingShowing, setLoadingMessage, showDftLoading(int) and
     * hideDftLoading(String, long) use it without a null check, so they need onCreate to have run.
     */
    public SVProgressHUD progressHud;
    public Toolbar toolbar;
    /**
     * One toast per duration is kept and reused through setText, so repeated tips replace the
     * shown text instead of stacking new Toast objects.
     */
    private Toast shortToast;
    private Toast longToast;
    protected Destroyable presenter;
    private Handler handler;
    private Runnable countdownRunnable;
    /**
     * Delay in milliseconds between countdown ticks, and also before the first tick.
     */
    private final int tickIntervalMs = 1000;
    /**
     * Shared by the current countdown runnable, which decrements it once per tick.
     */
    private int countdownRemaining = 0;

    /**
     * Null or blank tips are dropped. Tips longer than 15 characters use the long toast, so a
     * 16-character tip shows with LENGTH_LONG and a 15-character one with LENGTH_SHORT. It must
     * run on the UI thread; showToast wraps it for that.
     */
    private void showToastNow(String tip) {
        if (StringUtils.isNullOrTrimEmpty(tip))
            return;
        if (tip.length() > 15) {
            if (longToast == null) {
                longToast = Toast.makeText(this, tip, Toast.LENGTH_LONG);
            } else {
                longToast.setText(tip);
            }
            longToast.show();
        } else {
            if (shortToast == null) {
                shortToast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            } else {
                shortToast.setText(tip);
            }
            shortToast.show();
        }
    }

    /**
     * The context must be an Activity or the cast fails. FLAG_ACTIVITY_CLEAR_TOP brings an
     * existing instance of cls forward, clearing the activities above it.
     */
    public static void actionReplaceForResult(Context context, Class<?> cls, int request) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, request);
    }

    public static void actionStartForResult(Context context, Class<?> cls, int request) {
        Intent intent = new Intent(context, cls);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, request);
    }

    protected boolean isLoadingShowing() {
        return progressHud.isShowing();
    }

    protected boolean shouldFinishOnBack() {
        return true;
    }

    /**
     * Ticks once per second on a Handler tied to the calling thread's Looper. For seconds = 3:
     * after 1 s onTick(2), after 2 s onTick(1), after 3 s onTick(0), and after 4 s onFinish. With
     * seconds = 0, onFinish runs after 1 s with no ticks. If a post is refused, onFinish runs at
     * once.
     */
    protected void startCountdown(int seconds, final IAction.With1 onTick, final Action onFinish) {
        countdownRemaining = seconds;
        if (handler == null)
            handler = new Handler();
        // Drops any countdown still pending so two runnables never decrement the shared counter.
        if (countdownRunnable != null)
            handler.removeCallbacks(countdownRunnable);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (countdownRemaining <= 0) {
                    handler.removeCallbacks(countdownRunnable);
                    if (onFinish != null)
                        onFinish.doAction();
                } else {
                    countdownRemaining--;
                    if (onTick != null)
                        onTick.doAction(countdownRemaining);
                    if (!handler.postDelayed(this, tickIntervalMs)) {
                        if (onFinish != null)
                            onFinish.doAction();
                    }
                }
            }
        };
        if (!handler.postDelayed(countdownRunnable, tickIntervalMs)) {
            if (onFinish != null)
                onFinish.doAction();
        }
    }

    /**
     * Stops the pending tick without calling onFinish.
     */
    protected void cancelCountdown() {
        if (handler != null && countdownRunnable != null)
            handler.removeCallbacks(countdownRunnable);
    }

    public void hideDftLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // May run after the overlay was never created, hence the check.
                if (progressHud != null)
                    progressHud.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxsApplication.getInstance().addActivity(this);
        progressHud = new SVProgressHUD(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JxsApplication.getInstance().removeActivity(this);
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, when the subclass declines, super is skipped so the default behaviour,
        // which finishes the activity, does not run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!shouldFinishOnBack())
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only changes the overlay text; it does not show the overlay.
     */
    public void setLoadingMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud.setText(msg);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                if (imm != null)
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    public void setupToolbar(int id) {
        toolbar = findViewById(id);
        if (toolbar != null)
            setSupportActionBar(toolbar);
    }

    /**
     * No title and no listener, so the arrow simply finishes the activity.
     */
    public void setupToolbarWithNavBack(int id) {
        this.setupToolbarWithNavBack(id, null, null);
    }

    public void showDftLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDftLoading(R.string.title_progress_loading);
            }
        });
    }

    public void showToast(final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastNow(tip);
            }
        });
    }

    public void hideDftLoading(String msg) {
        // Shows msg and dismisses the overlay 1.5 s later.
        hideDftLoading(msg, 1500);
    }

    public void setupToolbarWithNavBack(int id, View.OnClickListener backListener) {
        setupToolbarWithNavBack(id, null, backListener);
    }

    public void showDftLoading(final int strId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Gradient mask type is passed on to the overlay.
                progressHud.showWithStatus(getString(strId), SVProgressHUD.SVProgressHUDMaskType.Gradient);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                if (imm != null)
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    /**
     * Shows msg in the overlay, then dismisses it after delay ms. The inner Handler is created on
     * the UI thread, so the dismiss also runs there.
     */
    public void hideDftLoading(final String msg, final long delay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud.setText(msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHud != null) {
                            progressHud.dismiss();
                        }
                    }
                }, delay);
            }
        });
    }

    /**
     * Returns quietly if the layout has no such toolbar, leaving the action bar unset. A null or
     * blank title keeps the toolbar's current title. Without backListener the arrow finishes the
     * activity; with one, the arrow calls only that listener.
     */
    public void setupToolbarWithNavBack(int id, String title, View.OnClickListener backListener) {
        toolbar = findViewById(id);
        if (toolbar == null)
            return;
        if (!StringUtils.isNullOrTrimEmpty(title))
            toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        if (backListener == null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            toolbar.setNavigationOnClickListener(backListener);
        }
    }
}
