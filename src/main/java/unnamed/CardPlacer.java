package unnamed;

public interface CardPlacer {
  /**
   * Single callback taking a card and its Lane array.
   */
  void apply(Card card, Lane[] commands);
}
