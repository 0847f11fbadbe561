/*
 * Null-tolerant compare: the same reference, including two nulls, gives 0, and null sorts before
 * any value.
 */
package unnamed;

class CompareUtil {
  public static <T extends Comparable> int compare(T obj1, T obj2) {
    if (obj1 == obj2) {
      return 0;
    } else if (obj1 == null) {
      return -1;
    } else if (obj2 == null) {
      return 1;
    } else {
      return obj1.compareTo(obj2);
    }
  }
}
