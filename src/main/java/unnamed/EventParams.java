/*
 * An insertion-ordered map of an event's named values, guarded by the object's lock. Typed getters
 * read values back. forEach sends each value to the FieldVisitor overload for its type, and toJson
 * uses that to write fields through JsonFieldWriter's put helpers. Because the map is a
 * LinkedHashMap, JSON fields follow the order of the first put of each name; putting a name again
 * changes its value but not its position.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An event's named values (String, Number, Boolean or Date), written out as JSON.
 */
public class EventParams extends JsonFieldWriter {

    /**
     * There is one overload per supported type, and forEach picks the overload from the value's
     * runtime type.
     */
    public interface FieldVisitor {
        void onField(String name, String value);

        void onField(String name, Number value);

        void onField(String name, Boolean value);

        void onField(String name, Date value);
    }

    private final Map<String, Object> values = new LinkedHashMap<>();

    public synchronized void put(String name, Object value) {
        // A null value is stored. getString then returns null, and forEach skips the entry because
        // instanceof fails on null.
        values.put(name, value);
    }

    public synchronized Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object value = get(name);
        // Works for any stored type; for example, Integer 5 becomes "5".
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String name, int defaultValue) {
        Object value = get(name);
        // A missing or non-numeric value gives defaultValue. intValue truncates, so Double 2.9
        // gives 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean isString(String name) {
        return get(name) instanceof String;
    }

    public boolean isNumber(String name) {
        return get(name) instanceof Number;
    }

    public boolean isBoolean(String name) {
        return get(name) instanceof Boolean;
    }

    public boolean isDate(String name) {
        return get(name) instanceof Date;
    }

    public Number getNumber(String name) {
        // Returns null when the name is missing and throws ClassCastException when the value is
        // another type, so check isNumber first. getBoolean and getDate below behave the same way.
        return (Number) get(name);
    }

    public Boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    /**
     * Values of other types are skipped.
     */
    public synchronized void forEach(FieldVisitor visitor) {
        // The lock is held for the whole loop, so a concurrent put waits instead of breaking the
        // iteration.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                visitor.onField(entry.getKey(), (String) value);
            } else if (value instanceof Number) {
                visitor.onField(entry.getKey(), (Number) value);
            } else if (value instanceof Boolean) {
                visitor.onField(entry.getKey(), (Boolean) value);
            } else if (value instanceof Date) {
                visitor.onField(entry.getKey(), (Date) value);
            }
        }
    }

    /**
     * Dates are written as epoch milliseconds.
     */
    public JSONObject toJson() {
        // The anonymous visitor writes into this local object, which is returned once forEach has
        // finished.
        final JSONObject json = new JSONObject();
        forEach(new FieldVisitor() {
            @Override
            public void onField(String name, String value) {
                putString(json, name, value);
            }

            @Override
            public void onField(String name, Number value) {
                putNumber(json, name, value);
            }

            @Override
            public void onField(String name, Boolean value) {
                putBoolean(json, name, value);
            }

            @Override
            public void onField(String name, Date value) {
                putDate(json, name, value);
            }
        });
        return json;
    }
}
