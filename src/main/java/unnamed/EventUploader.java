/*
 * Sends a batch of TaskRecords synchronously as one JSON POST through a shared OkHttp client with
 * a gzip interceptor and 15 s connect and read timeouts. Each record is handed to the
 * environment's event router before the request is built. A 2xx reply reports the whole list to
 * the callback as sent. A non-2xx code or any exception is logged, the host selector's node is
 * reset, and the whole list is reported as failed with the reason.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a batch of stored events, gzipped, to the host the HostSelector picks; a failure switches
 * the host for the next try.
 */
public class EventUploader {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by all uploaders and is built on first use under the class lock.
     */
    private static OkHttpClient client;

    private final UploadCallback callback;

    public EventUploader(UploadCallback callback) {
        this.callback = callback;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new GzipInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Runs on the caller's thread; the body is {"stats": [event, ...]}.
     */
    public void uploadEvents(List<TaskRecord> list) {
        AnalyContext env = Analytics.getInstance().getEnvironment();
        JSONArray stats = new JSONArray();
        for (TaskRecord record : list) {
            // Dispatch to the router happens for every record before sending, whatever the
            // upload's outcome.
            env.getEventRouter().dispatchEvent(record);
            stats.put(record.getJson());
        }
        // A single host is chosen for the whole batch.
        String url = env.getHostSelector().selectHost();
        String failText;
        try {
            JSONObject body = new JSONObject().put("stats", stats);
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
            // try-with-resources closes the response and its body on every path.
            try (Response response = getClient().newCall(request).execute()) {
                // isSuccessful means a status from 200 to 299.
                if (response.isSuccessful()) {
                    LogUtils.debug(Analytics.agentName, "sent " + list.size() + " events to " + url);
                    callback.onTasksSent(list);
                    return;
                }
                // For example, status 503 gives the failure text "http 503".
                failText = "http " + response.code();
            }
        } catch (Exception e) {
            // The catch also covers JSON building and request building; for example, a malformed
            // URL makes Request.Builder throw, and that text is reported.
            failText = String.valueOf(e);
        }
        LogUtils.warn(Analytics.agentName, "upload to " + url + " failed: " + failText);
        // The node is reset before the callback runs, so any retry the callback starts sees the
        // switched host.
        env.getHostSelector().resetNode();
        callback.onTasksUploadFail(list, failText);
    }
}
