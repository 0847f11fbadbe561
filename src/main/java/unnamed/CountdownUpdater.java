package unnamed;

public class CountdownUpdater extends ListItemRenderer {

  public CountdownUpdater() {
    super();
  }

  @Override
  protected void prepareItem(Card child, Lane frame) {
    // A card whose x minus speed is at or below minus its box width stops being cached and
    // keeps its old sort key.
    if (child.getX() - child.getSpeed() <= -child.getBoxWidth()) {
      child.setCacheable(false);
      return;
    }
    child.setX(child.getX() - child.getSpeed());
  }
}
