/*
 * Glide transformation that returns its input resource unchanged, whatever size is requested.
 * identity hands out one shared instance cast to the caller's type, since the instance never
 * touches T.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public class IdentityTransformation<T> implements Transformation<T> {

    public static <T> IdentityTransformation<T> identity() {
        return (IdentityTransformation<T>) IDENTITY;
    }

    private static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public String getId() {
        return "";
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

}
