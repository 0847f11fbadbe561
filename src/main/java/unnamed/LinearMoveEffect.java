package unnamed;

public class LinearMoveEffect extends ListItemRenderer {
    @Override
    protected void prepareItem(Card card, Lane cell) {
        // Once x reaches the cell width plus the box width, the card stops being cacheable
        // and is left unchanged.
        if (card.getX() >= cell.width + card.getBoxWidth()) {
            card.setCacheable(false);
            return;
        }
        // Example: speed 2 and x 10 give an x of 13.
        card.setX((1.5f * card.getSpeed()) + card.getX());
    }
}
