package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Moves a card one frame (prepareItem) and draws it: background over its box (x, y, box width and
 * box height) and the title centred in it.
 */
public abstract class ListItemRenderer {
    private boolean disabled;
    private TextPaint textPaint = PaintFactory.create();

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    protected abstract void prepareItem(Card card, Lane cell);

    public void draw(Canvas canvas, Card card, Lane cell) {
        if (!disabled) {
            prepareItem(card, cell);
        }
        if (!card.isCacheable()) {
            return;
        }
        int x = (int) card.getX();
        int y = (int) card.getY();
        if (card.background != null) {
            card.background.setBounds(x, y, x + card.getBoxWidth(), y + card.getBoxHeight());
            card.background.draw(canvas);
        }
        if (!TextUtils.isEmpty(card.title)) {
            textPaint.setTextSize(card.textSize);
            // DanMuHelper sets textColor; rich titles carry their own colour spans.
            textPaint.setColor(card.textColor);
            StaticLayout layout = new StaticLayout(card.title, textPaint, (int) Math.ceil(StaticLayout.getDesiredWidth(card.title, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int save = canvas.save();
            canvas.translate(x + (card.getBoxWidth() - layout.getWidth()) / 2f, y + (card.getBoxHeight() - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
