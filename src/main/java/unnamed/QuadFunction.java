/*
 * Kotlin Function returning R with four parameter types, declaring no method of its own.
 */
package unnamed;

public interface QuadFunction<P1,P2,P3,P4,R> extends kotlin.Function<R> {

}
