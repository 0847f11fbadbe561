/*
 * Single-method callback interface that receives an integer progress value.
 */
package unnamed;

public interface ProgressCallback {
    /**
     * 回调进度
     */
    public void onProgress(int progress);
}
