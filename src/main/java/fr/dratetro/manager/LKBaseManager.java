package fr.dratetro.manager;

import android.os.Handler;
import android.os.Looper;

import app.net.NetworkDownloader;

import co.belrovel.android.models.StatusCode;
import co.belrovel.onereader.utils.BackgroundRunner;

import executor.HttpHelper;

import fr.dratetro.businessLayer.CachePathManager;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.businessLayer.LKNetworkResponse;
import fr.dratetro.businessLayer.LKServiceManager;
import fr.dratetro.businessLayer.ServiceRequest;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKPublication;
import fr.dratetro.model.LKReadingIssue;
import fr.dratetro.reader.model.LKError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the older managers: each names one LKServiceManager service (getService, or
 * getServiceType) and the parameters of its URL (getParams, or getRequestParams). The base loads
 * the service's answer from the network on a background thread (fetch, refresh), keeps it in the
 * service's cache file (CachePathManager) and hands it back parsed (onCacheLoaded, onSuccess,
 * onModelUpdated) or failed (onError) on the main thread; sendData and executeRequest post a body
 * to the service (onDataReceived, onResponse). A service for which LKServiceManager builds no URL,
 * or which it marks unavailable, is asked nothing (logged); executeRequest reports it to onError.
 */
public abstract class LKBaseManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading = false;
    private boolean needsSync = false;

    public LKServiceManager.LKService getService() {
        return getServiceType();
    }

    public LKServiceManager.LKService getServiceType() {
        return LKServiceManager.LKService.LKServiceNone;
    }

    public Map<String, String> getParams() {
        return getRequestParams();
    }

    public Map<String, String> getRequestParams() {
        return null;
    }

    // region hooks
    public void onCacheLoaded(Object data) { }

    public void onSuccess(Object data) {
        onModelUpdated(data);
    }

    public void onModelUpdated(Object model) { }

    public void onError(LKNetworkError error) { }

    public void onRetry() {
        fetch();
    }

    public void onReset() { }

    public void onReset(Object any) {
        onReset();
    }

    public void onRefresh() {
        refresh();
    }

    public void onUpdate(Object o) {
        onRefresh();
    }

    public void onDataReceived(String json) { }

    public void onBeforeRequest() { }

    public void onResponse(ServiceRequest request, LKNetworkResponse response) { }

    public void onError(ServiceRequest request, LKNetworkError error) {
        onError(error);
    }
    // endregion

    // region loading
    /** Loads the service's answer from the network, whatever the cache holds. */
    public void fetch() {
        final String url = serviceUrl();
        if (url == null) {
            return;
        }
        loading = true;
        BackgroundRunner.INSTANCE.execute(() -> {
            try {
                String json = NetworkDownloader.fetchText(url);
                Object model = parse(json);
                if (model == null) {
                    throw new IllegalStateException("Malformed answer from " + getService());
                }
                saveToCache(json);
                mainHandler.post(() -> {
                    loading = false;
                    onSuccess(model);
                });
            } catch (LKError e) {
                mainHandler.post(() -> {
                    loading = false;
                    onError(new LKNetworkError(StatusCode.get(e.code), e.getMessage(), null));
                });
            } catch (Exception e) {
                Logger.error(e);
                mainHandler.post(() -> {
                    loading = false;
                    onError(new LKNetworkError(StatusCode.Unknown, e.getMessage(), null));
                });
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Loads the service's answer unless a load is under way. */
    public void refresh() {
        if (!loading) {
            fetch();
        }
    }

    public void forceRefresh() {
        fetch();
    }

    /** Hands the cached answer to onCacheLoaded, or loads it from the network when none is kept. */
    public void reload() {
        BackgroundRunner.INSTANCE.execute(() -> {
            String json = readCache();
            if (json != null) {
                Object model = parse(json);
                mainHandler.post(() -> onCacheLoaded(model));
            } else {
                mainHandler.post(this::fetch);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
    // endregion

    // region cache
    private String cachePath() {
        if (!LKServiceManager.isServiceCacheable(getService())) {
            return null;
        }
        return CachePathManager.getServiceFilePath(getService(), getParams());
    }

    private String readCache() {
        String path = cachePath();
        File file = path != null ? new File(path) : null;
        return file != null && file.isFile() ? FilesKt.readText(file, Charsets.UTF_8) : null;
    }

    /** Keeps the JSON as the service's cached answer; a later local change is to be sent (sync). */
    public void saveToCache(String json) {
        String path = cachePath();
        if (path != null && json != null) {
            FilesKt.writeText(new File(path), json, Charsets.UTF_8);
        }
    }

    public void saveJsonArray(JSONObject json) {
        needsSync = true;
        String text = json.toString();
        BackgroundRunner.INSTANCE.execute(() -> {
            saveToCache(text);
            return kotlin.Unit.INSTANCE;
        });
    }

    public boolean shouldSync() {
        return needsSync;
    }

    /** Sends the cached answer back to the service. */
    public void sync() {
        needsSync = false;
        BackgroundRunner.INSTANCE.execute(() -> {
            String json = readCache();
            if (json != null) {
                sendData(json);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
    // endregion

    // region sending
    /** Posts the JSON to the service; its answer goes to onDataReceived. */
    public void sendData(String json) {
        String url = serviceUrl();
        if (url == null) {
            return;
        }
        BackgroundRunner.INSTANCE.execute(() -> {
            LKNetworkResponse response = post(url, json);
            mainHandler.post(() -> {
                if (response.error != null) {
                    onError(response.error);
                } else {
                    onDataReceived(response.stringResult);
                }
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Posts the body to the service as a ServiceRequest; its answer goes to onResponse or onError. */
    public void executeRequest(String body) {
        onBeforeRequest();
        String url = LKServiceManager.buildServiceUrl(getService(), getParams());
        ServiceRequest request = new ServiceRequest(getService(), url, body);
        if (url == null || !LKServiceManager.isServiceAvailable(getService())) {
            LKNetworkError error = new LKNetworkError(StatusCode.Unknown, "No URL for " + getService(), null);
            mainHandler.post(() -> onError(request, error));
            return;
        }
        BackgroundRunner.INSTANCE.execute(() -> {
            LKNetworkResponse response = post(url, body);
            mainHandler.post(() -> {
                if (response.error != null) {
                    onError(request, response.error);
                } else {
                    onResponse(request, response);
                }
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    private static LKNetworkResponse post(String url, String body) {
        LKNetworkResponse response = new LKNetworkResponse();
        response.date = new Date();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            HttpHelper.setHeaders(connection);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0]);
            }
            int code = connection.getResponseCode();
            response.statusCode = LKNetworkResponse.statusCodeForHttpCode(code);
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.stringResult = in != null ? HttpHelper.readText(in) : null;
            if (code >= 400) {
                response.error = new LKNetworkError(response.statusCode, connection.getResponseMessage(), response.stringResult);
            }
        } catch (IOException e) {
            Logger.error(e);
            response.error = new LKNetworkError(StatusCode.InternetConnectionErrror, e.getMessage(), null);
        }
        return response;
    }
    // endregion

    /**
     * The service's URL, or null (logged) when LKServiceManager gives the service none or marks it
     * unavailable: nothing is asked then, so a manager that loads again on an error does not loop.
     */
    private String serviceUrl() {
        String url = LKServiceManager.buildServiceUrl(getService(), getParams());
        if (url == null || !LKServiceManager.isServiceAvailable(getService())) {
            Logger.error("No request for %s: LKServiceManager gives it no available URL", getService());
            return null;
        }
        return url;
    }

    /**
     * The answer's models: {"result": ...} is unwrapped; the readings history gives its issues (with
     * their reading progress), the catalog its publications; any other service its JSON text.
     */
    private Object parse(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject && ((JSONObject) value).has("result")) {
                value = ((JSONObject) value).opt("result");
            }
            switch (getService()) {
                case LKServiceReadingsHistory: {
                    ArrayList<LKIssue> issues = new ArrayList<>();
                    JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item == null) continue;
                        LKReadingIssue issue = new LKReadingIssue(new LKIssue(item));
                        issue.lastReadPage = item.optInt("lastReadPage");
                        issue.maxReadPage = item.optInt("maxReadPage");
                        issue.lastReadArticleHash = item.optString("lastReadArticleHash", null);
                        issues.add(issue);
                    }
                    return issues;
                }
                case LKServiceCatalog:
                    return LKPublication.convertJSONArray(value);
                default:
                    return json;
            }
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
