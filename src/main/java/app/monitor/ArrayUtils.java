/*
 * Converts a boxed Integer array to a primitive int array, returning null for null input and one
 * shared empty-array constant for zero length.
 */
package app.monitor;

public class ArrayUtils {
  public static final int[] EMPTY_INT_ARRAY = new int[0];
  public static final Integer[] EMPTY_INTEGER_ARRAY = new Integer[0];

  public static int[] toIntArray(Integer[] integers) {
    if (integers == null) {
      return null;
    } else if (integers.length == 0) {
      return EMPTY_INT_ARRAY;
    } else {
      int[] result = new int[integers.length];

      for(int i = 0; i < integers.length; ++i) {
        // Auto-unboxing throws NullPointerException if any element is null.
        result[i] = integers[i];
      }

      return result;
    }
  }
}
