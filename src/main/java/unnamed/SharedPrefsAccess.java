/*
 * Gives access to SharedPreferences: reading them, opening an editor, and committing that editor
 * with a boolean result.
 */
package unnamed;

import android.content.SharedPreferences;

public interface SharedPrefsAccess {

    public SharedPreferences get();

    public SharedPreferences.Editor edit();

    public boolean commitEdit(SharedPreferences.Editor editor);

}
