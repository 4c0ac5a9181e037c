/*
 * Reports the device and app version in use for an account by building a form of account, app
 * type, unique number, version code and name, device model, OS release, mobile, location and
 * address, and posting it through the shared OkHttpHelper under the caller's tag. Answers come
 * back on OkHttp's threads. A network error or a non-2xx status reaches the empty onFailure, so a
 * failed report is dropped and never retried.
 */
package app.http;

import android.content.Context;
import android.os.Build;

import com.telvebex.core.net.HttpParams;
import com.telvebex.core.net.OkHttpHelper;

import app.util.AndroidUtils;
import callback.TextCallback;
import okhttp3.Call;
import okhttp3.Response;
import telvebex.model.system.Action;

/**
 * Tells the service which device and app version an account uses. A failed report is dropped.
 */
public class ClientInfoReporter {
    private static final String URL_CLIENT_INFO = "https://www.service.example/app/api/ClientInfo";

    public static void reportClientInfo(Context context, Object tag, String account, String mobile,
                                        String longitude, String latitude, String address, int appType,
                                        final Action onReported) {
        // Every value goes as a string. A null mobile, coordinate or address is sent as an empty
        // field by the helper.
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("appType", String.valueOf(appType));
        params.put("uniqueNo", AndroidUtils.getUniqueNo(context));
        params.put("versionCode", String.valueOf(AndroidUtils.getVersionCode(context)));
        params.put("versionName", AndroidUtils.getVersionName(context));
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("mobile", mobile);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("address", address);
        OkHttpHelper.getApiServiceOKHttpHelperInstance().startAsyncPostRequest(tag, URL_CLIENT_INFO, params,
                new TextCallback() {
                    @Override
                    public void onFailure(Call call, Response response, String msg, Exception e) {
                    }

                    @Override
                    public void onSuccess(Call call, Response response, boolean isOnMainThread, String value) {
                        // onReported runs only after a 2xx answer, on OkHttp's worker thread and
                        // not the main thread.
                        if (onReported != null)
                            onReported.doAction();
                    }
                });
    }

    /**
     * Cancels every queued or running request made with this tag on the shared helper, not only
     * this report.
     */
    public static void cancelReportClientInfo(Object tag) {
        OkHttpHelper.getApiServiceOKHttpHelperInstance().cancel(tag);
    }
}
