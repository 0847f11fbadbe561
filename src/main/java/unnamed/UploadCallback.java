package unnamed;

import java.util.List;

/**
 * Two overloads: one passes an extra string with the records, one does not.
 */
public interface UploadCallback {
    void onAdsLoaded(List<TaskRecord> records, String extra);

    void onAdsLoaded(List<TaskRecord> records);
}
