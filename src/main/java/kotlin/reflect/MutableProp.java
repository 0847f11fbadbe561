/*
 * One-receiver mutable property whose setter is a two-argument function of receiver and new value,
 * returning Unit.
 */
package kotlin.reflect;

import kotlin.Unit;

import unnamed.TwoArgFunction;

public interface MutableProp<T, R> extends KProperty1<T, R>, KMutableProperty<R> {
   Setter<T, R> getSetter();

   public interface Setter<T, R> extends KMutableProperty.Setter<R>, TwoArgFunction<T, R, Unit> {
   }
}
