/*
 * Builds a ResultHandler chosen by cache origin and whether this is the first resource.
 */
package unnamed;

public interface TransitionFactory<R> {
    ResultHandler<R> build(boolean fromCache, boolean firstResource);
}
