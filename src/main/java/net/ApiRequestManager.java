package net;

import com.telvebex.core.net.OkHttpHelper;

/**
 * Drops the requests started with a tag, whichever screen or presenter started them.
 */
public class ApiRequestManager {
    public static void cancel(Object tag) {
        OkHttpHelper.getApiServiceOKHttpHelperInstance().cancel(tag);
    }
}
