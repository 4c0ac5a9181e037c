/*
 * Wraps runtime permission requests made through the XXPermissions library in a fragment, and
 * tells the user about denied permissions with toasts and, when the system will no longer ask, by
 * opening a permission page. The checkPermissionByXX overloads turn single permissions or missing
 * arguments into the array form with four parameters, which issues the request and routes grant,
 * denial and exception outcomes. Denials are turned into readable text by mapping permission
 * strings to friendly names and joining them into a size-limited tip. Toasts are always posted to
 * the UI thread through the hosting BaseActivity.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.XXPermissions;
import com.telvebex.jxs.R;
import com.telvebex.jxs.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.callback.PermissionCallback;

import telvebex.model.system.Action;
import telvebex.model.system.ActionWith;
import telvebex.model.system.ActionWith2;

import app.permission.PermissionNameProvider;
import app.util.StringUtils;

public class PermissionFragment extends Fragment {

    /**
     * Lazily filled permission-to-name map, loaded on the first call to getFriendlyPermissionNames
     * and reused afterwards.
     */
    private Hashtable<String, String> friendlyNames;

    /**
     * One reusable toast per duration, so repeated messages of the same length class replace the
     * text of the existing toast instead of creating new ones.
     */
    private Toast shortToast;
    private Toast longToast;

    /**
     * Permissions missing from the map are dropped, so the result can be shorter than the input,
     * or empty for an empty list.
     */
    public String[] getFriendlyPermissionNames(List<String> permissions) {
        if (friendlyNames == null) {
            friendlyNames = PermissionNameProvider.getPermissionNames(getContext());
        }

        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            if (friendlyNames.containsKey(permission)) {
                names.add(friendlyNames.get(permission));
            }
        }

        return names.toArray(new String[0]);
    }

    /**
     * The header line is always present, so an empty tips array yields just the header followed by
     * a newline; for tips {"A", " ", "B"} the result is header, A, B, each ending in '\n', if the
     * size check never trips.
     */
    public String getFriendlyPermissionTips(String[] permissionTips) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.perm_request_permissions_tips));
        builder.append('\n');
        for (String tip : permissionTips) {
            if (!StringUtils.isNullOrTrimEmpty(tip)) {
                builder.append(tip);
                builder.append('\n');
            }
            // This check runs after every tip, blank ones included, and ends the loop once the
            // text built so far is past 0.9 KB in GB2312.
            if (!StringUtils.isStringWithinSize(builder.toString(), 0.9, "GB2312")) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Callers rely on the hosting activity being a BaseActivity; any other host makes this cast
     * throw ClassCastException.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    // Messages longer than 15 characters use a long-duration toast
    private void displayToast(String message) {
        if (StringUtils.isNullOrTrimEmpty(message)) {
            return;
        }

        // A message of exactly 15 characters still uses the short toast; 16 or more switch to the
        // long one.
        if (message.length() > 15) {
            if (longToast == null) {
                longToast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
            } else {
                longToast.setText(message);
            }
            longToast.show();
        } else {
            if (shortToast == null) {
                shortToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            } else {
                shortToast.setText(message);
            }
            shortToast.show();
        }
    }

    /**
     * The positive button is always added, but the negative button only appears when its text is
     * not blank, so negativeClickListener is ignored otherwise.
     */
    protected void showConfirmDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText,
                                     DialogInterface.OnClickListener positiveClickListener , DialogInterface.OnClickListener negativeClickListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, positiveClickListener);

        if (!StringUtils.isNullOrTrimEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, negativeClickListener);
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * These lifecycle overrides only delegate to Fragment and add no behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posting through runOnUiThread lets the denial callbacks and background code call this safely
     * off the main thread.
     */
    public void showToast(String message) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayToast(message);
            }
        });
    }

    /**
     * Convenience form with no exception handler, so any exception from the request is dropped by
     * the catch in the final overload.
     */
    public void checkPermissionByXX(String neededPermission , Context context , Action allGrantedAction) {
        checkPermissionByXX(neededPermission, context, allGrantedAction, null);
    }

    public void checkPermissionByXX(String neededPermission , Context context , Action allGrantedAction, ActionWith<Exception> onException) {
        // Supplies the default denial handler: always show the friendly tip, and when the system
        // will not ask again also open the permission page.
        checkPermissionByXX(new String[]{neededPermission}, allGrantedAction, new ActionWith2<List<String>, Boolean>() {
            @Override
            public void doAction(List<String> noGrantedPermissions, Boolean doNotAskAgain) {
                if (doNotAskAgain) {
                    // 授权被拒绝，不再询问的情况下有回调
                    showToast(getFriendlyPermissionTips(getFriendlyPermissionNames(noGrantedPermissions)));
                    // The 3000 ms delay gives the user time to read the toast before
                    // XXPermissions.startPermissionActivity is handed the denied list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XXPermissions.startPermissionActivity(context, noGrantedPermissions);
                        }
                    }, 3000);
                } else {
                    // 授权被拒绝但可以继续询问
                    showToast(getFriendlyPermissionTips(getFriendlyPermissionNames(noGrantedPermissions)));
                }
            }
        }, onException);
    }

    /**
     * Array counterpart of the single-permission convenience form, again without an exception
     * handler.
     */
    public void checkPermissionByXX(String[] neededPermissions , Context context , Action allGrantedAction) {
        checkPermissionByXX(neededPermissions, context, allGrantedAction, null);
    }

    public void checkPermissionByXX(String[] neededPermissions , Context context , Action allGrantedAction, ActionWith<Exception> onException) {
        // A null or empty request counts as fully granted and runs allGrantedAction at once
        // without touching the library; on this path allGrantedAction must not be null, unlike the
        // request path, which checks it.
        if (neededPermissions == null || neededPermissions.length == 0) {
            allGrantedAction.doAction();
        } else {
            checkPermissionByXX(neededPermissions, allGrantedAction, new ActionWith2<List<String>, Boolean>() {
                @Override
                public void doAction(List<String> noGrantedPermissions, Boolean doNotAskAgain) {
                    if (doNotAskAgain) {
                        // 授权被拒绝，不再询问的情况下有回调
                        showToast(getFriendlyPermissionTips(getFriendlyPermissionNames(noGrantedPermissions)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XXPermissions.startPermissionActivity(context, noGrantedPermissions);
                            }
                        }, 3000);
                    } else {
                        // 授权被拒绝但可以继续询问
                        showToast(getFriendlyPermissionTips(getFriendlyPermissionNames(noGrantedPermissions)));
                    }
                }
            }, onException);
        }
    }


    /**
     * Lets the caller provide its own denial handler; exceptions are dropped because onException
     * is null.
     */
    public void checkPermissionByXX(String neededPermission , Action allGrantedAction, ActionWith2<List<String>, Boolean> onDenied) {
        checkPermissionByXX(neededPermission, allGrantedAction, onDenied, null);
    }

    /**
     * Wraps the single permission into an array; unlike the array overload with a Context, it
     * makes no empty check first.
     */
    public void checkPermissionByXX(String neededPermission , Action allGrantedAction, ActionWith2<List<String>, Boolean> onDenied, ActionWith<Exception> onException) {
        checkPermissionByXX(new String[]{neededPermission}, allGrantedAction, onDenied, onException);
    }

    //被checkPermissionByXX调 ,  Request multiple permissions at once.
    public void checkPermissionByXX(String[] neededPermissions , Action allGrantedAction, ActionWith2<List<String>, Boolean> onDenied, ActionWith<Exception> onException) {
        // Only exceptions thrown while building or issuing the request are caught; with a null
        // onException they are ignored.
        try {
            XXPermissions.with(this) .permission(neededPermissions) .request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // A partial grant runs nothing here, so allGrantedAction fires only when every
                    // requested permission was granted.
                    if (!all) {
                        return;
                    }

                    if (allGrantedAction != null) {
                        allGrantedAction.doAction();
                    }
                }

                // Called when the user rejects the permission
                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    // With no custom handler the denied list and the do-not-ask flag are ignored
                    // and only a generic failure message is shown.
                    if (onDenied != null) {
                        onDenied.doAction(permissions, doNotAskAgain);

                    } else {
                        showToast(getString(R.string.perm_request_permission_fail));
                    }
                }
            });
        } catch (Exception e) {
            if (onException != null) {
                onException.doAction(e);
            }
        }
    }
}
