/*
 * Gives Java code Kotlin's COROUTINE_SUSPENDED marker for suspend-function interop.
 */
package unnamed;

class EventBase {
   public static Object getCoroutineSuspended() {
      return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
