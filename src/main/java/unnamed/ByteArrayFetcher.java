/*
 * Serves the held byte array as a fresh InputStream on each run, ignoring priority. The id given
 * to the constructor is reported as the fetch id, and finishing or cancelling does nothing.
 */
package unnamed;

import com.bumptech.glide.Priority;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayFetcher implements AdTask<InputStream> {
    private final byte[] data;
    private final String fetchId;

    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.fetchId = id;
    }

    @Override
    public String getId() {
        return fetchId;
    }

    @Override
    public InputStream run(Priority priority) {
        return new ByteArrayInputStream(data);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void cancel() {
        // Do nothing.
    }
}
