package com.st.rewardsdk.onlineinstall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL to a file on OkHttp's background thread and reports progress, success or failure
 * through a listener.
 */
public class DownloadFile {

    private final OkHttpClient okHttpClient;

    public DownloadFile() {
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * @param url             下载连接
     * @param destFileDir     下载的文件储存目录
     * @param destFileName    下载文件名称
     */
    public void download(final String url, final String destFileDir, final String destFileName,
                         final OnDownloadListener listener) {
        // 开始下载
        final Request request = new Request.Builder().url(url).build();
        new OkHttpClient();
        // Asynchronous: every listener callback runs on an OkHttp worker thread, not the caller's
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            // 下载失败
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // These streams start null so the finally block can close only what was actually
                // opened.
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                // The directory is created before the file stream opens so a fresh cache path does
                // not fail with a missing parent.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength() is -1 when the server sends no length, so progress can be
                    // negative or meaningless in that case.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Float division avoids integer truncation: 1024 of 4096 bytes gives 0.25
                        // * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // Data is flushed before success is reported so the listener sees the complete
                    // file.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // A failed or cut download leaves no file, which fileHasDownloaded would trust.
                    file.delete();
                    listener.onDownloadFailed(e);
                } finally {
                    // Both streams are closed whether the copy succeeded or failed; a close error
                    // is ignored.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Callbacks for DownloadFile; all three arrive off the main thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception ex);
    }
}
