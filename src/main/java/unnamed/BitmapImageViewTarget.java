package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A base target for loading {@link Bitmap}s into {@link ImageView}s.
 */
public class BitmapImageViewTarget extends DrawableImageTarget<Bitmap> {

    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The bitmap goes straight to the ImageView, so a null resource leaves it with no image.
        view.setImageBitmap(resource);
    }
}
