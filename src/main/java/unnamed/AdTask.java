/*
 * Contract for a cancellable unit of work run at a Glide priority, with an id.
 */
package unnamed;

import com.bumptech.glide.Priority;

public interface AdTask<T> {

    T run(Priority priority) throws Exception;

    void cancel();

    void onFinish();

    String getId();
}
