package com.st.rewardsdk.onlineinstall;

import java.io.File;

/**
 * The course of an APK download, install and first open.
 */
public interface InstallOnlineApklistener {
    void onDownloading(int progress);

    void onDownFinish(File file);

    void onDownFailed(String msg);

    void onInstallFinish();

    void onInstallFail(String msg);

    void onOpenAppReward();

    void onOpenAppFail(String msg);
}
