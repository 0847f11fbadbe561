package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * Serves String models by going through the Uri to ParcelFileDescriptor loader.
 */
public class StringDescriptorLoader extends UriModelLoader<ParcelFileDescriptor> implements FileDescriptorModelLoader<String> {

    public StringDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }

    public static class Factory implements AdLoaderFactory<String, ParcelFileDescriptor> {

        @Override
        public ModelLoader<String, ParcelFileDescriptor> createLoader(Context context, ModelLoaderRegistry glide) {
            // The Uri loader is looked up at creation time; the factory holds no state, so
            // teardown is empty.
            return new StringDescriptorLoader(glide.getLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
