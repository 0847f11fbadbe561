/*
 * Kotlin function type that takes one argument of type P1 and returns R.
 */
package unnamed;

public interface OneArgFunction<P1, R> extends kotlin.Function<R> {
    R invoke(P1 p1);
}
