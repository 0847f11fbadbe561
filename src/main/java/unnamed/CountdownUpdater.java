package unnamed;

public class CountdownUpdater extends ListItemRenderer {

  public CountdownUpdater() {
    super();
  }

  @Override
  protected void prepareItem(Card child, Clock frame) {
    // A card whose remaining minus alpha is at or below minus its elevation stops being cached and
    // keeps its old sort key.
    if (child.getCornerRadius() - child.getAlpha() <= -child.getElevation()) {
      child.setCacheable(false);
      return;
    }
    child.setCornerRadius(child.getCornerRadius() - child.getAlpha());
  }
}
