/*
 * An empty class with no fields and only a public constructor.
 */
package app.monitor;

public class EmptyHolderL {
  public EmptyHolderL() {
  }
}
