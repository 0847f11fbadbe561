package defpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent activity that hands an Activity to ad SDKs which need one when the app has none
 * at hand; it stays until the app finishes it or the system does.
 */
public class EActivity extends Activity {

    public interface Callback2 {
        void onActivityReady(Activity activity);

        void onFailed();
    }

    private static EActivity instance;
    private static final List<Callback2> waiting = new ArrayList<>();

    public static Activity getInstance() {
        return instance;
    }

    /**
     * The callback runs at once when an instance is up, else once the started one is created.
     */
    public static void launch(Context context, Callback2 callback) {
        if (instance != null && !instance.isFinishing()) {
            callback.onActivityReady(instance);
            return;
        }
        try {
            waiting.add(callback);
            context.startActivity(new Intent(context, EActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            waiting.remove(callback);
            callback.onFailed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        for (Callback2 callback : new ArrayList<>(waiting)) {
            callback.onActivityReady(this);
        }
        waiting.clear();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
