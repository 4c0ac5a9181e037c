package com.telvebex.core.net;

import java.util.LinkedHashMap;

/**
 * Form fields of a POST request, sent in the order they are put.
 */
public class HttpParams {
    final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
