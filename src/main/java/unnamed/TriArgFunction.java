/*
 * Kotlin function type marker for three parameters and result R, declaring no invoke.
 */
package unnamed;

public interface TriArgFunction<P1, P2, P3, R> extends kotlin.Function<R> {
}
