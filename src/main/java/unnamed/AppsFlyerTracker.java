/*
 * Holds one instance that sets up the AppsFlyer SDK from the app's product config and records the
 * AppsFlyer user id in AttributionData. init must run before tracking works. It stores the
 * context, reads the key under from_sdk/appflyer_key and initialises the SDK with this object as
 * conversion listener. It then starts tracking and, once the advertising id has been fetched, sets
 * it as the customer user id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cylevio.base.tools.AttributionData;
import com.cylevio.base.tools.DeviceIdUtils;
import com.cylevio.base.tools.ProductIdProvider;

import org.json.JSONObject;

public class AppsFlyerTracker implements AppsFlyerConversionListener {
    private static final AppsFlyerTracker INSTANCE = new AppsFlyerTracker();

    public static AppsFlyerTracker getInstance() {
        return INSTANCE;
    }

    private Context context;


    private AppsFlyerTracker() {

    }

    public void init(Context context) {
        this.context = context;
        AttributionTracker.getInstance(context);
        JSONObject config = ProductIdProvider.readConfig(context);
        String appKey = "";
        // A config without a from_sdk object leaves the key as the empty string.
        JSONObject fromSdkJSONObject = config.optJSONObject("from_sdk");
        if (fromSdkJSONObject != null) {
            appKey = fromSdkJSONObject.optString("appflyer_key");
        }

        if (appKey == null) {
            throw new RuntimeException("json配置找不到appflyer_key");
        }
        AppsFlyerLib lib = AppsFlyerLib.getInstance().init(appKey, INSTANCE, INSTANCE.context);
        String uid = lib.getAppsFlyerUID(context);
        AttributionData.getInstance(context).setAppsFlyerId(uid);

        Application app = (Application) context.getApplicationContext();
        lib.startTracking(app, appKey);
        lib.setCollectIMEI(false);


        // The advertising id arrives asynchronously, so the customer user id may be set after
        // tracking has already started.
        DeviceIdUtils.fetchGaIdAsync(context, googleAdId -> AppsFlyerLib.getInstance().setCustomerUserId(googleAdId));

        AppsFlyerLib.getInstance().startTracking(app);

    }

}
