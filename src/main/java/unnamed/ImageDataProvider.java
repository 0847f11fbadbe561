/*
 * Bundles, for data type A and resource type T, the source encoder, the decoders from A and from
 * File, and the resource encoder.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.File;

public interface ImageDataProvider<A, T> {

    Encoder<A> getSourceEncoder();
    ResourceDecoder<A, T> getModelLoader();
    ResourceDecoder<File, T> getFileLoader();
    ResourceEncoder<T> getResourceEncoder();
}
