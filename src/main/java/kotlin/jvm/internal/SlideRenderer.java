/*
 * Both static checks have empty bodies, so any index or size passes without effect.
 */
package kotlin.jvm.internal;

public class SlideRenderer {
   public static void checkIndex(int index) {
   }

   public static void checkSize(int size) {
   }
}
