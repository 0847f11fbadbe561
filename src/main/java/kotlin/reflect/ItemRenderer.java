/*
 * Property read through two receivers: get and getDelegate each take both, and the getter is
 * itself a two-argument function returning R.
 */
package kotlin.reflect;

import unnamed.TwoArgFunction;

public interface ItemRenderer<D, E, R> extends KProperty<R>, TwoArgFunction<D, E, R> {
   R get(D receiver1, E receiver2);

   Object getDelegate(D receiver1, E receiver2);

   ItemRenderer.Getter<D, E, R> getGetter();

   public interface Getter<D, E, R> extends KProperty.Getter<R>, TwoArgFunction<D, E, R> {
   }
}
