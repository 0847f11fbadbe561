/*
 * A static key-value facade over one shared store. Builder.initialize swaps the default store for
 * a SharedPreferences-backed Store. That Store turns each value into JSON, encrypts it with the
 * key, and writes it with a type prefix from TypedFormatter. Reading reverses the chain, using the
 * prefix to rebuild the value's type. Every failed write or read is logged and swallowed.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The reward SDK's key-value store: any value (lists, maps and sets of beans too) is kept as JSON,
 * encrypted (Base64 where no cipher is available), in SharedPreferences with its types, and comes
 * back as it went in. Call init(context).initialize() before any other call.
 */
public class ServiceLocator {
    private static final String STORE_NAME = "service_locator";
    /**
     * Holds the default until initialize() replaces it; every static accessor goes through this
     * field.
     */
    private static KeyValueStore2 store = new KeyValueStore2.UnbuiltKeyValueStore();

    public static Builder init(Context context) {
        return new Builder(context);
    }

    /**
     * Stores the value under the key by calling store.put.
     */
    public static <T> void checkValue(String key, T value) {
        store.put(key, value);
    }

    public static <T> T get(String key) {
        return store.get(key);
    }

    /**
     * Returns the default both when the key is absent and when reading it failed, since Store.get
     * yields null in both cases.
     */
    public static <T> T getOrDefault(String key, T defaultValue) {
        T value = store.get(key);
        return value == null ? defaultValue : value;
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            // Keeps the application context, so an Activity passed in is not held by the store.
            this.context = context.getApplicationContext();
        }

        public void initialize() {
            CryptoProvider crypto = new FacebookCipher(context);
            // When the Facebook cipher cannot start, values are only Base64-encoded.
            if (!crypto.init()) {
                crypto = new Base64Codec();
            }
            store = new Store(new SharedPrefsStore(context, STORE_NAME), new GsonDataParser(new Parser() {
                private final Gson gson = new Gson();

                @Override
                public <T> T fromJson(String content, Type type) {
                    return gson.fromJson(content, type);
                }

                @Override
                public String toJson(Object body) {
                    return gson.toJson(body);
                }
            }), crypto);
        }
    }

    /**
     * A stored value reads "code|first type|second type|cipher text": code 0 is an object, 1 a
     * list, 2 a map and 3 a set; the types are the value's class or its elements' classes.
     */
    static class TypedFormatter implements StringFormatter {

        @Override
        public TypeDescriptor resolveTemplate(String template) {
            // The limit of 4 keeps any '|' inside the cipher text within parts[3].
            String[] parts = template.split("\\|", 4);
            // The cipher text goes in as the descriptor's name, which Store.get decrypts.
            return new TypeDescriptor(parts[0].charAt(0), parts[3], classOf(parts[1]), classOf(parts[2]));
        }

        @Override
        public <T> String formatValue(String pattern, T value) {
            // Each value starts out as code 0 (object), with its own class as the first type.
            char code = '0';
            Object first = value;
            Object second = null;
            if (value instanceof List || value instanceof Set) {
                code = value instanceof List ? '1' : '3';
                Collection<?> collection = (Collection<?>) value;
                // Element types come from the first element alone. For the list ["a", "b"] the
                // prefix is "1|java.lang.String||", and an empty list or set gives "1|||" or
                // "3|||".
                first = collection.isEmpty() ? null : collection.iterator().next();
            } else if (value instanceof Map) {
                code = '2';
                Map<?, ?> map = (Map<?, ?>) value;
                // For the map {1: "x"} the prefix is "2|java.lang.Integer|java.lang.String|".
                Map.Entry<?, ?> entry = map.isEmpty() ? null : map.entrySet().iterator().next();
                first = entry == null ? null : entry.getKey();
                second = entry == null ? null : entry.getValue();
            }
            return code + "|" + nameOf(first) + "|" + nameOf(second) + "|" + pattern;
        }

        private static String nameOf(Object value) {
            return value == null ? "" : value.getClass().getName();
        }

        private static Class<?> classOf(String name) {
            try {
                // An empty name, or a class not on the classpath, gives null instead of throwing.
                return name.isEmpty() ? null : Class.forName(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    static class Store implements KeyValueStore2 {
        private final KeyValueStore storage;
        private final JsonConverter converter;
        private final CryptoProvider crypto;
        private final StringFormatter formatter = new TypedFormatter();

        Store(KeyValueStore storage, JsonConverter converter, CryptoProvider crypto) {
            this.storage = storage;
            this.converter = converter;
            this.crypto = crypto;
        }

        @Override
        public <T> T put(String key, T value) {
            try {
                // The steps run in this order: JSON, then encryption with the key, then the type
                // prefix. get undoes them in reverse.
                storage.put(key, formatter.formatValue(crypto.encrypt(key, converter.toJson(value)), value));
            } catch (Exception e) {
                Logger.debug("put failed for " + key, e);
            }
            // The value is returned even when the write failed.
            return value;
        }

        @Override
        public <T> boolean contains(String key, T value) {
            Object stored = get(key);
            // Compares with equals on the read-back value, so a value that could not be read never
            // matches.
            return stored != null && stored.equals(value);
        }

        @Override
        public <T> T get(String key) {
            String stored = storage.get(key);
            if (stored == null) {
                return null;
            }
            try {
                // Any error in parsing, decryption or JSON makes get return null, just as an
                // absent key does.
                TypeDescriptor descriptor = formatter.resolveTemplate(stored);
                return converter.fromJson(crypto.decrypt(key, descriptor.name), descriptor);
            } catch (Exception e) {
                Logger.debug("get failed for " + key, e);
                return null;
            }
        }
    }
}
