package unnamed;

import java.util.List;

/**
 * The result of one upload: failed with a reason, or sent.
 */
public interface UploadCallback {
    void onTasksUploadFail(List<TaskRecord> records, String extra);

    void onTasksSent(List<TaskRecord> records);
}
