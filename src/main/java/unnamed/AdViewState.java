package unnamed;

/**
 * The state VisibilityChecker asks of a view: showing, or closed.
 */
public interface AdViewState {

    boolean isVisible();

    boolean isClosedState();
}
