/*
 * Downloads an app update file and reports progress, failure and completion to an AppUpdateView.
 * The constructor takes the application context, and updateApp builds the save path and passes
 * this presenter to OkHttpHelper's download call, so onDestroy can cancel it through
 * ApiRequestManager. updateProcess gets its first flag false only while progress is arriving, and
 * its second flag false only on failure. Only the success call passes the downloaded file.
 */
package app.presenter;

import android.content.Context;
import android.os.Environment;

import com.telvebex.core.domain.UpdateInfo;
import com.telvebex.core.net.OkHttpHelper;
import com.telvebex.jxs.JxsApplication;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import net.ApiRequestManager;
import callback.DownloadCallback;
import contract.AppUpdateContract;
import contract.AppUpdateView;

public class AppUpdatePresenter implements AppUpdateContract {

    private Context context;
    private AppUpdateView view;

    public AppUpdatePresenter(AppUpdateView view) {
        this.view = view;
        // Uses the application context, so the presenter never holds an activity.
        context = JxsApplication.getInstance().getApplicationContext();
    }

    @Override
    public void onDestroy() {
        ApiRequestManager.cancel(this);
    }

    @Override
    public void updateApp(UpdateInfo updateInfo) {
        // Saves into the app's own external Downloads folder with a trailing separator, so the
        // file name can be appended directly.
        String saveDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
        // File.getName keeps only the last path part of the name before ".apk" is added, e.g.
        // "dir/app" gives "app.apk".
        String fileName = new File(String.valueOf(updateInfo.getName())).getName() + ".apk";
        OkHttpHelper.getApiServiceOKHttpHelperInstance().startAsyncDownloadFile(this, updateInfo.getUrl(), saveDirectory, fileName, new DownloadCallback() {
            @Override
            public void downloadProgress(long contentLength, long downloadLength, float progress, long networkSpeed, String progressStr) {
                // Progress calls pass only the progress text, with an empty error and no file.
                view.updateProcess(false, true, progressStr, "", null);
            }

            @Override
            public void onFailure(Call call, Response rep, String error, Exception ex) {
                // On failure the progress resets to "0" and the error text is passed on.
                view.updateProcess(true, false, "0", error, null);
            }

            @Override
            public void onSuccess(Call call, Response rep, boolean isCached, String saveDirectory, File downloadFile) {
                // On success the downloaded file is passed on so the view can act on it.
                view.updateProcess(true, true, "0", "", downloadFile);
            }
        });
    }
}
