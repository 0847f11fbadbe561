package unnamed;

public class Lane {
    public Card firstSlot;
    public Card secondSlot;
    public float speed = 3;
    public int maxDelay = 60;
    public int width;
    public int cellSize;
    public int offset;
    public int slotLimit;
    public int slotIndex;

    /**
     * Recycled cards are ignored. Keys 1 and 2 each fill one slot, replacing an empty,
     * non-cacheable, or too-old occupant. Other keys only get the speed.
     */
    public void offer(Card card) {
        if (card.isClickable())
            return;
        card.setSpeed(speed);

        int slotSortKey = card.getSortKey();
        if (slotSortKey == 1) {
            // e.g. width 100, x 30 and box width 5 give 65.
            int diff = (firstSlot != null) ? (int)(width - firstSlot.getX() - firstSlot.getBoxWidth()) : 0;
            if (firstSlot == null || !firstSlot.isCacheable() || diff > maxDelay) {
                card.setClickable(true);
                firstSlot = card;
            }
        } else if (card.getSortKey() == 2) {
            int diff = (secondSlot != null) ? (int)secondSlot.getX() : 0;
            if (secondSlot == null || !secondSlot.isCacheable() || diff > maxDelay) {
                card.setClickable(true);
                secondSlot = card;
            }
        }
    }
}
