/*
 * Reports update progress, completion, errors and the downloaded APK file, and any newer version
 * found.
 */
package contract;

import com.telvebex.core.domain.UpdateInfo;

import java.io.File;

public interface AppUpdateView {
    void updateProcess(boolean completed, boolean success, String loadStr, String errorStr, File apkFile);

    void checkNewVersionSuccess(UpdateInfo updateInfo);
}
