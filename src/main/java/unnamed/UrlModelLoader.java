package unnamed;

import java.net.URL;

/**
 * Adapts a URL key to a Model-keyed loader by wrapping each URL in a new Model; sizes pass through
 * unchanged.
 */
public class UrlModelLoader<T> implements ModelLoader<URL, T> {
    private final ModelLoader<Model, T> modelLoader;

    public UrlModelLoader(ModelLoader<Model, T> modelLoader) {
        this.modelLoader = modelLoader;
    }



    @Override
    public AdTask<T> buildLoadData(URL url, int width, int height) {
        return modelLoader.buildLoadData(new Model(url), width, height);
    }

}
