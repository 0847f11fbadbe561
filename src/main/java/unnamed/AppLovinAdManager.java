package unnamed;

public interface AppLovinAdManager {
  /**
   * Single callback taking a card and its Clock array.
   */
  void apply(Card card, Clock[] commands);
}
