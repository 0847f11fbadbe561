/*
 * Fetches AB configs from the AB server. init must run first, storing the application context and
 * the preferences. refresh then gathers the server ids from AbTestConfig, posts them as JSON with
 * product, device and attribution fields, and passes the parsed answer to AbTestConfigStore. On
 * success the answer time is stored under task_updata_time; on failure the error is logged and
 * reported to AbTestLogger, not thrown.
 */
package unnamed;

import android.content.Context;

import com.cylevio.base.tools.AttributionData;
import com.cylevio.base.tools.DeviceIdUtils;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.ProductIdProvider;
import com.cylevio.base.tools.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the AB server for the configs of the ids in ab_sdk and hands the answer to
 * AbTestConfigStore; a stored answer time makes the 8 h task wait from it.
 */
public class AbTestHolder {
    private static final String TAG = "ABTestAPI";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared instance; init must be called on it before refresh.
     */
    public static AbTestHolder instance = new AbTestHolder();

    private Context context;
    private PrefsEditor preferences;

    public void init(Context context, PrefsEditor preferences) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        this.preferences = preferences;
    }

    /**
     * Blocks for the answer; from the main thread it moves to the background thread.
     */
    public void refresh() {
        // refresh blocks on the network, so a main-thread call posts itself to the background
        // thread and returns at once.
        if (ThreadUtils.isMainThread()) {
            ThreadUtils.post(this::refresh);
            return;
        }
        AbTestConfig config = AbTestConfig.getInstance(context);
        StringBuilder ids = new StringBuilder();
        for (int id : config.serverIds) {
            // Ids are joined by commas with no leading comma: 3, 7 and 12 give "3,7,12", and no
            // ids give an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        try {
            JSONObject body = new JSONObject()
                    .put("product_id", ProductIdProvider.getProductId(context))
                    .put("server_ids", ids.toString())
                    .put("android_id", DeviceIdUtils.getAndroidId(context))
                    .put("media_source", AttributionData.getInstance(context).getMediaSource());
            Request request = new Request.Builder().url(config.getHttpUrl()).post(RequestBody.create(JSON, body.toString())).build();
            // A new client per call, with a 15-second read timeout.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-success status becomes an exception, so it takes the failure path and
                    // no answer time is stored.
                    throw new java.io.IOException("http " + response.code());
                }
                // The response is closed by the try-with-resources after its body is read and
                // applied.
                AbTestConfigStore.getInstance().applyRemoteConfigs(new JSONObject(response.body().string()), true);
            }
            // Written only after the answer has been applied without error.
            preferences.putLong("task_updata_time", System.currentTimeMillis()).apply();
        } catch (Exception e) {
            LogUtils.warn(TAG, "ab request failed: " + e);
            // The failure report carries the exception text and the joined id list.
            AbTestLogger.logRequestFail(String.valueOf(e), ids.toString(), "");
        }
    }
}
