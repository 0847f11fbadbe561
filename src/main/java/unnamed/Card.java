package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class Card implements HitTestable {
    public int gravity;
    public Drawable background;
    public CharSequence title;
    public int titleColor;
    public CharSequence subtitle;
    public float scale;
    public float rotation;
    public boolean visible;
    public int maxLines;
    public int padding;
    public int top;
    public int left;
    public int right;
    public int bottom;
    public int bottomMargin;
    public int width;
    public int height;
    public int duration;
    public int order;
    public Bitmap image;
    public Bitmap thumbnail;
    public int offsetX;
    private ImageCallback callback;
    private int radius;
    private float alpha;
    private boolean enabled;
    private boolean clickable;
    private int elevation;
    private int sortKey;
    private boolean pinned;
    private int groupId;
    private int priority;
    private float cornerRadius;
    private float strokeWidth;
    private boolean shadowEnabled;
    private boolean cacheable;

    {
        visible = true;
        priority = 50;
        cornerRadius = -1;
        strokeWidth = -1;
        shadowEnabled = true;
        cacheable = true;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Turning caching off first drops the bitmaps, background and callback through recycle().
     * Turning it back on does not restore them.
     */
    public void setCacheable(boolean s) {
        if (!s) {
            recycle();
        }
        this.cacheable = s;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public int getRadius() {
        return radius;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getElevation() {
        return elevation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Only clears the references. The bitmaps themselves are not recycled here.
     */
    public void recycle() {
        image = null;
        thumbnail = null;
        background = null;
        callback = null;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getGroupId() {
        return groupId;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Only 50 and 100 are accepted. Any other value throws IllegalArgumentException and leaves the
     * priority unchanged.
     */
    public void setPriority(int priority) {
        if (priority != 50 && priority != 100) {
            throw new IllegalArgumentException("there's no such number of priority");
        }
        this.priority = priority;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setPinned(boolean b) {
        this.pinned = b;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean accept(float x, float y) {
        return x >= getCornerRadius() && x <= getCornerRadius() + getElevation() && y >= getStrokeWidth() && y <= getStrokeWidth() + getRadius();
    }
}
