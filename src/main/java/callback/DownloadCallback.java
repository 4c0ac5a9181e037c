package callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Progress and end of a file download. progressStr is the percentage done, e.g. "42".
 */
public interface DownloadCallback {
    void downloadProgress(long contentLength, long downloadLength, float progress, long networkSpeed, String progressStr);

    void onFailure(Call call, Response rep, String error, Exception ex);

    void onSuccess(Call call, Response rep, boolean isCached, String saveDirectory, File downloadFile);
}
