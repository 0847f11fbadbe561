/*
 * Reports the Kotlin runtime version as a string, or null when the Kotlin library classes cannot
 * be loaded.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class KotlinVersionProvider {
  @Nullable
  public static String getKotlinVersion() {
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError fallthrough) {
      return null;
    }
  }
}
