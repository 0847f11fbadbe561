package unnamed;

public class LinearMoveEffect extends ListItemRenderer {
    @Override
    protected void prepareItem(Card card, Clock cell) {
        // Once the offset reaches the cell value plus elevation, the card stops being cacheable
        // and is left unchanged.
        if (card.getCornerRadius() >= cell.width + card.getElevation()) {
            card.setCacheable(false);
            return;
        }
        // Example: alpha 2 and offset 10 give a corner radius of 13.
        card.setCornerRadius((1.5f * card.getAlpha()) + card.getCornerRadius());
    }
}
