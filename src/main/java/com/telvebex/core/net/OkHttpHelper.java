/*
 * Sends GET, form POST and file download requests asynchronously over one shared OkHttp client and
 * reports to a TextCallback or a DownloadCallback. Each request URL first passes through route,
 * which may move it to the origin set in a system property. Each request is tagged, so cancel can
 * find it among the queued and running calls. Text answers are read whole and split by HTTP status
 * into onSuccess or onFailure, while downloads stream into a file with progress reports.
 */
package com.telvebex.core.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callback.DownloadCallback;
import callback.TextCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous requests over one OkHttp client. Every request carries its caller's tag, so it can
 * be cancelled by that tag. Answers arrive on OkHttp's threads.
 */
public class OkHttpHelper {
    /**
     * The one setting: when this system property holds an origin such as http://127.0.0.1:8089,
     * every request goes there instead, keeping its path and query.
     */
    public static final String ORIGIN_PROPERTY = "jxs.service.origin";

    /**
     * Created lazily by the synchronized getter, so at most one exists per process.
     */
    private static OkHttpHelper apiServiceInstance;

    /**
     * Allows 15 s to connect and 30 s between reads. The client is shared by all requests, so they
     * share one connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized OkHttpHelper getApiServiceOKHttpHelperInstance() {
        if (apiServiceInstance == null)
            apiServiceInstance = new OkHttpHelper();
        return apiServiceInstance;
    }

    /**
     * Gives the tag the request was made with. A null response, as in onFailure when no answer
     * came, gives null.
     */
    public static Object getApTag(Response response) {
        return response == null ? null : response.request().tag();
    }

    public void startAsyncGetRequest(Object tag, String url, TextCallback callback) {
        enqueueText(new Request.Builder().url(route(url)).tag(tag).build(), callback);
    }

    public void startAsyncPostRequest(Object tag, String url, HttpParams params, TextCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields keep their put order. A null value is sent as an empty field.
        for (Map.Entry<String, String> field : params.params.entrySet())
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        enqueueText(new Request.Builder().url(route(url)).tag(tag).post(form.build()).build(), callback);
    }

    public void startAsyncDownloadFile(Object tag, String url, String saveDirectory, String fileName, DownloadCallback callback) {
        startAsyncResumeDownloadFile(tag, url, saveDirectory, fileName, 0, callback);
    }

    /**
     * With startBytes above 0 only the rest of the file is asked for and appended to what is
     * there; a server that sends the whole file again overwrites it.
     */
    public void startAsyncResumeDownloadFile(Object tag, String url, final String saveDirectory, final String fileName,
                                             final long startBytes, final DownloadCallback callback) {
        Request.Builder builder = new Request.Builder().url(route(url)).tag(tag);
        // Asks only for the bytes from startBytes to the end, e.g. "bytes=1024-".
        if (startBytes > 0)
            builder.header("Range", "bytes=" + startBytes + "-");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer came, for example on a network error or after cancel, so the response
                // passed on is null.
                callback.onFailure(call, null, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is reported with its code and reason, e.g. "404 Not
                        // Found", and nothing is written.
                        callback.onFailure(call, response, response.code() + " " + response.message(), null);
                        return;
                    }
                    File file = new File(saveDirectory, fileName);
                    // Creates any missing directories. Its result is not checked, so a failure
                    // shows up as an IOException when the file is opened.
                    file.getParentFile().mkdirs();
                    // Only a 206 Partial Content answer is appended. A 200 means the whole file
                    // came back, so the file is written over from the start.
                    boolean append = startBytes > 0 && response.code() == 206;
                    // Progress counts from the bytes already on disk, not from startBytes. When
                    // appending, those bytes also enter the speed figure.
                    long done = append ? file.length() : 0;
                    // contentLength is the size of this answer only, and -1 when unknown. With
                    // nothing on disk, an unknown length leaves total below 1, so progress stays
                    // 0.
                    long total = done + body.contentLength();
                    long started = System.currentTimeMillis();
                    int shownPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            float progress = total > 0 ? done * 100f / total : 0;
                            // Reports only when the whole percent changes. For example, total
                            // 200000 and done 84000 gives 42.0 and the string "42%".
                            if ((int) progress != shownPercent) {
                                shownPercent = (int) progress;
                                // Bytes per second since the answer began. Math.max stops a
                                // division by zero within the first millisecond.
                                long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - started);
                                callback.downloadProgress(total, done, progress, speed, shownPercent + "%");
                            }
                        }
                    }
                    // Runs only after both streams are closed, so the file is complete on disk.
                    // isCached is always false here.
                    callback.onSuccess(call, response, false, saveDirectory, file);
                } catch (IOException e) {
                    // A read or write failure ends the download, and the part already written
                    // stays in the file.
                    callback.onFailure(call, response, e.getMessage(), e);
                }
            }
        });
    }

    public void cancel(Object tag) {
        // Calls made with a null tag can never be matched, so they cannot be cancelled here.
        if (tag == null)
            return;
        // Both queued and running calls are searched. A cancelled call then ends in its callback's
        // onFailure with an IOException.
        for (Call call : client.dispatcher().queuedCalls())
            if (tag.equals(call.request().tag()))
                call.cancel();
        for (Call call : client.dispatcher().runningCalls())
            if (tag.equals(call.request().tag()))
                call.cancel();
    }

    private void enqueueText(Request request, final TextCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, null, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The body is read before the status check, so an error answer is consumed too
                    // and closed by the try.
                    String text = body.string();
                    if (response.isSuccessful())
                        callback.onSuccess(call, response, false, text);
                    else
                        callback.onFailure(call, response, response.code() + " " + response.message(), null);
                } catch (IOException e) {
                    callback.onFailure(call, response, e.getMessage(), e);
                }
            }
        });
    }

    private static String route(String url) {
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null || origin.isEmpty())
            return url;
        // HttpUrl.get throws IllegalArgumentException for a URL that is not http or https. This
        // runs only while an origin is set.
        HttpUrl target = HttpUrl.get(url);
        String query = target.encodedQuery();
        return origin + target.encodedPath() + (query == null ? "" : "?" + query);
    }
}
