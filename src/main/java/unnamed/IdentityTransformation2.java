/*
 * Pass-through transcoder that returns its input resource unchanged; one shared instance serves
 * every type because it never reads or builds a Z.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public class IdentityTransformation2<Z> implements ResourceTranscoder<Z, Z> {
  private static final IdentityTransformation2<?> IDENTITY = new IdentityTransformation2<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (ResourceTranscoder<Z, Z>) IDENTITY;
  }

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode) {
    return toTranscode;
  }

  @Override
  public String getId() {
    return "";
  }
}
