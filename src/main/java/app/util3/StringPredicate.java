/*
 * Empty final CommonUtils.Transform subclass that declares no fields or methods.
 */
package app.util3;

public final class StringPredicate extends CommonUtils.Transform {
}
