package unnamed;

import org.json.JSONObject;

/**
 * Sees the events that onAdError accepts (by source and name): onAdEnd when one is created,
 * onAdStart when it is sent, onRequestResult when its stored record is uploaded.
 */
public abstract class AdEventListener {

    public abstract void onAdStart(EventBuilder builder);

    public abstract void onAdEnd(EventBuilder builder);

    public abstract boolean onAdError(int type, String msg);

    public abstract void onRequestResult(TaskRecord record, JSONObject object);
}
