package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Moves a card one frame (prepareItem) and draws it: background over its box (x = corner radius,
 * y = stroke width, width = elevation, height = radius) and the title centred in it.
 */
public abstract class ListItemRenderer {
    private boolean disabled;
    private TextPaint textPaint = PaintFactory.create();

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    protected abstract void prepareItem(Card card, Clock cell);

    public void draw(Canvas canvas, Card card, Clock cell) {
        if (!disabled) {
            prepareItem(card, cell);
        }
        if (!card.isCacheable()) {
            return;
        }
        int x = (int) card.getCornerRadius();
        int y = (int) card.getStrokeWidth();
        if (card.background != null) {
            card.background.setBounds(x, y, x + card.getElevation(), y + card.getRadius());
            card.background.draw(canvas);
        }
        if (!TextUtils.isEmpty(card.title)) {
            textPaint.setTextSize(card.scale);
            // DanMuHelper keeps the text colour in bottom; rich titles carry their own colour spans.
            textPaint.setColor(card.bottom);
            StaticLayout layout = new StaticLayout(card.title, textPaint, (int) Math.ceil(StaticLayout.getDesiredWidth(card.title, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int save = canvas.save();
            canvas.translate(x + (card.getElevation() - layout.getWidth()) / 2f, y + (card.getRadius() - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
