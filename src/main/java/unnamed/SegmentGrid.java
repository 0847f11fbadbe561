/*
 * Holds a grid's size, a cell array and a list of AdStats segments, plus cursor and bounds fields;
 * only width and height have getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SegmentGrid {

    int width, height;
    int[] cells;
    int count;
    List<AdStats> segments;
    int index;
    int startX, startY, endX, endY;
    boolean dirty;
    AdStats current;
    int lastIndex;

    public SegmentGrid() {
        this.width = this.height = 0;
        // cells stays null after construction, so any code reading it must handle null.
        this.cells = null;

        this.segments = new ArrayList<>();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
