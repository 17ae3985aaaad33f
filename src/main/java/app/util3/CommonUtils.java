/*
 * Static helpers for collections, arrays, strings and maps that accept null and treat it as empty,
 * plus empty generic types that other classes in this package extend.
 */
package app.util3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 通用Java工具类
 *
 */
public class CommonUtils {
  public static interface Function3<R, A, B> {
  }

  public static abstract class Predicate<A> implements Function3<Boolean, A, A> {
  }

  public static interface Function2<R, A> {
  }

  public static abstract class Transform<A> implements Function2<Boolean, A> {
  }

  public static class Triple2<A, B, C> {
  }

  /**
   * Each isEmpty overload treats null and empty alike, and size likewise returns 0 for null.
   */
  public static boolean isEmpty(Collection<?> list) {
    return list == null || list.isEmpty();
  }

  public static int size(Collection<?> list) {
    if (list == null) {
      return 0;
    }
    return list.size();
  }

  public static class EmptyHolder {
  }

  public static boolean isEmpty(int[] ary) {
    return ary == null || ary.length == 0;
  }

  /**
   * Always returns a new list; a null or empty array gives an empty list, and {3, 1} gives [3, 1].
   */
  public static List<Integer> toList(int[] array) {
    List<Integer> tile = new ArrayList<>();
    if (!isEmpty(array)) {
      for (int i : array) {
        tile.add(i);
      }
    }
    return tile;
  }

  public static boolean isEmpty(CharSequence ary) {
    return ary == null || ary.length() == 0;
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  /**
   * Takes the iterator's first item, so for an unordered set the result is whichever element
   * iteration yields first.
   */
  public static <E> E firstElement(Collection<E> list) {
    if (isEmpty(list)) {
      return null;
    }
    return list.iterator().next();
  }

  public static <E> E firstOrNull(List<E> list) {
    // Returns null both for an empty list and when the first element is itself null.
    return isEmpty(list) ? null : list.get(0);
  }

  /**
   * 支持null的equal
   *
   * @return a == null ? b == null : a.equals(b)
   */
  public static boolean isEqual(Object a, Object b) {
    if (a == null && b == null) {
      return true;
    }
    if (a == null) {
      return false;
    }
    // Only a's equals is consulted, so a non-null a with a null b is normally false under the
    // equals contract.
    return a.equals(b);
  }
}
