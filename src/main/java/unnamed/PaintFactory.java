package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Anti-aliased text paint for laying out and drawing danmaku titles.
 */
public class PaintFactory {

    public static TextPaint create() {
        return new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }
}
