package unnamed;

/**
 * Life of a danmaku view's controller: size, card slots, listeners, start and stop.
 */
public interface AdViewLifecycle {

    void start();

    void setCardPlacer(CardPlacer placer);

    void setViewListener(ProgressCallback listener);

    void setSize(int width, int height);

    void setSlot(int idx, Card card);

    void stop();
}
