package unnamed;

/**
 * The transition that does nothing: it declines every result, so the target sets it itself.
 */
public class NoTransition<R> implements ResultHandler<R> {
    private static final NoTransition<?> INSTANCE = new NoTransition<>();

    @SuppressWarnings("unchecked")
    public static <R> ResultHandler<R> get() {
        return (ResultHandler<R>) INSTANCE;
    }

    @Override
    public boolean onResult(R r, Target2 target) {
        return false;
    }
}
