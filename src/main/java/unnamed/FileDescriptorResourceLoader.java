/*
 * Glide ModelLoader that takes Integer models and yields ParcelFileDescriptor data through the
 * ResourceLoader base and a Uri loader. Its Factory asks the registry for a Uri to
 * ParcelFileDescriptor loader on each createLoader call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ResourceLoader;

public class FileDescriptorResourceLoader extends ResourceLoader<ParcelFileDescriptor> implements ParcelFileDescriptorDecoder<Integer> {

    public FileDescriptorResourceLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(context, uriLoader);
    }

    public static class Factory implements AdLoaderFactory<Integer, ParcelFileDescriptor> {
        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> createLoader(Context context, GenericLoaderFactory glide) {
            // Depends on a Uri to ParcelFileDescriptor loader being registered with the factory.
            return new FileDescriptorResourceLoader(context, glide.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
