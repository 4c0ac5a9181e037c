package app.callback;

import java.util.List;

/**
 * Result of a permission request: the granted ones (all tells whether every requested one is), or
 * the denied ones (doNotAskAgain when the system will not ask for one of them again).
 */
public interface PermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
