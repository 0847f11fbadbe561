/*
 * Glide transcoder that wraps a decoded Bitmap resource into a GlideBitmapDrawable resource built
 * with the given Resources, passing the bitmap pool along to the new resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawableResource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into
 * {@link GlideBitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, GlideBitmapDrawable> {
    private final Resources resources;
    private final BitmapPool bitmapPool;

    public BitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<GlideBitmapDrawable> transcode(Resource<Bitmap> toTranscode) {
        // The drawable wraps the same bitmap held by the incoming resource.
        return new GlideBitmapDrawableResource(
                new GlideBitmapDrawable(resources, toTranscode.get()), bitmapPool);
    }

    @Override
    public String getId() {
        // A fixed id string. Glide uses transcoder ids when it builds its keys, so changing this
        // string changes those keys.
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
