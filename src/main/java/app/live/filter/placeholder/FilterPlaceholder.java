/*
 * Declares an empty public class with no members or behavior.
 */
package app.live.filter.placeholder;

public class FilterPlaceholder {
}
