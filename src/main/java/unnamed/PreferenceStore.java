/*
 * Declares read access to string and int settings, with caller-given defaults.
 */
package unnamed;

public interface PreferenceStore {
    public String getUploadProcess();

    public boolean isEnabled();

    public String getString(String key, String defaultValue);

    public int getInt(String key, int defaultValue);
}
