/*
 * Draws a list of Cards onto a Canvas in horizontal lanes. setupCells must run before drawItems,
 * because drawing indexes the lane array by each card's group id. Every card is offered to its
 * lane, and clickable ones are then drawn by the renderer registered for the card's sort key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdRenderer {

    /**
     * Keyed by sort key: 1 maps to CountdownUpdater and 2 to LinearMoveEffect; any other key
     * yields a null renderer.
     */
    private HashMap<Integer, ListItemRenderer> renderers = new HashMap<>();
    private volatile ArrayList<Card> items = new ArrayList<>();
    private Context appContext;
    private Lane[] cells;

    public AdRenderer(Context context){
        appContext = context.getApplicationContext();
        initRenderers();
        updateRenderers(false);
    }

    private void initRenderers() {
        ListItemRenderer progress = new CountdownUpdater();
        ListItemRenderer moveEffect = new LinearMoveEffect();
        renderers.put(2, moveEffect);
        renderers.put(1, progress);

    }

    /**
     * Passing true sets every registered renderer to disabled; the constructor starts them
     * enabled.
     */
    public void updateRenderers(boolean disabled) {
        for (Integer key : renderers.keySet()){
            ListItemRenderer renderer = renderers.get(key);
            renderer.setDisabled(disabled);
        }
    }

    public boolean isEmpty(){
        return items == null || items.size() == 0;
    }

    public void addItems(ArrayList<Card> update) {
        if (update != null && update.size() > 0){
            items.addAll(update);
        }
    }

    public void drawItems(Canvas canvas) {
        ArrayList<Card> media = items;
        drawList(media, canvas);
    }

    // Draws at most the first 30 items; items that are no longer cacheable are dropped from the list.
    private synchronized void drawList(ArrayList<Card> media, Canvas canvas) {
        if (media == null || media.size() == 0) return;
        // The bound is re-read on each pass, so after a removal the loop still stops at 30 items
        // or at the new end.
        for(int i = 0; i < (media.size() > 30 ? 30 : media.size()); ++i) {
            Card g = media.get(i);
            boolean cacheable = g.isCacheable();
            if (cacheable){
                ListItemRenderer adViewHolder = getRenderer(g);
                Lane cell = this.cells[g.getGroupId()];
                cell.offer(g);
                // Non-clickable cards still take a lane slot through offer but are not drawn.
                if (!g.isClickable()) continue;
                drawWith(g, adViewHolder, canvas, cell);
            }else{
                media.remove(i);
                // Stepping back re-examines this index, which now holds the card that followed the
                // removed one.
                --i;
                continue;
            }

        }
    }

    private ListItemRenderer getRenderer(Card g) {
        int t = g.getSortKey();
        ListItemRenderer adViewHolder = renderers.get(t);
        return adViewHolder;
    }

    private void drawWith(Card g, ListItemRenderer adViewHolder, Canvas canvas, Lane cell) {
        adViewHolder.draw(canvas, g, cell);
    }

    public void setProgressCallback(ProgressCallback mProgressCallback) {
    }

    /**
     * Splits the height into 40dp rows. For example, if 40dp converts to 120 px and height is
     * 1000, count is 8 with offsets 0 to 840, and the leftover 40 px get no lane.
     */
    public void setupCells(int width, int height) {
        int cellHeight = DeviceUtils.dp2px(appContext, 40);
        int count = height / cellHeight;
        cells = new Lane[count];
        for (int i = 0; i < cells.length; i++){
            Lane cell = new Lane();
            cell.width = width;
            cell.cellSize = cellHeight;
            cell.offset = i * cellHeight;
            cells[i] = cell;
        }
    }
}
