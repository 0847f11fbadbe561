/*
 * Places a card into a randomly chosen lane and, on first placement, measures its title to size
 * its box. apply picks the lane index with Random and stores it as the card's group id, then
 * layoutText measures the title with a StaticLayout, sets box width and height, sets x by sort key
 * and y to the lane offset, and pins the card. Once a card is pinned, later apply calls leave it
 * alone. apply is synchronized, so the shared Random and TextPaint serve one caller at a time.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Random;

public class RandomTextEffect implements CardPlacer {

    private Random random = new Random();
    protected TextPaint textPaint;

    public RandomTextEffect(Context context) {
        this.textPaint = PaintFactory.create();
    }

    @Override
    public synchronized void apply(Card card, Lane[] cells) {
        if (card.isPinned() || cells == null || cells.length == 0) {
            return;
        }
        // Example: with three lanes the index is 0, 1 or 2, used both as group id and as the lane.
        int groupId = pickRandomIndex(cells);
        card.setGroupId(groupId);
        Lane cell = cells[groupId];
        // A null lane leaves the card unpinned with only its group id changed, so a later apply
        // may pick another lane.
        if (cell == null) {
            return;
        }
        layoutText(card, cell);
    }

    private void layoutText(Card card, Lane cell) {
        CharSequence text;
        if (!card.isPinned()) {
            text = card.title;
            // An empty title skips sizing, but the card is still positioned and pinned below.
            if (!TextUtils.isEmpty(text)) {
                this.textPaint.setTextSize(card.textSize);
                // The layout width is the ceiling of the title's single-line desired width, so the
                // title stays on one line unless it holds line breaks.
                StaticLayout layout = new StaticLayout(text, this.textPaint, (int) Math.ceil((double) StaticLayout.getDesiredWidth(text, this.textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                // Example: x 0, every other added card field 0 and a layout 120 wide give a box
                // width of 120.
                card.setBoxWidth((int) (card.getX() + card.order + card.gravity + card.offsetX + card.padding + card.duration + layout.getWidth() + card.titleColor));
                float bottom = (((float) layout.getHeight()) + card.bottomMargin) + card.rotation;
                // When an image is taller than the text block, the image height sets the box
                // height instead.
                if (card.image != null && card.height > bottom) {
                    card.setBoxHeight((int) (card.getY() + card.height));
                } else {
                    card.setBoxHeight((int) (card.getY() + bottom));
                }
            }
            // Sort keys other than 1 and 2 leave x unchanged.
            if (card.getSortKey() == 1) {
                card.setX((float) cell.width);
            } else if (card.getSortKey() == 2) {
                // Key 1 puts the card at the lane width and key 2 at minus its box width; with no
                // title, the box width is whatever was set earlier.
                card.setX((float) (-card.getBoxWidth()));
            }
            card.setPinned(true);
            card.setY((float) cell.offset);
            // LinearMoveEffect clears this flag once x reaches the lane width plus the box width.
            card.setCacheable(true);
        }
    }

    private int pickRandomIndex(Lane[] cells) {
        return random.nextInt(cells.length);
    }

    public void reset() {
    }
}
