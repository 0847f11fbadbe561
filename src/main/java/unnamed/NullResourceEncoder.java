/*
 * ResourceEncoder that writes nothing: encode returns false without touching the stream, and the
 * id is empty. getInstance returns one shared instance cast to any T, which works because it holds
 * no state.
 */
package unnamed;

import java.io.OutputStream;

public class NullResourceEncoder<T> implements com.bumptech.glide.load.ResourceEncoder<T> {
    private static final NullResourceEncoder<?> INSTANCE = new NullResourceEncoder<>();

    public NullResourceEncoder() {
    }

    public static <T> NullResourceEncoder<T> getInstance() {
        return (NullResourceEncoder<T>) INSTANCE;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public boolean encode(com.bumptech.glide.load.engine.Resource<T> resource, OutputStream os) {
        return false;
    }
}
