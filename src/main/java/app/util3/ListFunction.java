/*
 * Empty final subclass of CommonUtils.Predicate with nothing of its own.
 */
package app.util3;

public final class ListFunction extends CommonUtils.Predicate {
}
