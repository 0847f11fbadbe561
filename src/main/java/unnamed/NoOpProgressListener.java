package unnamed;

/**
 * No-op implementation of {@link ProgressCallback}.
 */
public final class NoOpProgressListener implements ProgressCallback {

  /**
   * Drops every progress value.
   */
  @Override
  public void onProgress(int progress) {}

}
