package unnamed;

import android.content.Context;

import com.cylevio.base.tools.ProductIdProvider;
import com.cylevio.core.ads.AdsLog;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the ad-order server (ads_sdk.order_host of the product config) for the ad order of one
 * module: GET {host}/ads/order/{moduleId}, answered as AdRequest2.fromResponse reads it.
 */
public class AdRequestClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ResultListener {
        void onResult(AdRequest2 response, String json);
    }

    private Context context;
    private int moduleId;
    private ResultListener listener;

    public AdRequestClient(Context context) {
        this.context = context;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the calling (worker) thread; a failed request or reply gives the listener null.
     */
    public void send() {
        String json = null;
        AdRequest2 order = null;
        String url = ProductIdProvider.getJsonConfig(context, "ads_sdk").optString("order_host") + "/ads/order/" + moduleId;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            json = response.body().string();
            order = response.isSuccessful() ? AdRequest2.fromResponse(moduleId, new JSONObject(json)) : null;
        } catch (Exception e) {
            AdsLog.logError("order request failed:" + e);
        }
        listener.onResult(order, json);
    }
}
