package unnamed;

import com.cylevio.base.tools.FeatureFlags;

/**
 * Which AB server to ask: the test one when the product config's features turn "ab_test_server" on.
 */
public class EnvConfig {
    private static final EnvConfig instance = new EnvConfig();

    public static EnvConfig getInstance() {
        return instance;
    }

    public boolean isTestServer() {
        return FeatureFlags.isEnabled("ab_test_server");
    }
}
