package unnamed;

/**
 * Returns an {@link AnimationTransition} for the first resource that is not loaded from the
 * memory cache, and a no-op transition otherwise.
 */
public class CrossFadeTransitionFactory<R> implements TransitionFactory<R> {
  private final AnimationTransition.AnimationFactory transitionFactory;

  /**
   * One instance is returned for every animated build.
   */
  private ResultHandler<R> cachedTransition;

  CrossFadeTransitionFactory(AnimationTransition.AnimationFactory transitionFactory) {
    this.transitionFactory = transitionFactory;
  }

  @Override
  public ResultHandler<R> build(boolean isFromMemoryCache, boolean isFirstResource) {
    // Memory-cache hits and every resource after the first appear without animation.
    if (isFromMemoryCache || !isFirstResource) {
      return NoTransition.get();
    }

    // Created lazily and reused for later calls.
    if (cachedTransition == null) {
      cachedTransition = new AnimationTransition<>(transitionFactory);
    }
    return cachedTransition;
  }
}
