/*
 * Kotlin function type with no parameters, callable from Java through invoke.
 */
package unnamed;

public interface Function0Action<R> extends kotlin.Function<R> {
    R invoke();
}
