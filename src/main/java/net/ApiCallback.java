package net;

/**
 * Answer of an ApiService request: the message of a failed request, or the text of the response.
 */
public interface ApiCallback {
    void onFailure(String errorMsg, Exception e, ApiCall apiCall);

    boolean onSuccess(String resp, ApiCall apiCall);
}
