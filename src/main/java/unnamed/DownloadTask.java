package unnamed;

public class DownloadTask extends DrawableResource<GifData> {

    public DownloadTask(GifData wrapper) {
        super(wrapper);
    }

    @Override
    public int getSize() {
        // Counts the raw data bytes plus the byte size of the current frame bitmap.
        return drawable.getData().length + GraphicsUtil.getBitmapByteSize(drawable.getFrame());
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.reset();
    }
}
