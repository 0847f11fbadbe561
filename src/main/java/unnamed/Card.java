/*
 * Holds the display and layout state of one drawable item: text, colors, bitmaps, position and a
 * hit-test box. Most visual fields are public and read directly, while position, box size,
 * priority and flags sit behind accessors. accept reports whether a point falls inside the box
 * formed by x, y, boxWidth and boxHeight. setCacheable(false) drops the item's bitmaps, background
 * and callback through recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class Card implements HitTestable {
    public int gravity;
    public Drawable background;
    public CharSequence title;
    public int titleColor;
    public CharSequence subtitle;
    public float textSize;
    public float rotation;
    public boolean visible;
    public int maxLines;
    public int padding;
    public int top;
    public int left;
    public int right;
    public int textColor;
    public int bottomMargin;
    public int width;
    public int height;
    public int duration;
    public int order;
    public Bitmap image;
    public Bitmap thumbnail;
    public int offsetX;
    private ImageCallback callback;
    private int boxHeight;
    private float speed;
    private boolean enabled;
    private boolean clickable;
    private int boxWidth;
    private int sortKey;
    private boolean pinned;
    private int groupId;
    private int priority;
    private float x;
    private float y;
    private boolean shadowEnabled;
    private boolean cacheable;

    {
        // Defaults: visible, priority 50, position (-1, -1) until setX and setY run, shadow and
        // caching on. enabled, clickable and pinned start false.
        visible = true;
        priority = 50;
        x = -1;
        y = -1;
        shadowEnabled = true;
        cacheable = true;
    }

    public float getX() {
        return x;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setCacheable(boolean s) {
        // Turning caching off releases the bitmaps, background and callback at once; turning it
        // back on does not restore them.
        if (!s) {
            recycle();
        }
        this.cacheable = s;
    }

    public float getY() {
        return y;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public int getBoxHeight() {
        return boxHeight;
    }

    public float getSpeed() {
        return speed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getBoxWidth() {
        return boxWidth;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Only drops the references and does not call Bitmap.recycle, so the pixel memory can be freed
     * only once nothing else refers to the bitmaps.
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

    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    public void setPriority(int priority) {
        // Only 50 and 100 are accepted; any other value throws and leaves the current priority
        // unchanged.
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

    public void setX(float x) {
        this.x = x;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public boolean accept(float x, float y) {
        // Bounds are inclusive and use boxWidth and boxHeight, not width and height. With x=10 and
        // boxWidth=100, x values from 10 to 110 hit. With the default position (-1, -1) and a zero
        // box, only the point (-1, -1) matches.
        return x >= getX() && x <= getX() + getBoxWidth() && y >= getY() && y <= getY() + getBoxHeight();
    }
}
