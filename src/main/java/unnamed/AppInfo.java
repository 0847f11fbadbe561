package unnamed;

/**
 * The app and device fields sent with every event.
 */
public interface AppInfo {
    boolean isUpgradeUser();

    String getVersionName();

    int getVersionCode();

    EventParams getEventParams();

    int getInstallDays();
}
