/*
 * Glide ModelLoader that takes String models and yields ParcelFileDescriptor data through the
 * UriModelLoader base and a Uri loader. Its Factory asks the registry for that Uri loader on each
 * createLoader call, and teardown releases nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;

public class StringDescriptorLoader extends UriModelLoader<ParcelFileDescriptor> implements ParcelFileDescriptorDecoder<String> {

    public StringDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }

    public static class Factory implements AdLoaderFactory<String, ParcelFileDescriptor> {

        @Override
        public ModelLoader<String, ParcelFileDescriptor> createLoader(Context context, GenericLoaderFactory glide) {
            return new StringDescriptorLoader(glide.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
