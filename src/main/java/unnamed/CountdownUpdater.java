package unnamed;

public class CountdownUpdater extends ListItemRenderer {

  public CountdownUpdater() {
    super();
  }

  @Override
  protected void prepareItem(Card child, RenderCell frame) {
    // A card whose remaining minus alpha is at or below minus its elevation stops being cached and
    // keeps its old sort key.
    if (child.getRemaining() - child.getAlpha() <= -child.getElevation()) {
      child.setCacheable(false);
      return;
    }
    child.setSortKey(child.getRemaining() - child.getAlpha());
  }
}
