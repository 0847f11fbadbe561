package unnamed;

public interface AppLovinAdManager {
  /**
   * Single callback taking a card and its Clock array.
   */
  void onResult(Card card, Clock[] commands);
}
