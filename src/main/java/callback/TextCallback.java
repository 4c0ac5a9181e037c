package callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a request whose body is read as text. response is null when no answer came.
 */
public interface TextCallback {
    void onFailure(Call call, Response response, String msg, Exception e);

    void onSuccess(Call call, Response response, boolean isOnMainThread, String value);
}
