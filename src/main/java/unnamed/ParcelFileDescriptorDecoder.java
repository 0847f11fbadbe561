/*
 * Loader type for models of T that yield ParcelFileDescriptor data, adding no members.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;

public interface ParcelFileDescriptorDecoder<T> extends ModelLoader<T, ParcelFileDescriptor> {
}
