/*
 * Base helpers that put a date, boolean, string or number into a JSONObject. Any JSONException,
 * such as one from a NaN number, is printed and swallowed, so the caller continues without that
 * field. Dates are written as epoch milliseconds via toMillis.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonFieldWriter {

    protected void putDate(JSONObject json, String slot, Date date) {
        try {
            json.put(slot, toMillis(date));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putBoolean(JSONObject json, String slot, Boolean bool) {
        try {
            json.put(slot, bool);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putString(JSONObject json, String slot, String value) {
        try {
            json.put(slot, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putNumber(JSONObject json, String slot, Number value) {
        try {
            json.put(slot, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null date throws NullPointerException here, and putDate does not catch it.
     */
    public static long toMillis(Date date) {
        return date.getTime();
    }
}
