package unnamed;

public interface AppLovinAdManager {
  /**
   * Single callback taking a card and its Lane array.
   */
  void apply(Card card, Lane[] commands);
}
