/*
 * Downloads, installs and opens a promoted APK and completes the extra_game_start task once that
 * app has been opened. downloadApkOrInstallIfExist first checks whether the file is already on
 * disk. If it is, the file is installed directly; otherwise it goes through downloadAndInstall,
 * which keeps one InstallOnlineApk and an isDownloading flag on the shared singleton and maps the
 * installer callbacks onto OnApkListener. predownloadApkIfNeed fetches the file ahead of time, but
 * only with a network, a non-empty URL and a user task list that contains extra_game_start.
 */
package com.st.rewardsdk.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.onlineinstall.InstallOnlineApk;
import com.st.rewardsdk.onlineinstall.InstallOnlineApklistener;

import java.io.File;
import java.util.List;

public class DownloadManager {

    /**
     * Created lazily by getInstance; the in-flight installer and flag below live on this single
     * instance.
     */
    private static DownloadManager downloadManager;

    private InstallOnlineApk mInstallOnlineApk;

    /**
     * Set to true only after progress or finish callbacks arrive, and cleared only by
     * downlodingStop.
     */
    boolean isDownloading = false;

    public interface OnApkListener {

        //打开app成功， 发放奖励
        void onOpenSuccess();

        //下载或打开app失败
        void onOpenFailed(String msg);
    }

    private DownloadManager() {
    }

    /**
     * 下载并安装带量apk成功，奖励
     */
    private void downloadAndInstall(final Context context, final String url, final OnApkListener listener) {
        // A second tap while bytes are arriving only shows a toast, so no second download is
        // started.
        if (isDownloading) {
            Toast.makeText(context, "正在下载中..", Toast.LENGTH_SHORT).show();
            return;
        }
        // While an earlier installer is still held (not yet cleared by downlodingStop), the call
        // does nothing, not even a toast.
        if (mInstallOnlineApk == null) {
            mInstallOnlineApk = new InstallOnlineApk(context);
            Toast.makeText(context, "开始下载..", Toast.LENGTH_SHORT).show();
            // Each terminal callback (download failure, install failure, open success, open
            // failure) calls downlodingStop, so a later call can start a fresh installer.
            mInstallOnlineApk.start(url, new InstallOnlineApklistener() {
                @Override
                public void onDownloading(int progress) {
                    isDownloading = true;
                }

                @Override
                public void onDownFinish(File apkFilePaht) {
                    isDownloading = true;

                    LogUtils.debug(JiController.TAG, "downloadAndInstall onDownFinish");
                }

                @Override
                public void onDownFailed(String msg) {
                    // The listener is told first and the state is reset afterwards; the install
                    // and open callbacks below do it the other way round.
                    listener.onOpenFailed(msg);
                    downlodingStop();
                    LogUtils.debug(JiController.TAG, "downloadAndInstall onDownFailed:" + msg);
                }

                @Override
                public void onInstallFinish() {
                    LogUtils.debug(JiController.TAG, "downloadAndInstall onInstallFinish");
                }

                @Override
                public void onInstallFail(String msg) {
                    downlodingStop();
                    listener.onOpenFailed(msg);
                    LogUtils.debug(JiController.TAG, "downloadAndInstall onInstallFail:" + msg);

                }

                @Override
                public void onOpenAppReward() {
                    downlodingStop();
                    listener.onOpenSuccess();
                    LogUtils.debug(JiController.TAG, "downloadAndInstall onOpenAppReward");
                }

                @Override
                public void onOpenAppFail(String msg) {
                    downlodingStop();
                    listener.onOpenFailed(msg);
                    LogUtils.debug(JiController.TAG, "downloadAndInstall onOpenAppFail：" + msg);
                }
            });
        }
    }

    /**
     * Clearing the installer reference is what lets the null check in downloadAndInstall pass
     * again.
     */
    private void downlodingStop() {
        isDownloading = false;
        mInstallOnlineApk = null;
    }

    /**
     * Lazy creation with no synchronization, so it is meant to be called from one thread.
     */
    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    public void downloadApkOrInstallIfExist(final Context act, String url) {
        // This local installer is separate from the field used by downloadAndInstall, so the
        // already-downloaded path never touches isDownloading.
        InstallOnlineApk mInstallOnlineApk = new InstallOnlineApk(act);
        if (mInstallOnlineApk.fileHasDownloaded()) {
            LogUtils.debug("InstallOnlineApk", "apk已经下载完毕，直接安装");
            mInstallOnlineApk.installApk(new InstallOnlineApklistener() {
                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownFinish(File apkFilePaht) {
                    LogUtils.debug("InstallOnlineApk", "InstallIfExist onDownFinish");
                }

                @Override
                public void onDownFailed(String msg) {
                    LogUtils.debug("InstallOnlineApk", "InstallIfExist onDownFailed:" + msg);
                }

                @Override
                public void onInstallFinish() {
                    LogUtils.debug("InstallOnlineApk", "InstallIfExist onInstallFinish");
                }

                @Override
                public void onInstallFail(String msg) {
                    LogUtils.debug("InstallOnlineApk", "InstallIfExist onInstallFail:" + msg);
                }

                @Override
                public void onOpenAppReward() {
                    LogUtils.debug("InstallOnlineApk", "InstallIfExist onOpenAppReward");
                    // The task is first marked finished and then forced invalid under the same id,
                    // so the reward is granted once and the task is not offered again.
                    JiController.getsInstance().taskFinish("extra_game_start");
                    JiController.getsInstance().forceSetTaskInvalid("extra_game_start");
                }

                @Override
                public void onOpenAppFail(String msg) {
                    LogUtils.debug("InstallOnlineApk", "InstallIfExist onOpenAppFail：" + msg);
                }
            });
        } else {
            LogUtils.debug("InstallOnlineApk", "apk未下载，需要重新开始下载并安装");
            // The download path grants the same task through OnApkListener.onOpenSuccess.
            downloadAndInstall(act, url, new OnApkListener() {
                @Override
                public void onOpenSuccess() {
                    JiController.getsInstance().taskFinish("extra_game_start");
                    JiController.getsInstance().forceSetTaskInvalid("extra_game_start");
                }

                @Override
                public void onOpenFailed(String msg) {

                }
            });
        }
    }

    protected void predownloadApkIfNeed(Context context, String extraUrl) {
        // Each guard returns early with an error log, so a missing network or URL just skips the
        // pre-download.
        if (!NetworkInfo.isNetworkAvailable(context)) {
            LogUtils.error(JiController.TAG, "无网络，无法预下载带量apk文件");
            return;
        }
        if (TextUtils.isEmpty(extraUrl)) {
            LogUtils.error(JiController.TAG, "未配置带量apk url");
            return;
        }
        InstallOnlineApk mInstallOnlineApk = new InstallOnlineApk(context);
        if (mInstallOnlineApk.fileHasDownloaded()) {
            LogUtils.debug("InstallOnlineApk", "带量apk文件已经存在");
        } else {
            // A null task list skips the pre-download without a log.
            List<JiTask> jiTasks = JiController.getsInstance().getUserTask(context);
            if (jiTasks != null) {
                boolean isContains = false;
                for (JiTask jiTask : jiTasks) {
                    // The id match ignores case, so "EXTRA_GAME_START" also counts.
                    if ("extra_game_start".equalsIgnoreCase(jiTask.getId())) {
                        isContains = true;
                        break;
                    }
                }
                if (isContains) {
                    // Every callback only logs, so a completed pre-download just leaves the file
                    // for fileHasDownloaded to find later.
                    mInstallOnlineApk.downloadDefault(false, new InstallOnlineApklistener() {
                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownFinish(File apkFilePaht) {
                            LogUtils.debug("InstallOnlineApk", "predownload onDownFinish");
                        }

                        @Override
                        public void onDownFailed(String msg) {
                            LogUtils.debug("InstallOnlineApk", "predownload onDownFailed:" + msg);
                        }

                        @Override
                        public void onInstallFinish() {
                            LogUtils.debug("InstallOnlineApk", "predownload onInstallFinish");
                        }

                        @Override
                        public void onInstallFail(String msg) {
                            LogUtils.debug("InstallOnlineApk", "predownload onInstallFail:" + msg);
                        }

                        @Override
                        public void onOpenAppReward() {
                            LogUtils.debug("InstallOnlineApk", "predownload onOpenAppReward");

                        }

                        @Override
                        public void onOpenAppFail(String msg) {
                            LogUtils.debug("InstallOnlineApk", "predownload onOpenAppFail：" + msg);
                        }
                    });
                    LogUtils.debug("InstallOnlineApk", "开始预下载带量apk");
                } else {
                    LogUtils.debug("InstallOnlineApk", "不需要预下载带量apk");
                }
            }
        }
    }
}
