/*
 * Converts between JSON and objects with one Gson held by a shared instance. It builds generic
 * types at runtime so that lists and Rslt wrappers come back with elements of the requested class.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import telvebex.model.system.Rslt;

/**
 * JSON through one shared Gson. Field names are kept as written in the entities.
 */
public class JsonHelper {
    /**
     * Created eagerly with the class, so defaultInstance never returns null.
     */
    private static final JsonHelper defaultInstance = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper defaultInstance() {
        return defaultInstance;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> List<T> fromJsonArray(String json, Class<T> cls) {
        // getParameterized builds List<cls> at runtime. Without it, Gson would fill the list with
        // generic maps instead of cls objects.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public <T> Rslt<T> fromJsonRsltObject(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(Rslt.class, cls).getType());
    }

    public <T> Rslt<List<T>> fromJsonRsltArray(String json, Class<T> cls) {
        // The inner List<cls> type is built first and then wrapped as Rslt<List<cls>>, so the data
        // field holds typed elements.
        return gson.fromJson(json, TypeToken.getParameterized(Rslt.class,
                TypeToken.getParameterized(List.class, cls).getType()).getType());
    }
}
