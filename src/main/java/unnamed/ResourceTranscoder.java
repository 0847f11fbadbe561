/*
 * Contract for converting a Glide Resource of type Z into one of type R, with an id.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> {

    Resource<R> transcode(Resource<Z> toTranscode);

    String getId();
}
