package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * Marks a {@link ModelLoader} whose loaded data is an {@link InputStream}.
 *
 * @param <T> The type of model
 */
public interface ModelTypeMarker<T> extends ModelLoader<T, InputStream> { }
